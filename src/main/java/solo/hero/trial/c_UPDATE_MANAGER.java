/*
 * Runs the game's update loop on its own thread: run keeps calling InternalUpdate while active and
 * then sleeps for whatever is left of a 1000/30 ms frame budget. Each update measures the elapsed
 * milliseconds and passes timing figures to the display. It then advances the game by a clamped
 * step, services audio loading and sound triggers, and has the display build a draw queue that is
 * swapped in under a lock and tagged with a rising update index. OnPause clears active and
 * OnResume sets it again, while OnDestroy sets finished to end the loop. The same object saves and
 * restores game state through a save manager and opens external pages once a network check has
 * found a connection.
 */
package solo.hero.trial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import belnenex.c_SOLO_HERO_GAME_MODES;
import belnenex.c_SOLO_HERO_GAME_TRIAL;
import belnenex.c_SOUND_TRIGGER;

import starfield.c_STAR_FIELD;

/**
 * Extends Thread, so start launches run on a new thread; constructing the object does no updating.
 */
public class c_UPDATE_MANAGER extends Thread
{
    private long oldTime;
    private long newTime;
    /**
     * active decides whether run performs updates, and finished ends run's loop; both are volatile
     * so writes made from other threads are seen by that loop.
     */
    private volatile boolean active = false;
    private volatile boolean finished = false;
    private float elapsedSeconds;
    /**
     * When true, InternalUpdate limits the step passed to the game to maxUpdateTick seconds, but
     * secondsSinceStart still receives the unclamped value.
     */
    private boolean clampUpdateTick = true;
    // higher values will be replaced by this value:
    private float maxUpdateTick = 0.5f;
    private c_SAVEMANAGER saveManager;
    
    private boolean firstUpdate;
    
    private c_GAME_AUDIO gameAudio;
    private Context context;
    
    private c_STAR_FIELD stars;
    
    /**
     * updateIndex counts updates and tags each draw queue swap; untilThisIndex holds the last
     * swapped index, and -1 means no captured frame is awaited.
     */
    private int updateIndex;    
    private int untilThisIndex;
    
    private c_SOLO_HERO_DISPLAY soloHeroDisplay;
    private c_SOLO_HERO_GAME_TRIAL game;
    
    private float secondsSinceStart;
    
    public boolean isReadyToRender = false;
    public boolean waitingToRender = false;
    public boolean isRendering = false;
    
    /**
     * Frame budget in whole milliseconds: 1000/30 is integer division, giving 33 ms, which is
     * about 30 updates per second.
     */
    public long delay = 1000/30;
    public long sleepTime;
    public long avgSleepTime = delay;
    public long avgSleepTally = 0;
    public long avgSleepCount = 0;
    /**
     * Because it starts at the 33 ms budget, worstSleepTime only ever records sleep times below
     * that.
     */
    public long worstSleepTime = delay;
    public long stalled = 0;
    
    private boolean videoCaptureEnabled = false;
    
    /**
     * shDisplay must be non-null, since its starField is read at once; the audio and save manager
     * are created here and owned by this object.
     */
    public c_UPDATE_MANAGER(c_SOLO_HERO_GAME_TRIAL in_game, Context in_context, c_SOLO_HERO_DISPLAY shDisplay)
    {
        context = in_context;
        stars = shDisplay.starField;

        soloHeroDisplay = shDisplay;

        game = in_game;

        this.firstUpdate = true;

        this.gameAudio = new c_GAME_AUDIO(this.context);
        saveManager = new c_SAVEMANAGER();
        secondsSinceStart = 0f;

        isReadyToRender = false;
        waitingToRender = false;
        
        updateIndex = 0;
        untilThisIndex = -1;
        
        videoCaptureEnabled = false;
    }
    
    /**
     * Set only by isOnline, and every browser intent method below does nothing while it is false,
     * so isOnline must run first to reflect current connectivity.
     */
    public boolean internetconnected = false;
    
    public void isOnline() 
    {
       ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
       // getActiveNetworkInfo returns null when no network is active, and the null check treats
       // that as offline.
       NetworkInfo netInfo = cm.getActiveNetworkInfo();
       if (netInfo != null && netInfo.isConnectedOrConnecting()) 
       {
             internetconnected = true;
       }
       else 
       {
           internetconnected = false; 
       }
    }
    
