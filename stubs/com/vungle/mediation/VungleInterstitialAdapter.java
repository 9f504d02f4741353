// Stand-in for Vungle's AdMob adapter for interstitials: only its class is named.
package com.vungle.mediation;

public class VungleInterstitialAdapter {
}
