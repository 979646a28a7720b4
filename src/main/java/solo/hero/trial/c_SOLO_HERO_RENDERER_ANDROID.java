/*
 * Connects an Android GLSurfaceView to a trial game. The constructor builds the display, a game
 * with a fixed configuration and an update manager, restores any saved bundle and starts the
 * manager. Lifecycle calls are forwarded to that manager. Each frame takes the display's view
 * queue under its lock, renders the queued primitives, checks the advert height, may post
 * interstitial work to the UI thread, may capture pixels for video, and loads one more resource
 * while loading continues. Touch and mouse input go through Tap, which acts on the game mode: menu
 * buttons, store and social links, or GameInput, where trigger-zone presses and game-area taps
 * become shooting or targeting.
 */
package solo.hero.trial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Bundle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import belnenex.c_SOLO_HERO_GAME_CONFIGURATION;
import belnenex.c_SOLO_HERO_GAME_MODES;
import belnenex.c_SOLO_HERO_GAME_TRIAL;
import belnenex.c_SOLO_HERO_SOUNDS;

import velnoro.c_COORDINATE_TRANSLATOR;

public class c_SOLO_HERO_RENDERER_ANDROID implements GLSurfaceView.Renderer
{
	//cheat boolean
	private static final boolean d_CHEAT_AUTO_RELOAD = true;
	private static final boolean d_CHEAT_AMH_INVUNERABLE = true;
	private static final boolean d_CHEAT_SHEILDS = true;
	
	private static final boolean d_CHEAT_RESET_HIGH_SCORES = false;
	private static final boolean d_CHEAT_HERO_INVUNERABLE = false;
	private static final boolean d_CHEAT_INSTANT_TIME_OUT = false;
	private static final int d_CHEAT_INITIAL_LEVEL = 0;
	
	//variables
	private c_SOLO_HERO_GAME_TRIAL game;
	/**
	 * The same display object is handed to the update manager at construction and again on bundle
	 * restore and save, so both sides read and change one shared instance.
	 */
	public c_SOLO_HERO_DISPLAY soloHeroDisplay;
	private Context context;
	private Activity activity;
	private c_SOLO_HERO_GAME_CONFIGURATION gameConfiguration;
	private c_ADVERT_MANAGER adManager;
	/**
	 * Last surface size seen by onSurfaceChanged, with height raised to at least 1; both stay 0
	 * until the first onSurfaceChanged call.
	 */
	private int horizontalResolution;
	private int verticalResolution;
	/**
	 * Most recent frame read back by grabPixels, handed to the update manager under its video
	 * capture lock.
	 */
	private Bitmap captureBitmap;
	private c_UPDATE_MANAGER updateManager;
	private int adHeight = 0;
	/**
	 * Pointer id that pressed inside the trigger zone, or -1 when no pointer holds it; GameInput
	 * compares incoming pointer ids against it to know which release ends shooting.
	 */
	private int tapShootIndex;
	
	private GLSurfaceView glSurface;
	
	public c_SOLO_HERO_RENDERER_ANDROID(Context c, Bundle savedInstanceState, c_ADVERT_MANAGER in_adManager, Activity in_activity)
	{
		soloHeroDisplay = new c_SOLO_HERO_DISPLAY();
		context = c;
		
		gameConfiguration = new c_SOLO_HERO_GAME_CONFIGURATION(false, true, false, false, true, true, 0);
						
		game = new c_SOLO_HERO_GAME_TRIAL(-1, gameConfiguration);
		
		activity = in_activity;
		
		adManager = in_adManager;
		
		soloHeroDisplay.leftHandedInterface = false;
		
		tapShootIndex = -1;
        soloHeroDisplay.isShooting = false;
        
        // The update manager gets the same game and display references used here, so anything it
        // restores or updates is what this renderer draws and feeds input to.
        updateManager = new c_UPDATE_MANAGER(game, c, soloHeroDisplay);
        
        updateManager.RestoreBundle(savedInstanceState, c, this, soloHeroDisplay);
        
        updateManager.start();
	}
	
	/**
	 * Lifecycle hooks below only forward to the update manager, passing the caller's preferences
	 * or bundle through unchanged.
	 */
	public void onPause(SharedPreferences settings)
	{
		updateManager.OnPause(settings);
	}
	
