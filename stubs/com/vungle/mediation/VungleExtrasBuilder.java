// Stand-in for Vungle's extras builder: a Bundle that carries the placements.
package com.vungle.mediation;

import android.os.Bundle;

public class VungleExtrasBuilder {
    public static final String KEY_PLACEMENTS = "placements";

    private final String[] mPlacements;

    public VungleExtrasBuilder(String[] placements) {
        mPlacements = placements;
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_PLACEMENTS, mPlacements);
        return bundle;
    }
}
