/*
 * Checks that MediationHelper puts Vungle placements into an AdMob request builder for both
 * rewarded video and interstitials, and that each setter returns the builder it was given so calls
 * can be chained.
 */
package com.synovan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.ads.AdRequest;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationHelperTest {

    @Test
    public void vunglePlacementsGoIntoTheRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        assertSame(builder, MediationHelper.setRewardVideoVunglePlacements(builder));
        assertSame(builder, MediationHelper.setInterstitialVunglePlacements(builder));
        AdRequest request = builder.build();
        // Extras are looked up by adapter class, so each setter must register its bundle under its
        // own adapter; both must carry the same one-element placement array.
        assertArrayEquals(new String[] {"commercead"}, request.getNetworkExtrasBundle(VungleAdapter.class)
                .getStringArray(VungleExtrasBuilder.KEY_PLACEMENTS));
        assertArrayEquals(new String[] {"commercead"}, request.getNetworkExtrasBundle(VungleInterstitialAdapter.class)
                .getStringArray(VungleExtrasBuilder.KEY_PLACEMENTS));
    }
}