	public void onResume(SharedPreferences settings)
	{
		updateManager.OnResume(settings, context);
	}
	
	public void OnStop()
	{
		updateManager.OnStop();
	}

	public void OnDestroy()
	{
		updateManager.OnDestroy();
	}
	
	public void PrepareBundle(Bundle outState)
	{
	   updateManager.PrepareBundle(outState, soloHeroDisplay);
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    	soloHeroDisplay.SetDefaultAdvertAsPrimary();
    	
		gl.glEnable(GL10.GL_TEXTURE_2D);	//Enable Texture Mapping
    	gl.glShadeModel(GL10.GL_SMOOTH); 	//Enable Smooth Shading
    	gl.glClearDepthf(1.0f); 			//Depth Buffer Setup
    	gl.glEnable(GL10.GL_DEPTH_TEST); 	//Enables Depth Testing
    	gl.glDepthFunc(GL10.GL_LEQUAL); 	//The Type Of Depth Testing To Do
    	gl.glEnable(GL10.GL_ALPHA_TEST);
    	gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
    	
    	// Only the first step of loading happens here; onDrawFrame loads one further resource per
    	// frame while StillLoading reports true.
    	soloHeroDisplay.InitialiseTextureResourceSerialisedLoading(gl, context, game);
     
    	// Uses the size stored by the previous onSurfaceChanged, which is 0 by 0 if the surface
    	// has not been sized yet.
    	soloHeroDisplay.Resize(gl, horizontalResolution, verticalResolution, game);
    }
	
	/**
	 * Returns false for the play, overlay and test modes listed and true for every other mode,
	 * such as the title screen; onDrawFrame passes the result to PreRender as its clear flag. For
	 * example, d_GM_PAUSED yields false.
	 */
	private boolean IsClearScreenRequired()
	{
		boolean returnBool = true;
		
		switch(game.gameMode)
		{
			case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
			case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
			case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
			case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
			case c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE:
			case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_INSTRUCTIONS:
			case c_SOLO_HERO_GAME_MODES.d_GM_PAUSED:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORMATION_TEST:
			case c_SOLO_HERO_GAME_MODES.d_GM_MACHINE_GUN_TEST:
			returnBool = false;
			break;
			
			default:
			break;
		}
		
		return returnBool;
	}

    public void onDrawFrame(GL10 gl)
    {
    	boolean clearScreen = IsClearScreenRequired();
    	
    	//switch view queue
    	boolean success = false;
    	// Retries until SwitchViewQueue reports success, taking the view lock before each attempt;
    	// a single ReleaseLock follows the loop.
    	while(!success)
    	{
    		soloHeroDisplay.commonGraphics.AcquireViewLock();
    		success = soloHeroDisplay.commonGraphics.SwitchViewQueue();
    	}
    	soloHeroDisplay.commonGraphics.ReleaseLock();
    	
    	// Matrices are prepared before PreRender and the primitive queue is drawn last, so each
    	// frame renders with this frame's transforms and clear setting.
    	soloHeroDisplay.commonGraphics.PrepareTransformationMatrices(gl, soloHeroDisplay.screenManager);
    	    	
    	soloHeroDisplay.commonGraphics.PreRender(gl, soloHeroDisplay.screenManager, clearScreen);
    	
    	soloHeroDisplay.commonGraphics.RenderPrimitiveQueue(gl, soloHeroDisplay.screenManager);
    	
    	MonitorAdvertHeight();
    	
    	// Capture comes after rendering, so the bitmap holds this frame's pixels; the capture lock
    	// brackets the hand-off to the update manager.
    	if (updateManager.VideoCaptureEnabled())
    	{
    		updateManager.AcquireVideoCaptureLock();
    		captureBitmap = grabPixels(0, 0, soloHeroDisplay.screenManager.appletWidth, soloHeroDisplay.screenManager.appletHeight);
    		updateManager.SetNextCaptureFrame(captureBitmap);
    		updateManager.ReleaseVideoCaptureLock();
    	}
    	
    	// One resource per frame is loaded until loading finishes.
    	if (soloHeroDisplay.StillLoading())
    	{
    		soloHeroDisplay.LoadNextResource(gl, context, game);
    	}
    }

    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
    	soloHeroDisplay.SetDefaultAdvertAsPrimary();
    	