    /**
     * Opens a fixed store listing through an ACTION_VIEW intent only when internetconnected is
     * true; the four methods below follow the same pattern with other addresses.
     */
    public void SetUpBrowserIntent()
    {
        if(internetconnected)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.example.solohero"));
            context.startActivity(intent);        
        }
    }

    public void SetUpSpaceHippiesBrowserIntent()
    {
        if(internetconnected)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=space.hippies"));
            context.startActivity(intent);        
        }
    }
	
    public void SetUpBrowserIntentForFacebookSpaceHippies()
    {
        if(internetconnected)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://social.example/pages/sample-game-a"));
            context.startActivity(intent);        
        }
    }

    public void SetUpBrowserIntentForFacebookSoloHero()
    {
        if(internetconnected)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://social.example/pages/sample-game-b"));
            context.startActivity(intent);        
        }
    }
    
    public void SetUpBrowserIntentForLudopusTwitter()
    {
        if(internetconnected)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://social.example/sample-developer"));
            context.startActivity(intent);        
        }
    }
    
    /**
     * Sum of every unclamped elapsed step since construction, in seconds.
     */
    public float GetSecondsSinceStart()
    {
        return secondsSinceStart;
    }
    
    /**
     * Delegates to the save manager, always with the game passed to the constructor.
     */
    public void RestoreBundle(Bundle savedInstanceState, Context c, c_SOLO_HERO_RENDERER_ANDROID renderer, c_SOLO_HERO_DISPLAY soloHeroDisplay)
    {
        saveManager.Restore(savedInstanceState, c, game, renderer);
    }

    public void PrepareBundle(Bundle outState, c_SOLO_HERO_DISPLAY soloHeroDisplay)
    {
        saveManager.PrepareBundle(outState, game);
    }

    /**
     * Truncates System.nanoTime to milliseconds; the value means something only as a difference
     * between two calls, which is how InternalUpdate uses it.
     */
    public long GetConvertedTick()
    {
        long t = System.nanoTime();

        return TimeUnit.MILLISECONDS.convert(t, TimeUnit.NANOSECONDS);
    }
    
    public void InternalUpdate()
    {
        // On the first call both times are set equal, so the first step is zero seconds and
        // sleepTime is the full 33 ms.
        if(this.firstUpdate)
        {
            this.newTime = this.GetConvertedTick();
            this.oldTime = this.newTime;

            this.firstUpdate = false;
        }
        else
        {
            this.oldTime = this.newTime;
            this.newTime = this.GetConvertedTick();
        }
        
        // If the clock went backwards, fall back to a nominal frame.
        if(oldTime > newTime)
        {
            this.elapsedSeconds = 1.0f / 30.0f;
            this.sleepTime = delay;                
        }
        else
        {
            // Example: ticks 40 ms apart give elapsedSeconds 0.04 and sleepTime 33 - 40 = -7,
            // which run treats as no sleep and which lowers worstSleepTime.
            this.elapsedSeconds = (this.newTime - this.oldTime) * 0.001f;
            this.sleepTime = delay - (this.newTime - this.oldTime);
        }

        videoCaptureEnabled = false;
        
        if(videoCaptureEnabled)
        {
            this.elapsedSeconds = 1.0f / 30.0f;
            this.elapsedSeconds = (this.newTime - this.oldTime) * 0.001f;
            this.sleepTime = delay - (int) (this.elapsedSeconds * 1000.0f);
        }
        
        // Want to save the lowest sleep time over operation.
        if(sleepTime < worstSleepTime)
        {
            worstSleepTime = sleepTime;
        }
        
        // Update average sleep time.
        avgSleepTally += sleepTime;
        avgSleepCount++;
        
        // Integer division, and avgSleepCount was just incremented, so it is never zero here.
        avgSleepTime = avgSleepTally / avgSleepCount;
        
        soloHeroDisplay.delay = delay;
        soloHeroDisplay.avgSleepTime = avgSleepTime;
        soloHeroDisplay.sleepTime = sleepTime;
        soloHeroDisplay.worstSleepTime = worstSleepTime;
        soloHeroDisplay.stalled = stalled;
        
        // By convention, game times are measured in seconds
        this.secondsSinceStart += this.elapsedSeconds;
        // Clamping comes after secondsSinceStart is advanced, so a 0.8 s stall adds 0.8 to the
        // total while the game moves on only 0.5.
        if(this.clampUpdateTick)
        {
            if(this.elapsedSeconds > this.maxUpdateTick)
            {
                this.elapsedSeconds = this.maxUpdateTick;
            }                        
        }

        // Has the title track finshed loading?
        if(!this.game.titleTuneIsLoaded && gameAudio.TitleTuneAvailable())
        {
            this.game.titleTuneIsLoaded = true;
        }

        // The game updates before the mode checks below, so a mode change made in this update
        // already decides whether the stars animate and the instructions update.
        this.game.Update(this.elapsedSeconds, soloHeroDisplay.screenManager);
        if(this.game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_TITLE_SCREEN || 
            this.game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_TRIAL_COMPLETE ||
            this.game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_SHOW_CREDITS ||
            this.game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_NEW_HIGH_SCORE ||
            this.game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SOLO_HERO_ADVERT ||
            this.game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT)
        {
            this.stars.Animate(this.elapsedSeconds, soloHeroDisplay.screenManager);
        }
        if(this.game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_SHOW_INSTRUCTIONS)
        {
            this.soloHeroDisplay.instructions.Update(this.elapsedSeconds, this.game);
        }
        
        if(this.game.ReadyToSave() == true)
        {
            this.saveManager.Save(context, game, true);
        }
        
        // While audio is still loading, one resource is loaded per update and that update's sound
        // triggers are not played, because the reset below clears them either way.
        if(gameAudio.StillLoading())
        {
            gameAudio.LoadNextResource(context);
        }
        else
        {
            c_SOUND_TRIGGER[] triggers = this.game.GetSoundTriggers();

            gameAudio.ServiceSoundTriggers(context, triggers);
        }
        // Clearing after every update means each trigger is seen by ServiceSoundTriggers at most
        // once.
        game.ResetSoundTriggers();

        
        // Next, give GameAudio the opportunity to update the streaming music
        int ambientTrackIndex = this.game.GameAmbientTrack();
        gameAudio.UpdateAmbientTrack(context, ambientTrackIndex);

        // Begin rendering code -> Summarise with a callback to the renderer.
        soloHeroDisplay.commonGraphics.ResetDrawQueue();
        soloHeroDisplay.Display(game);

        boolean success = false;
        
        // Retries until SwitchDrawQueues accepts the queue for updateIndex, calling
        // AcquireDrawLock on each attempt; the lock is released once the switch has succeeded.
        while(success == false)
        {
            soloHeroDisplay.commonGraphics.AcquireDrawLock();
            success = soloHeroDisplay.commonGraphics.SwitchDrawQueues(updateIndex);
            untilThisIndex = updateIndex;
        }
        soloHeroDisplay.commonGraphics.ReleaseLock();    
        
        if(videoCaptureEnabled)
        {        
            // Polls every 5 ms until SetNextCaptureFrame sees the view queue reach untilThisIndex
            // and resets it to -1.
            while(untilThisIndex != -1)
            {                
                try 
                {
                    Thread.sleep(5);
                } 
                catch (InterruptedException ex) 
                {
                    Logger.getLogger(c_UPDATE_MANAGER.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }            
        // Incremented last so the next update tags its queue with a fresh index.
        updateIndex++;
    }

    /**
     * Saves the bitmap under the current view queue index, and once that index equals the last
     * swapped update it clears the wait in InternalUpdate.
     */
    public void SetNextCaptureFrame(Bitmap captureBitmap)
    {
        saveManager.SaveCapturedImage(context, captureBitmap, soloHeroDisplay.commonGraphics.GetViewQueueIndex());
        if(soloHeroDisplay.commonGraphics.GetViewQueueIndex() == untilThisIndex)
            untilThisIndex = -1;
    }
    
    public void RenderingBegin()
    {
        isRendering = true;
    }
    
    public void RenderingEnd()
    {
        isRendering = false;
    }
    
    public boolean IsActive()
    {
        return active;
    }
    
    public void EndThreadExecution()
    {
        active = false;
    }
    
    public void Activate()
    {
        active = true;
    }
    
    @Override
    public void run()
    {
        // Sets active as soon as the thread starts, so updates begin without a separate Activate
        // call.
        Activate();
        
        // When inactive, this loop keeps spinning without sleeping, until OnDestroy ends it.
        while(!finished)
        {
            if(active)
            {
                this.InternalUpdate();

                try 
                {
                    // A zero or negative sleepTime comes from an update that overran the budget,
                    // so sleeping is skipped and the next update starts at once.
                    if(sleepTime > 0L)
                        Thread.sleep(sleepTime);
                } 
                catch (InterruptedException ex) 
                {
                    Logger.getLogger(c_UPDATE_MANAGER.class.getName()).log(Level.SEVERE, null, ex);
                }                          
            }
        }
    }
    
    /**
     * Clearing active first stops run from updating while the game's music state is reset and
     * sounds are released; saving to preferences happens only when settings is non-null.
     */
    public void OnPause(SharedPreferences settings)
    {
        // Pause the thread.
        if(IsActive())
            EndThreadExecution();
        
        // Shutdown music proper.
        game.PrepareTitleTune();
        game.ResetAudioState();
        
        gameAudio.ReleaseSounds();
        
        if(settings != null)
            saveManager.OnPause(settings, game);
    }
    
    public void OnStop()
    {
        
    }
    
    /**
     * Only sets finished, so run returns after its current pass; active and the audio are left as
     * they are.
     */
    public void OnDestroy()
    {
        finished = true;
    }
    
    /**
     * Reverses OnPause by restoring preferences when given, restarting serial audio loading and
     * setting active again, but once OnDestroy has ended run this does not start it again.
     */
    public void OnResume(SharedPreferences settings, Context c)
    {
        if(settings != null)
            saveManager.OnResume(c, settings, game);
        
        gameAudio.InitialiseSerialisedLoading(c);
        
        if(!IsActive())
            Activate();
    }
    
    public boolean VideoCaptureEnabled()
    {
        return videoCaptureEnabled;
    }
    
    public void AcquireVideoCaptureLock()
    {
        
    }
    
    public void ReleaseVideoCaptureLock()
    {
        
    }
}
