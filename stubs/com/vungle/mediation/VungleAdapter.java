// Stand-in for Vungle's AdMob adapter for rewarded video: only its class is named.
package com.vungle.mediation;

public class VungleAdapter {
}
