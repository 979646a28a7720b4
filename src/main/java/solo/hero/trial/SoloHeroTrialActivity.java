/*
 * Runs the game as a full-screen activity whose content is a frame layout holding the GL game
 * view, with the advert manager's banner layered on top. onCreate builds the advert manager first,
 * then the renderer (which receives it and the saved bundle), then the view that draws with that
 * renderer. Each lifecycle callback is passed on to the renderer, the GL view and the advert
 * manager, and the renderer gets the private "prefs" shared preferences on every resume and pause.
 * The banner is rebuilt on every resume, placed in the renderer display's advertWindow rectangle.
 */
package solo.hero.trial;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class SoloHeroTrialActivity extends Activity {
	
	private static final String PREFS_NAME = "prefs";

	private c_GAME_VIEW glSurface;
    private c_SOLO_HERO_RENDERER_ANDROID shRenderer;
    private FrameLayout frameLayout;
    private c_ADVERT_MANAGER advertManager;
    private boolean googleServicesAvailable = false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        
    	// disable title window
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
        // The flag is passed as both value and mask, so only the full-screen bit changes and other
        // window flags are left alone.
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flags, flags);
    	
        frameLayout = new FrameLayout(this);
		// Created before the renderer because the renderer's constructor takes it.
		advertManager = new c_ADVERT_MANAGER(this);
		
        shRenderer = new c_SOLO_HERO_RENDERER_ANDROID(this,savedInstanceState,
        	advertManager, this);

        // The view's two-argument constructor installs this renderer and starts continuous
        // drawing.
        glSurface = new c_GAME_VIEW(this,shRenderer);
        frameLayout.addView(glSurface);  // add to the layout
        
        frameLayout.setForegroundGravity(Gravity.TOP);
		// Android requires requestWindowFeature to run before content is set, which is why the
		// title is removed at the top of onCreate.
		setContentView(frameLayout);
		
    }  
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	// The GL view resumes before the renderer is given the same preference file that onPause
    	// hands it.
    	glSurface.onResume();
    	shRenderer.onResume(getSharedPreferences(PREFS_NAME, MODE_PRIVATE));
    	
    	// Only SUCCESS counts as available; every other result code, such as a missing or outdated
    	// Play services install, sets the flag to false.
    	int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
    	if (available == ConnectionResult.SUCCESS) {
    		googleServicesAvailable = true;
    	} else {
    		googleServicesAvailable = false;
    	}
    	
        if (advertManager != null) {
        	// InitialiseAdvertRectangle destroys the previous banner and removes its wrapper
        	// first, so repeated resumes do not stack banners.
        	advertManager.InitialiseAdvertRectangle(shRenderer.soloHeroDisplay.advertWindow,frameLayout);
        }

    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	shRenderer.onPause(getSharedPreferences(PREFS_NAME, MODE_PRIVATE));
        glSurface.onPause();    	

    }
    
    @Override
    protected void onStop() 
    {
    	super.onStop();
    	// StopAdvert does nothing once the banner is already released, so calling it here and
    	// again in onDestroy is harmless.
    	shRenderer.OnStop();
        if (advertManager != null) {
        	advertManager.StopAdvert();
        }
    }

    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    	shRenderer.OnDestroy();
        if (advertManager != null) {
        	advertManager.StopAdvert();
        }
    }
    
    @Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
      // The renderer adds its state after the framework's; this bundle comes back to onCreate and
      // is passed to the renderer's constructor.
      super.onSaveInstanceState(savedInstanceState);
      // Save UI state changes to the savedInstanceState.
      // This bundle will be passed to onCreate if the process is
      // killed and restarted.
      shRenderer.PrepareBundle(savedInstanceState);
    }
    
}
