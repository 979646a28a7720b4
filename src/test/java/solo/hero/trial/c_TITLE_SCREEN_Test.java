/*
 * Checks the title screen through c_HOST. After half a second of frames, the rendered texts must
 * hold the three buttons and the saved high score. Taps on a gender button and on the two tablets
 * must change the game's state, the saved file and the interface layout. Each test builds its own
 * host in setUp and destroys it in tearDown.
 */
package solo.hero.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The title screen as the start runs it, on an 800x480 landscape screen.
 */
@RunWith(RobolectricTestRunner.class)
public class c_TITLE_SCREEN_Test
{
	private c_HOST host;

	@Before
	public void setUp()
	{
		host = new c_HOST(800, 480);
		host.Run(0.5f);
	}

	@After
	public void tearDown()
	{
		host.Stop();
	}

	@Test
	public void titleShowsItsButtonsAndStartLeadsToTheLevelIntro()
	{
		List<String> texts = host.Texts();
		assertTrue(texts.contains("Start"));
		assertTrue(texts.contains("Instructions"));
		assertTrue(texts.contains("Credits"));
		// The expected text is built from the save data, so the check holds for any saved high
		// score.
		assertTrue(texts.contains("High Score: " + host.game.GetSaveData().HighScore()));

		host.TapIn(host.game.novice);
		assertEquals(4, host.game.gameMode);
	}

	@Test
	public void tapOnTheOtherGenderChangesTheHeroAndSavesIt() throws Exception
	{
		c_SOLO_HERO_DISPLAY d = host.display;
		// The test taps whichever gender is not selected, so it makes a change from either saved
		// state.
		boolean female = host.game.heroGender;
		if (female)
		{
			host.Tap((int) d.maleButtonX, (int) d.maleButtonY);
		}
		else
		{
			host.Tap((int) d.femaleButtonX, (int) d.femaleButtonY);
		}
		assertEquals(!female, host.game.heroGender);

		// These frames give the game time to write the save before the file is read back.
		host.Run(0.3f);
		// "hs" holds the high score, then the gender.
		try (DataInputStream in = new DataInputStream(new FileInputStream(new File(host.activity.getFilesDir(), "hs"))))
		{
			in.readInt();
			assertEquals(!female, in.readBoolean());
		}
	}

	@Test
	public void tapOnTheOtherTabletFlipsTheInterfaceSide()
	{
		c_SOLO_HERO_DISPLAY d = host.display;
		// The right-handed trigger position is kept to check that it comes back after the second
		// tap.
		int rightHandedTriggerLeft = d.triggerWindow.left;
		// The offset of 5 puts the tap just inside the tablet's top-left corner rather than on its
		// edge.
		host.Tap(d.sinisterTabletHSFinalDest.left + 5, d.sinisterTabletHSFinalDest.top + 5);
		assertTrue(host.game.GetInterfacePreference());
		assertTrue(d.leftHandedInterface);
		assertEquals(0, d.triggerWindow.left);
		// This means left >= rightHandedTriggerLeft / 2, e.g. a right-handed trigger at 600
		// requires the game window to start at 300 or more.
		assertTrue(d.gameWindow.left >= rightHandedTriggerLeft - d.gameWindow.left);

		host.Tap(d.dexterTabletHSFinalDest.left + 5, d.dexterTabletHSFinalDest.top + 5);
		assertFalse(host.game.GetInterfacePreference());
		// The dexter tablet restores the right-handed layout, with the trigger back at its first
		// left edge.
		assertEquals(rightHandedTriggerLeft, d.triggerWindow.left);
	}
}
