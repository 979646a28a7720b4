/*
 * Drives the game past its title through c_HOST. Each test taps a rectangle taken from the game or
 * its display, then checks gameMode and the texts that the latest rendered frame drew. setUp
 * builds a fresh host and runs half a second of frames, so the title is up before the first tap.
 * tearDown destroys the activity and clears ShadowMediaPlayer's static state. Waits poll through
 * RunUntil in tenth-second steps, and the assert after each wait is what fails a test that times
 * out.
 */
package solo.hero.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import belnenex.c_SOLO_HERO_STRINGS;

/**
 * The screens past the title as the start runs them, on an 800x480 landscape screen.
 */
@RunWith(RobolectricTestRunner.class)
public class c_SCREENS_Test
{
	private c_HOST host;

	@Before
	public void setUp()
	{
		host = new c_HOST(800, 480);
		// Half a second of frames lets the title lay out and draw its buttons, since TapIn reads
		// their rectangles at the time of the tap.
		host.Run(0.5f);
	}

	@After
	public void tearDown()
	{
		host.Stop();
	}

	/**
	 * Runs frames until the game is in the mode, for at most the given seconds.
	 */
	private void RunUntilMode(int mode, float seconds)
	{
		// With 2.0 seconds this runs at most 20 polls of 0.1 s each, stopping early once the mode
		// matches.
		host.RunUntil(seconds, () -> host.game.gameMode == mode);
		assertEquals(mode, host.game.gameMode);
	}

	private void RunUntilText(String text, float seconds)
	{
		host.RunUntil(seconds, () -> host.Texts().contains(text));
		// The failure message is the whole text list of the frame, so a missed wait shows what was
		// on screen instead.
		assertTrue(host.Texts().toString(), host.Texts().contains(text));
	}

	@Test
	public void levelIntroShowsItsTextAndATapGoesToPlay()
	{
		host.TapIn(host.game.novice);
		// Tap already ran two frames, so the mode has changed without any further Run.
		assertEquals(4, host.game.gameMode);
		// The first line of level 0's intro needs more frames to appear, so it is polled for
		// rather than checked at once.
		RunUntilText(host.game.levelIntro.GetIntroText(0)[0], 2.0f);
		assertTrue(host.Texts().contains(c_SOLO_HERO_STRINGS.restartAfterLevelIntroString));

		// Any tap inside the game window leaves the intro for play.
		host.TapIn(host.display.gameWindow);
		assertEquals(2, host.game.gameMode);
	}

	@Test
	public void instructionsRunAndATapPausesThemNoResumesAndYesReturnsToTheTitle()
	{
		host.TapIn(host.game.instructions);
		assertEquals(9, host.game.gameMode);
		RunUntilText("This is the game area.", 2.0f);
		// Slide 0 fades the game in over two seconds, then the tutorial goes on by itself.
		assertTrue(host.RunUntil(5.0f, () -> host.game.instructionsSlide >= 1));

		// A tap in the game area during the tutorial pauses it, mode 14, rather than skipping it.
		host.TapIn(host.display.gameWindow);
		assertEquals(14, host.game.gameMode);
		RunUntilText(c_SOLO_HERO_STRINGS.instructionsPausedA, 2.0f);

		// No resumes the tutorial in mode 9, so a second pause is needed before Yes can be tried.
		host.TapIn(host.display.instructionsPausedNoToBeCopied);
		assertEquals(9, host.game.gameMode);

		host.TapIn(host.display.gameWindow);
		assertEquals(14, host.game.gameMode);
		host.TapIn(host.display.instructionsPausedYesToBeCopied);
		// Yes leaves the tutorial for the title, mode 0.
		assertEquals(0, host.game.gameMode);
	}

	@Test
	public void creditsShowTheCreditsAndATapReturnsToTheTitle()
	{
		host.TapIn(host.game.credits);
		assertEquals(11, host.game.gameMode);
		RunUntilText(c_SOLO_HERO_STRINGS.landscapeProgrammerName, 2.0f);
		assertTrue(host.Texts().contains(c_SOLO_HERO_STRINGS.tapToReturnString));

		host.TapIn(host.display.gameWindow);
		assertEquals(0, host.game.gameMode);
	}

	@Test
	public void ludopusOpensTheAdvertAndItsScreengrabOpensTheStoreListing()
	{
		ConnectivityManager cm = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network is made the active one, so any connectivity check the game
		// makes finds it online.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
			ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The in-house banner shows this game's stage for its first ten seconds.
		host.game.adTick = 0.0f;
		// These frames draw the banner from the reset tick before its rectangle is tapped.
		host.Run(0.2f);

		host.TapIn(host.display.finalLudopusRect);
		assertEquals(15, host.game.gameMode);
		RunUntilText(c_SOLO_HERO_STRINGS.fullScreenAdPartAString, 2.0f);

		host.TapIn(host.display.finalScreengrabRect);
		// Robolectric opens no activity; it records the intent, and getNextStartedActivity takes
		// it from that record.
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals("market://details?id=com.example.solohero", intent.getDataString());
	}

	@Test
	public void gameOverLeadsToTheHighScoreScreenWhenTheScoreBeatsIt()
	{
		host.TapIn(host.game.novice);
		host.TapIn(host.display.gameWindow);
		assertEquals(2, host.game.gameMode);
		// The score is set 1000 above the saved high score, so it beats it whatever the save
		// holds, e.g. a saved 2500 gives 3500.
		int score = host.game.GetSaveData().HighScore() + 1000;
		host.game.score = score;
		// Health below zero ends the run on a later update, which RunUntilMode waits up to two
		// seconds for.
		host.game.hero.health = -1.0f;
		RunUntilMode(5, 2.0f);
		RunUntilText(c_SOLO_HERO_STRINGS.gameOverMessage1, 2.0f);

		// The tap prompt and the tap's effect wait for untilNextPhase to fall below 0.
		host.game.untilNextPhase = -1.0f;
		RunUntilText(c_SOLO_HERO_STRINGS.restartAfterLevelIntroString, 2.0f);
		host.TapIn(host.display.gameWindow);
		// Mode 13 is reached here only because the score beats the saved one.
		assertEquals(13, host.game.gameMode);
		RunUntilText(c_SOLO_HERO_STRINGS.newHighScorePartAString, 2.0f);
		// The expected text comes from the same BuildScoreString call, so this checks that the
		// score is drawn without restating its format.
		assertTrue(host.Texts().contains(c_SOLO_HERO_STRINGS.BuildScoreString(score, 6)));
	}
}