	    if (height == 0)
		{ 	//Prevent A Divide By Zero By
			height = 1; 	//Making Height Equal One
		}
	    
	    horizontalResolution = width;
	    verticalResolution = height;
	    
	    // A resize drops any held trigger, so shooting does not carry on after the layout changes.
	    soloHeroDisplay.isShooting = false;
	    
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Vertical field of view of 45 degrees with the aspect of the guarded size; for 1280 by
		// 720 the aspect is about 1.78. Near plane 0.1, far plane 100.
		GLU.gluPerspective(gl, 45.0f, (float)width / (float)height, 0.1f, 100.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		soloHeroDisplay.Resize(gl, width, height, game);
    }
    
    public void SetTargetSurface(GLSurfaceView in_glSurface)
    {
    	glSurface = in_glSurface;
    }
    
    ////grab pixels direct buffer
    public Bitmap grabPixels(  int x, int y, int w, int h  ) 
    {
      int b[]=new int[w*h];
      int buffer_size = w*h*4;
      ByteBuffer bb = ByteBuffer.allocateDirect(buffer_size);
      bb.order(ByteOrder.nativeOrder());
      bb.position(0);
      GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
      // A direct buffer may have no backing array, so its bytes are copied out.
      byte[] buf = new byte[buffer_size];
      bb.get(buf);

      int a=0;
      for(int i=0; i<h; i++)
      {
        //rows are read bottom-up, so flip vertically
        int originOffset = (h - 1 - i) * w*4;
        for(int j=0; j<w; j++)
        {
          int roffset = 0;
          // Shifting j left by 2 multiplies it by 4, the byte width of one pixel, laid out as R,
          // G, B, A.
          int offset = originOffset + (j << 2);
          byte r = buf[offset + roffset];
          byte green = buf[offset + 1];
          byte blue = buf[offset + 2];
          byte alpha = buf[offset + 3];
          // Masking with 0xff turns each signed byte into a value from 0 to 255.
          int A = (alpha) & 0xff;
          int R = (r) & 0xff;
          int G = (green) & 0xff;
          int B = (blue) & 0xff;
          
          if(i==0)
        	  switch(j)
        	  {
        	  	  default:
	          }
          
          // Alpha is read but the pixel is written with 255, so the resulting bitmap is fully
          // opaque.
          b[a++]=Color.argb(255,R, G, B);
        }
      }
      return  Bitmap.createBitmap(b, w, h, Bitmap.Config.ARGB_8888);
    }
    
