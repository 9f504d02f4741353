/*
 * Attaches Vungle network extras to AdMob request builders, naming the single placement
 * "commercead", but only when the needed Vungle mediation classes are on the classpath. A static
 * initializer checks for those classes once, at class load, and fixes the two flags; both public
 * methods read a flag and return the builder they were given, changed or not.
 */
package com.synovan;

import com.google.android.gms.ads.AdRequest;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

public class MediationHelper {
	static final boolean VUNGLE_VIDEO_PLACE_AVAILABLE;
	static final boolean VUNGLE_INTERSTITIAL_PLACE_AVAILABLE;
	static final String VUNGLE_PLACEMENTS = "commercead";

	/**
	 * Returns adBuilder itself so calls can be chained; when the video adapter classes are absent,
	 * the builder comes back untouched.
	 */
	public static AdRequest.Builder setRewardVideoVunglePlacements(AdRequest.Builder adBuilder) {
		if (VUNGLE_VIDEO_PLACE_AVAILABLE) {
			adBuilder.addNetworkExtrasBundle(VungleAdapter.class,
					new VungleExtrasBuilder(new String[] {VUNGLE_PLACEMENTS})
					.build());
		}
		return adBuilder;
	}
	
	public static AdRequest.Builder setInterstitialVunglePlacements(AdRequest.Builder adBuilder) {
		if (VUNGLE_INTERSTITIAL_PLACE_AVAILABLE) {
			adBuilder.addNetworkExtrasBundle(VungleInterstitialAdapter.class,
					new VungleExtrasBuilder(new String[] {VUNGLE_PLACEMENTS})
					.build());
		}
		return adBuilder;
	}

	static {
		// Video needs both the extras builder and VungleAdapter, and interstitial needs the extras
		// builder and VungleInterstitialAdapter, so a missing extras builder turns off both.
		boolean videoAvailable = true;
		boolean interstitialAvailable = false;
		boolean extrasAvailable = false;

		try {
			Class.forName("com.vungle.mediation.VungleExtrasBuilder");
			extrasAvailable = true;
		} catch (ClassNotFoundException e) {
			videoAvailable = false;
		}

		if (videoAvailable) {
			try {
				Class.forName("com.vungle.mediation.VungleAdapter");
			} catch (ClassNotFoundException e) {
				videoAvailable = false;
			}
		}

		if (extrasAvailable) {
			try {
				Class.forName("com.vungle.mediation.VungleInterstitialAdapter");
				interstitialAvailable = true;
			} catch (ClassNotFoundException e) {
				interstitialAvailable = false;
			}
		}

		VUNGLE_VIDEO_PLACE_AVAILABLE = videoAvailable;
		VUNGLE_INTERSTITIAL_PLACE_AVAILABLE = interstitialAvailable;
	}
}
