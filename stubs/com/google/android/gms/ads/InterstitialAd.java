// Stand-in for the ad service's full-screen advert: no ad is ever served, so it never loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Opens nothing, unlike the library's show.
	 */
	public void show() {
	}
}