    /**
     * Called once per frame from onDrawFrame. A positive height from the ad manager makes the
     * default banner secondary and adjusts to that height; zero or a negative value falls back to
     * the display's default size with the default banner primary.
     */
    public void MonitorAdvertHeight()
    {
    	if (adManager != null)
    	{
    		int newAdvertHeight =  adManager.GetAdvertHeight();
    		
    		if (newAdvertHeight > 0)
    		{
    			adHeight = newAdvertHeight;
    			
    			soloHeroDisplay.SetDefaultAdvertAsSecondary();
    			
    			soloHeroDisplay.AdjustAdvertHeight(adHeight);
    		}
    		else
    		{
    			adHeight = soloHeroDisplay.GetDefaultAdvertSize();
    			
    			soloHeroDisplay.SetDefaultAdvertAsPrimary();
    			
    			soloHeroDisplay.AdjustAdvertHeight(adHeight);
    		}
    	}
    	
    	if (adManager != null && ReadyForBigAdvert())
    	{
    		//show big advert
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
	    			adManager.ShowInterstitial();
				}
			});
    	}
    	
    	if (adManager != null && adManager.mustReload)
    	{
    		//request new ad
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					adManager.ReloadInterstitial();
				}
			});
    	}
    	
    }
    
    /**
     * Consumes the game's flag: the first call after the game sets readyForBigAdvert returns true
     * and clears it, so one interstitial is requested per setting. Returns false when game is
     * null.
     */
    public boolean ReadyForBigAdvert()
    {
    	boolean returnBool = false;
    	
    	if (game != null)
    	if (game.readyForBigAdvert)
    	{
    		game.readyForBigAdvert = false;
    		
    		returnBool = true;
    	}
    	
    	return returnBool;
    }

	/**
	 * Keeps the display and the game on the same interface side.
	 */
	public void SetInterfacePreference(boolean pref) 
	{
		soloHeroDisplay.SetInterfacePreference(pref);
		game.SetInterfacePreference(pref);
	}
	
	/**
	 * Coordinates are truncated to whole pixels before Tap, so 10.7 becomes 10.
	 */
	public void Touch(int pi, int index, boolean state, float x, float y)
	{
		Tap(pi, index, state, (int)x, (int)y, soloHeroDisplay.screenManager);
	}
	
	void LeftMouseButton(int pi, int index, boolean state, int x, int y)
	{
		Tap(pi, index, state, x, y, soloHeroDisplay.screenManager);
	}
	
	void RightMouseButton(boolean state, int x, int y)
	{
	
	}
	
	public boolean WithinShootZone(c_COORDINATE_TRANSLATOR cc, int x, int y)
	{
		// Tests the point against the display's trigger window in screen pixels.
		return soloHeroDisplay.triggerWindow.Contains(x, y);
	}
	
	public boolean WithinGameArea(c_COORDINATE_TRANSLATOR cc, float x, float y)
	{
		return soloHeroDisplay.gameWindow.Contains((int)x, (int)y);
	}
	
	/**
	 * Bounds are inclusive on all four sides of the score panel's logo rectangle, so a tap exactly
	 * on the right edge still counts.
	 */
	public boolean WithinReloadArea(c_COORDINATE_TRANSLATOR cc, float x, float y)
	{
		boolean returnBool = false;
		
		if (x >= soloHeroDisplay.scorePanel.logoScreenRect.left)
		if (x <= soloHeroDisplay.scorePanel.logoScreenRect.right)
		if (y >= soloHeroDisplay.scorePanel.logoScreenRect.top)
		if (y <= soloHeroDisplay.scorePanel.logoScreenRect.bottom)
		{
			returnBool = true;
		}
		
		return returnBool;
	}
	
	/**
	 * Same inclusive test as WithinReloadArea, against the side switch rectangle.
	 */
	public boolean WithinSideSwitch(c_COORDINATE_TRANSLATOR cc, float x, float y)
	{
		boolean returnBool = false;
		
		if (x >= soloHeroDisplay.scorePanel.finalSideSwitchRect.left)
		if (x <= soloHeroDisplay.scorePanel.finalSideSwitchRect.right)
		if (y >= soloHeroDisplay.scorePanel.finalSideSwitchRect.top)
		if (y <= soloHeroDisplay.scorePanel.finalSideSwitchRect.bottom)
		{
			returnBool = true;
		}
		
		return returnBool;
	}
	
	public boolean WithinHeartbeatIcon(int x, int y)
	{
		return soloHeroDisplay.scorePanel.heartbeatSwitchFinal.Contains(x, y);
	}
	
	public boolean WithinAmbientMusicIcon(int x, int y)
	{
		return soloHeroDisplay.scorePanel.ambientSwitchFinal.Contains(x, y);
	}
	
	/**
	 * Only a press is handled. The else belongs to the inner if, so on a press the heartbeat icon
	 * is tested first and the music icon only if that misses. The toggle is a side effect, so each
	 * event must reach this method only once.
	 */
	public boolean WithinAmbientIcon(boolean state, int x, int y)
	{
		boolean returnBool = false;
		
		if (state)
		if (WithinHeartbeatIcon(x, y))
		{
			returnBool = true;
			
			game.ToggleAmbientHeartbeat();
		}
		else if (WithinAmbientMusicIcon(x, y))
		{
			returnBool = true;
			
			game.ToggleAmbientLoops();
		}
		
		return returnBool;
	}
	
	public void GameInput(int pi, int index, boolean state, int x, int y, c_COORDINATE_TRANSLATOR cc)
	{
		// All four tests run before any branch, so a press on an ambient icon toggles it even
		// though nothing else happens for that event.
		boolean tapShoot = WithinShootZone(cc, x, y);
		boolean tapGame = WithinGameArea(cc, x, y);
		boolean tapReload = WithinReloadArea(cc, x, y);
		boolean tapAmbientIcon = WithinAmbientIcon(state, x, y);
		 
		// The else belongs to the inner if: a press on the reload area reloads, and every other
		// event not on an ambient icon, including a release over the reload area, falls to the
		// block below.
		if (!tapAmbientIcon)
		if (tapReload && state)
		{
			game.Reload();
		}
		else
		{
			// Releasing the pointer that holds the trigger ends shooting; the machine gun trigger
			// is ended the same way by its own pointer id.
			if (pi == tapShootIndex)
			if (!state)
			{
				tapShootIndex = -1;
				soloHeroDisplay.isShooting = false;
			}
			
			if (pi == game.machineGunIndex)
			if (!state)
			{
				game.machineGunIndex = -1;
				game.machineGunTrigger = false;
			}
			
			// While the trigger is held, events in the game area fire with their pointer id.
			// Trace: pointer 0 presses the trigger zone, setting tapShootIndex to 0; pointer 1
			// presses the game area and Shoot runs; pointer 0 releases and both are cleared.
			if (soloHeroDisplay.isShooting)
			{
				if (tapShoot)
				{
					if (pi == tapShootIndex)
					if (!state)
					{
						soloHeroDisplay.isShooting = false;
					}
				}
				else if (tapGame)
				{
					game.Shoot(pi, index, state, x, y, cc);
				}
			}
			else
			{
				// With no trigger held, an event in the trigger zone records its pointer and sets
				// isShooting to the press state, so a release leaves it false; a press in the game
				// area only sets a target.
				if (tapShoot)
				{
					tapShootIndex = pi;
					soloHeroDisplay.isShooting = state;
				}
				else if (state)
				if (tapGame)
				{
					game.SetTarget(x, y, cc);
				}
			}
		}
	}
	
	/**
	 * Moves outside the game window are dropped; the display's screen manager serves as the
	 * coordinate translator.
	 */
	public void TouchMove(int pi, int index, float x, float y)
	{
		if (WithinGameArea(soloHeroDisplay.screenManager, x, y))
		{
			game.TapUpdate(pi, index, (int)x, (int)y);
		}
	}
	
	/**
	 * Only the button for the other choice is tested: with heroGender false the female button can
	 * set it true, otherwise the male button can set it false. Squared distance is compared with
	 * the squared radius, and the test is strict. Example: centre (100,100), radius 40, tap
	 * (120,130) gives 400+900=1300 below 1600, a hit.
	 */
	public void ChooseGender(boolean state, int x, int y)
	{
		if(state)
		{
			if (!game.heroGender)
			{
				float dx =soloHeroDisplay. femaleButtonX - x;
				float dy =soloHeroDisplay. femaleButtonY - y;
				float d = (dx*dx) + (dy*dy);
				
				if (d < (soloHeroDisplay.femaleButtonRadius * soloHeroDisplay.femaleButtonRadius))
				{
					if (!game.heroGender)
					{
						game.SetGender(true);
						
						game.SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SELECT_SOUND, false);
					}
				}
			}
			else
			{
				float dx = soloHeroDisplay.maleButtonX - x;
				float dy =  soloHeroDisplay.maleButtonY - y;
				float d = (dx*dx) + (dy*dy);
				
				if (d < ( soloHeroDisplay.maleButtonRadius * soloHeroDisplay.maleButtonRadius))
				{
					if (game.heroGender)
					{
						game.SetGender(false);
						
						game.SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SELECT_SOUND, false);
					}
				}
			}
		}
	}
	
	/**
	 * The dexter tablet sets the preference to false and the sinister one to true; the select
	 * sound plays only when the side actually changes.
	 */
	public void ChooseInterfaceSide(boolean state, int x, int y)
	{
		if (state)
		{
			if (soloHeroDisplay.dexterTabletHSFinalDest.Contains(x, y))
			{
				boolean side = game.GetInterfacePreference();
				
				if (side)
				{
					SetInterfacePreference(false);
					
					game.SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SELECT_SOUND, false);
				}
			}
			else if(soloHeroDisplay.sinisterTabletHSFinalDest.Contains(x, y))
			{
				boolean side = game.GetInterfacePreference();

				if (!side)
				{
					SetInterfacePreference(true);
					
					game.SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SELECT_SOUND, false);
				}
			}
		}
	}
	
	/**
	 * A press on the company or logo rectangle opens one of two full-screen adverts, chosen by
	 * whether the display reports the second-stage banner.
	 */
	public void JumpToFullScreenAdvert(boolean state, int x, int y)
	{
		if (state)
		if (soloHeroDisplay.finalLudopusRect.Contains(x, y)
		|| soloHeroDisplay.finalLogoRect.Contains(x, y))
		{
			if (soloHeroDisplay.SecondStageAdvertBanner())
			{
				game.InitialiseFullScreenSpaceHippiesAdvert();
			}
			else
			{
				game.InitialiseFullScreenSoloHeroAdvert();
			}
		}
	}
	
	/**
	 * The return value of isOnline is not used; the internetconnected field is read after that
	 * call, and the browser intent is set up only when it is true. The four Launch methods below
	 * follow the same pattern.
	 */
	public void LaunchStoreListing()
	{
		updateManager.isOnline();
		
		if (updateManager.internetconnected)
		{
			updateManager.SetUpBrowserIntent();
		}
	}
	
	public void LaunchSpaceHippiesListing()
	{
		updateManager.isOnline();
		
		if (updateManager.internetconnected)
		{
			updateManager.SetUpSpaceHippiesBrowserIntent();
		}
	}
	
	public void LaunchFacebookSpaceHippies()
	{
		updateManager.isOnline();
		
		if (updateManager.internetconnected)
		{
			updateManager.SetUpBrowserIntentForFacebookSpaceHippies();
		}
	}
	
	public void LaunchFacebookSoloHero()
	{
		updateManager.isOnline();
		
		if (updateManager.internetconnected)
		{
			updateManager.SetUpBrowserIntentForFacebookSoloHero();
		}
	}
	
	public void LaunchLudopusTwitter()
	{
		updateManager.isOnline();
		
		if (updateManager.internetconnected)
		{
			updateManager.SetUpBrowserIntentForLudopusTwitter();
		}
	}
	
	/**
	 * A press first goes to the default banner and screengrab links, then shooting is cancelled in
	 * menu modes, then the event goes to GameInput or the mode's menu handling.
	 */
	public void Tap(int pi, int index, boolean state, int x, int y, c_COORDINATE_TRANSLATOR cc)
	{
		if (state)
		{
			// Outside the two full-screen advert modes, a press consumed by the default banner
			// ends handling here.
			if (game.gameMode != c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SOLO_HERO_ADVERT)
			if (game.gameMode != c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT)
			if (soloHeroDisplay.TapDefaultBanner(x, y, cc))
			{
				return;
			}
			
			// This runs before the mode switch further down, so one press in an advert or trial
			// complete mode can trigger both stages; in a full-screen advert a press on the
			// screengrab outside the logo and social rectangles opens the listing and then
			// dismisses the advert.
			switch(game.gameMode)
			{
			case c_SOLO_HERO_GAME_MODES.d_GM_TRIAL_COMPLETE:
			case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SOLO_HERO_ADVERT:
			if (soloHeroDisplay.finalScreengrabRect.Contains(x, y))
			{
				LaunchStoreListing();
			}
			break;
			
			case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT:
			if (soloHeroDisplay.finalScreengrabRect.Contains(x, y))
			{
				LaunchSpaceHippiesListing();
			}
			break;
			
			default:
	    	break;
			}
		}
		
		//cancel shooting when menu shown
		switch(game.gameMode)
		{
			case c_SOLO_HERO_GAME_MODES.d_GM_TITLE_SCREEN:
			case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
			case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
			case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
			case c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE:
			case c_SOLO_HERO_GAME_MODES.d_GM_SUMMARY_TEST:
			case c_SOLO_HERO_GAME_MODES.d_GM_BEHIND_TEST:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_HERO:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_AM_HERO:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_RIVAL:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_ZOMBIE:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_HOSTAGE:
			case c_SOLO_HERO_GAME_MODES.d_GM_TELEPORT_TEST_CHOOSE_LOCATION:
			soloHeroDisplay.isShooting = false;
			break;
			
			default:
			break;
		}
		
		//in-game modes pass taps to game input
		if (game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_FORMATION_TEST
		|| game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP
		|| game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_MACHINE_GUN_TEST
		|| game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_BEHIND_TEST)
		{
			GameInput(pi, index, state, x, y, cc);
		}
		else
		{
			if (state)
			{
				switch(game.gameMode)
				{
					case c_SOLO_HERO_GAME_MODES.d_GM_TITLE_SCREEN:
					if (state)
					{
						if (soloHeroDisplay.finalFacebookRect.Contains(x, y))
						{
							LaunchFacebookSoloHero();
						}
						else if (soloHeroDisplay.finalTwitterRect.Contains(x, y))
						{
							LaunchLudopusTwitter();
						}
						else
						{
							//choose a gender
							//choose a level
							// choose interface side
							
							ChooseGender(state, x, y);
							
							game.ChooseGame(state, x, y);
							
							ChooseInterfaceSide(state, x, y);
							
							//now look out for a (new) advertising at rest section
							JumpToFullScreenAdvert(state, x, y);
						}
					}
					break;
					
					// Any press skips the level intro.
					case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
					game.gameMode = c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP;
					break;
					
					// A press ends the game over only once untilNextPhase has dropped below zero.
					case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
					if (game.untilNextPhase < 0.0f)
		    		{
						game.FinishGameOver();
		    		}
					break;
					
					case c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE:
					case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_CREDITS:
					game.InitialiseTitleScreen();
					break;
					
					case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_INSTRUCTIONS:
					game.PauseInstructions();
					break;
					
					case c_SOLO_HERO_GAME_MODES.d_GM_PAUSED:
					game.gameMode = c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP;
					
					game.incrementGameTint = true;
					break;
					
					case c_SOLO_HERO_GAME_MODES.d_GM_TRIAL_COMPLETE:
					if(soloHeroDisplay.finalFacebookRect.Contains(x, y))
					{
						LaunchFacebookSoloHero();
					}
					else if(soloHeroDisplay.finalTwitterRect.Contains(x, y))
					{
						LaunchLudopusTwitter();
					}
					else if(game.untilNextPhase > 3.0f)
					{
						game.AdvertComplete();
					}
					break;
					
					case c_SOLO_HERO_GAME_MODES.d_GM_NEW_HIGH_SCORE:
					if (state)
					{
						if(soloHeroDisplay.finalFacebookRect.Contains(x, y))
						{
							LaunchFacebookSoloHero();
						}
						else if(soloHeroDisplay.finalTwitterRect.Contains(x, y))
						{
							LaunchLudopusTwitter();
						}
						else if(game.untilNextPhase > 3.0f)
						{
							game.InitialiseTitleScreen();
						}
					}
					break;
					
					case c_SOLO_HERO_GAME_MODES.d_GM_PAUSE_INSTRUCTIONS:
					if (state)
					{
						if (soloHeroDisplay.instructionsPausedYesToBeCopied.Contains(x, y))
						{
							game.InitialiseTitleScreen();
						}
						else if (soloHeroDisplay.instructionsPausedNoToBeCopied.Contains(x, y))
						{
							game.ResumeInstructions();
						}
					}
					break;
					
					case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SOLO_HERO_ADVERT:
		    		case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT:
					if (soloHeroDisplay.finalLogoRect.Contains(x, y))
					{
						LaunchStoreListing();
					}
					else if (soloHeroDisplay.finalFacebookRect.Contains(x, y))
					{
						LaunchFacebookSpaceHippies();
					}
					else if (soloHeroDisplay.finalTwitterRect.Contains(x, y))
					{
						LaunchLudopusTwitter();
					}
					else
					{
						game.DismissFullScreenAdvert();
					}
		    			break;
		
					case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_HERO:
					case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_AM_HERO:
					case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_RIVAL:
					case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_ZOMBIE:
					case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_HOSTAGE:
					{
						int gm = game.gameMode;
						
						if (gm != game.gameMode)
						{
							game.gameMode = gm;
						}
					}
					break;
					
					// The teleport test mode takes the press position as its chosen location
					// through the coordinate translator.
					case c_SOLO_HERO_GAME_MODES.d_GM_TELEPORT_TEST_CHOOSE_LOCATION:	//test mode
					game.TriggerTeleportTest(state, x, y, cc);
					break;
					
					default:
					break;
				}
			}
		}
	}

	
}
