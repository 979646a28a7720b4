/*
 * Drives a smart banner and an interstitial advert through the Google Mobile Ads classes. The
 * banner sits in a LinearLayout wrapper added to the host FrameLayout, and each
 * InitialiseAdvertRectangle call destroys the old banner and removes the old wrapper before adding
 * new ones. The interstitial is created and starts loading in the constructor; ShowInterstitial
 * shows it only when loaded and sets mustReload, and ReloadInterstitial issues a new request and
 * clears that flag. NeedToChangeRectangle turns orientation, advert mode and handedness into a
 * small layout code and compares it with lastCode.
 */
package solo.hero.trial;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import velnoro.c_SH_RECT;

public class c_ADVERT_MANAGER {

	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	/**
	 * Both start at -1, which no computed layout code (0 to 4) equals, so the first check reports
	 * a change.
	 */
	public int thisCode,lastCode;
	/**
	 * Starts as an empty placeholder so the first removeView has a view to name; removing a view
	 * that is not a child leaves the layout unchanged.
	 */
	private View wrapperView;
	private Context context;
	private AdView adView;
	/**
	 * One builder serves every banner and interstitial request.
	 */
	private AdRequest.Builder adBuilder;
	
	private static final String BIG_AD_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private com.google.android.gms.ads.InterstitialAd interstitial;
	public boolean mustReload  = false;
	
	public c_ADVERT_MANAGER(Context in_context) {
		context = in_context;
        wrapperView = new View(context);
        adView = null;
        adBuilder = new AdRequest.Builder();
        lastCode = -1;
        thisCode = -1;
        CreateInterstitial();
	}
	
	public int GetAdvertHeight() {
		int retval = 0;
		// Returns 0 when no banner exists, and the view's height is also 0 until it has been laid
		// out.
		if (adView != null) retval = adView.getHeight();
		return(retval);
	}
	
	public void InitialiseAdvertRectangle(c_SH_RECT rect, FrameLayout layout) {
		// The banner and layout of an earlier resume are released before new ones are added.
		StopAdvert();
		layout.removeView(wrapperView);
		LinearLayout linearLayout = new LinearLayout(context);
		wrapperView = linearLayout;
		linearLayout.setGravity(Gravity.TOP);
		layout.addView(linearLayout);

        adView = new AdView(context);
        adView.setAdUnitId(AD_UNIT_ID);
        // SMART_BANNER lets the ad size itself to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setVisibility(View.VISIBLE);  // make sure its visible
        
		if (adView != null) {
			if (adBuilder != null) {		
				AdRequest adRequest = adBuilder.build();
				if (adRequest != null) {
					linearLayout.addView(adView);
			        adView.loadAd(adRequest);				
				}
			}
		}
	}
	
	
	public void CreateInterstitial() {
		interstitial = new com.google.android.gms.ads.InterstitialAd(context);
		interstitial.setAdUnitId(BIG_AD_ID);
		ReloadInterstitial();
	}

    public void ReloadInterstitial() {
		AdRequest adRequest = adBuilder.build();
		interstitial.loadAd(adRequest);
    	mustReload =false;
    }
    
    public void MustReload() {
    	mustReload = true;
    }
    
	public boolean ShowInterstitial() {
		// check if the interstitial is loaded and ready to be displayed.
		// If it is ready, display it and return true, otherwise return false
		boolean retVal = false;
		
		// Whether or not it was shown, the interstitial is flagged for reload.
		if (interstitial.isLoaded()) {
			retVal = true;
			interstitial.show();
			MustReload();
		} else {
			MustReload();
		}
		
		return(retVal);
	}
	
	/**
	 * Example: portrait without a game advert gives 1, landscape with one gives 2, and landscape
	 * without one but left-handed gives 4; left-handedness only counts when the code would
	 * otherwise be 0. A changed code is stored in thisCode and true is returned.
	 */
	public boolean NeedToChangeRectangle(boolean gameAdvert, boolean isPortrait, boolean leftHandedInterface) {
		boolean retval = false;
		int finalCode = 0;
				
		if (isPortrait) finalCode++;
		if (gameAdvert) finalCode +=2;
		        
		if (finalCode == 0 && leftHandedInterface) {
			finalCode += 4;
		}
		
		if (finalCode != lastCode) {
			// time to change the advert rect...
			thisCode = finalCode;
			retval = true;
		}
		
		return(retval);
	}
	
	public void StopAdvert() {
        if (adView != null) {
        	// Nulling after destroy makes repeated calls no-ops and makes GetAdvertHeight return
        	// 0.
        	adView.destroy();
        	adView = null;
        }
	}

}
