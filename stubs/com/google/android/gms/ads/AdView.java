// Stand-in for the ad service's banner view: no ad service is rebuilt here, so it serves no ad and
// stays 0 pixels high, and the game shows its own in-house banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * No ad is loaded, so the banner takes no room.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Fetches nothing, where the library requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void destroy() {
	}
}
