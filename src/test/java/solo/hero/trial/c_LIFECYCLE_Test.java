/*
 * Runs the whole app under Robolectric through c_HOST on an 800x480 screen and drives it with
 * taps, as a player moves from the title through the level intro into play. Audio reaches into the
 * renderer's game audio object one field at a time, so the tests can see the media players and the
 * sound pool. The tests check that the select sound plays once loading is done, that high score,
 * gender and handedness survive a new activity, and that a game in play survives re-creation. They
 * also check that the music switch survives re-creation and that a pause stops the clock until a
 * tap after resume.
 */
package solo.hero.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.widget.FrameLayout;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belnenex.c_SOLO_HERO_GAME_TRIAL;

import velnoro.c_SH_RECT;

/**
 * Sound, the activity's pause and resume, and re-creation from the instance Bundle, as the start
 * runs the game on an 800x480 landscape screen.
 */
@RunWith(RobolectricTestRunner.class)
public class c_LIFECYCLE_Test
{
	private c_HOST host;

	@Before
	public void setUp()
	{
		host = new c_HOST(800, 480);
		// The first 0.2 seconds of frames run before any test starts.
		host.Run(0.2f);
	}

	@After
	public void tearDown()
	{
		// The high score test stops its host and builds another, so the field always holds the
		// host that still needs stopping.
		host.Stop();
	}

	/**
	 * Runs frames until the condition holds, for at most ten seconds.
	 */
	private void RunUntil(BooleanSupplier condition)
	{
		RunUntil(10.0f, condition);
	}

	private void RunUntil(float seconds, BooleanSupplier condition)
	{
		// host.RunUntil returns false when time runs out, and this assertion turns that into a
		// failure instead of a silent pass.
		assertTrue(host.RunUntil(seconds, condition));
	}

	private Object Audio(String name)
	{
		// Each Get goes down one level: from renderer to updateManager, then to gameAudio, then to
		// the named field of gameAudio.
		return c_HOST.Get(c_HOST.Get(c_HOST.Get(host.renderer, "updateManager"), "gameAudio"), name);
	}

	private boolean AmbientTrackPlaying()
	{
		MediaPlayer[] tracks = (MediaPlayer[]) Audio("ambientTrack");
		// A null array and null entries are skipped, and any one track that is playing makes the
		// result true.
		for (int i = 0; tracks != null && i < tracks.length; i++)
		{
			if (tracks[i] != null && tracks[i].isPlaying())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Start, then a tap in the game window: the level intro goes on to play.
	 */
	private void Play()
	{
		host.TapIn(host.game.novice);
		// The novice tap must lead to mode 4, the intro, and the tap in the game window to mode 2,
		// play.
		assertEquals(4, host.game.gameMode);
		host.TapIn(host.display.gameWindow);
		assertEquals(2, host.game.gameMode);
	}

	@Test
	public void soundTriggerPlaysItsSoundOnceLoadingIsDone()
	{
		RunUntil(() -> host.game.titleTuneIsLoaded);
		RunUntil(() -> ((MediaPlayer) Audio("mediaPlayer")).isPlaying());

		SoundPool pool = (SoundPool) Audio("soundPool");
		c_SOLO_HERO_DISPLAY d = host.display;
		// The button matching the current heroGender is tapped. The check is only that the pool
		// played R.raw.select afterwards.
		if (host.game.heroGender)
		{
			host.Tap((int) d.maleButtonX, (int) d.maleButtonY);
		}
		else
		{
			host.Tap((int) d.femaleButtonX, (int) d.femaleButtonY);
		}
		RunUntil(() -> shadowOf(pool).wasResourcePlayed(R.raw.select));
	}

	@Test
	public void highScoreGenderAndSideSurviveANewActivity()
	{
		// The gender opposite to the current one is picked, so reading it back after restart shows
		// it was saved.
		boolean female = !host.game.heroGender;
		c_SOLO_HERO_DISPLAY d = host.display;
		host.Tap((int) (female ? d.femaleButtonX : d.maleButtonX), (int) (female ? d.femaleButtonY : d.maleButtonY));
		// This taps 5 px inside the top left corner of the sinister tablet, and
		// leftHandedInterface must read true after restart.
		host.Tap(d.sinisterTabletHSFinalDest.left + 5, d.sinisterTabletHSFinalDest.top + 5);
		Play();

		host.game.hero.health = 0;
		RunUntil(() -> host.game.gameMode == 5);
		// A score 1000 above the saved high score has to become the new high score.
		int newHighScore = host.game.GetSaveData().HighScore() + 1000;
		host.game.score = newHighScore;
		// Skips the five seconds before game over takes a tap; set again should a step overwrite it.
		for (int i = 0; i < 10 && host.game.untilNextPhase >= 0.0f; i++)
		{
			host.game.untilNextPhase = -1.0f;
			host.Run(0.1f);
		}
		host.TapIn(host.display.gameWindow);
		// The tap on game over with a new high score leads to mode 13.
		assertEquals(13, host.game.gameMode);
		// The game must report ReadyToSave false before the run goes on.
		RunUntil(() -> !host.game.ReadyToSave());
		// Back to the title before leaving, since a new activity opens on the screen left.
		RunUntil(() -> host.game.untilNextPhase > 3.0f);
		host.TapIn(host.display.gameWindow);
		assertEquals(0, host.game.gameMode);

		host.Stop();
		host = new c_HOST(800, 480);
		// The new host reads the saved data, and the title must then show the new score.
		RunUntil(() -> host.Texts().contains("High Score: " + newHighScore));
		assertEquals(female, host.game.heroGender);
		assertTrue(host.display.leftHandedInterface);
	}

	@Test
	public void gameInPlaySurvivesRecreationPausedAndATapResumesIt()
	{
		Play();
		RunUntil(() -> host.game.totalGameTime > 0.3f);
		c_SOLO_HERO_GAME_TRIAL before = host.game;
		float played = before.totalGameTime;
		// A high score held in memory but not yet in the file comes back from the Bundle.
		before.Load().highScoreEntry.score = 54321;

		host.controller.recreate();
		// Attach after recreate points host.game and host.display at the new activity's objects.
		// assertNotSame then proves the game is a new instance.
		host.Attach();
		assertNotSame(before, host.game);
		// After re-creation the game comes back in mode 10 and waits for a tap.
		assertEquals(10, host.game.gameMode);
		assertEquals(before.waveNumber, host.game.waveNumber);
		// The check allows equal time, because time paused before re-creation is not counted.
		assertTrue(host.game.totalGameTime >= played);
		assertEquals(54321, host.game.Load().highScoreEntry.score);

		host.TapIn(host.display.gameWindow);
		assertEquals(2, host.game.gameMode);
		float t = host.game.totalGameTime;
		RunUntil(() -> host.game.totalGameTime > t);
	}

	@Test
	public void toggledMusicSwitchSurvivesRecreation()
	{
		Play();
		// The score panel lays out the switch when it is first drawn.
		c_SH_RECT ambientSwitch = host.display.scorePanel.ambientSwitchFinal;
		RunUntil(() -> ambientSwitch.right > ambientSwitch.left);
		assertTrue(host.game.AmbientMusicEnabled());
		RunUntil(this::AmbientTrackPlaying);

		host.TapIn(ambientSwitch);
		assertFalse(host.game.AmbientMusicEnabled());
		// The step that stops the music has saved the switch before.
		RunUntil(() -> !AmbientTrackPlaying());

		host.controller.recreate();
		host.Attach();
		assertFalse(host.game.AmbientMusicEnabled());
	}

	@Test
	public void pauseStopsTheGameClockAndAfterResumeATapRestartsIt() throws InterruptedException
	{
		Play();
		RunUntil(this::AmbientTrackPlaying);
		FrameLayout layout = (FrameLayout) c_HOST.Get(host.activity, "frameLayout");
		int views = layout.getChildCount();

		host.controller.pause();
		// The first sleep, in real time, lets the pause take effect. The clock must then not move
		// at all during the next 300 ms (delta 0).
		Thread.sleep(200);
		float t = host.game.totalGameTime;
		Thread.sleep(300);
		assertEquals(t, host.game.totalGameTime, 0.0f);
		// After the pause the audio object's soundPool field holds null.
		assertNull(Audio("soundPool"));

		host.controller.resume();
		// The banner of the earlier resume gives way to the new one.
		assertEquals(views, layout.getChildCount());
		// The game comes back paused, its clock still stopped, until a tap in the game window.
		assertEquals(10, host.game.gameMode);
		// 0.3 seconds of frames without a tap must leave the clock where it stopped.
		host.Run(0.3f);
		assertEquals(t, host.game.totalGameTime, 0.0f);
		host.TapIn(host.display.gameWindow);
		assertEquals(2, host.game.gameMode);
		RunUntil(() -> host.game.totalGameTime > t);
		// The reloaded music starts again as soon as loading is done.
		RunUntil(() -> host.game.titleTuneIsLoaded);
		// After loading, the ambient track has only one second to start.
		RunUntil(1.0f, this::AmbientTrackPlaying);
	}
}
