package belnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_SH_RECT;

/**
 * Drives the game as the update thread and renderer do: Update every 1/30 s with a translator
 * for a 480x480 game window in an 800x480 screen, and taps routed as the renderer routes them.
 */
public class c_SOLO_HERO_GAME_TRIAL_Test
{
	private static final float TICK = 1.0f / 30.0f;

	private c_SOLO_HERO_GAME_TRIAL game;
	private c_COORDINATE_TRANSLATOR cc;

	@Before
	public void setUp()
	{
		game = new c_SOLO_HERO_GAME_TRIAL(-1, new c_SOLO_HERO_GAME_CONFIGURATION(false, true, false, false, true, true, 0));
		game.ResizeArena(434, 512);
		cc = new c_COORDINATE_TRANSLATOR();
		cc.StoreDimensions(game.GetWorldScale(), 0, 0, 800, 480);
		cc.SetTranslationRectangle(new c_SH_RECT(0, 0, 480, 480));
		game.novice.Set(520, 100, 760, 160);
	}

	private void tick(int frames)
	{
		for (int i = 0; i < frames; i++)
		{
			game.Update(TICK, cc);
		}
	}

	/** Title screen tap on novice, a frame of the level intro, then the renderer's tap in mode 4. */
	private void startPlay()
	{
		game.ChooseGame(true, 640, 130);
		tick(1);
		game.gameMode = 2;
	}

	/** Puts zombie z in front of the hero, distance world units from its centre. */
	private void placeInFront(c_ZOMBIE z, float distance)
	{
		float a = game.hero.forward.AngleFromDirection();
		z.x = game.hero.x + distance * (float)Math.cos(a);
		z.y = game.hero.y + distance * (float)Math.sin(a);
	}

	private float zombieHealth()
	{
		float h = 0;
		for (int i = 0; i < game.GetGameParameters().zombieWave; i++)
		{
			h += game.zombie[i].health;
		}
		return h;
	}

	private boolean bulletInFlight()
	{
		for (c_BULLET b : game.bullets)
		{
			if (!b.Expired())
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void noviceTapGoesThroughLevelIntroToPlay()
	{
		assertEquals(0, game.gameMode);
		game.ChooseGame(true, 640, 130);
		assertEquals(4, game.gameMode);

		// The intro waits for a tap however long it runs.
		tick(30 * 30);
		assertEquals(4, game.gameMode);

		game.gameMode = 2;
		tick(30);
		assertEquals(2, game.gameMode);
		assertEquals(0, game.waveNumber);
		assertEquals(0, game.score);
	}

	@Test
	public void bulletHittingZombieScores()
	{
		startPlay();
		c_ZOMBIE z = game.zombie[0];
		float healthBefore = zombieHealth();

		// Fire at a zombie just in front of the hero, again if a hostage takes the bullet.
		for (int i = 0; i < 90 && zombieHealth() == healthBefore; i++)
		{
			if (!bulletInFlight())
			{
				placeInFront(z, 60);
				game.Shoot(0, 0, true, cc.TranslateToScreenXUsingStoredDimensions(z.x), cc.TranslateToScreenYUsingStoredDimensions(z.y), cc);
			}
			tick(1);
		}

		assertTrue(zombieHealth() < healthBefore);
		assertTrue(game.score > 0);
	}

	@Test
	public void levelEndsWithSummaryWhenZombiesAreGone()
	{
		startPlay();
		tick(30);
		assertEquals(2, game.gameMode);

		for (int i = 0; i < game.GetGameParameters().zombieWave; i++)
		{
			game.zombie[i].DieNow();
		}
		for (int i = 0; i < 60 && game.gameMode == 2; i++)
		{
			tick(1);
		}

		assertEquals(3, game.gameMode);
	}

	@Test
	public void gameEndsWhenHeroHealthReachesZero()
	{
		startPlay();
		for (int i = 0; i < 300 && game.hero.ShieldIsActive(); i++)
		{
			tick(1);
		}
		assertTrue(!game.hero.ShieldIsActive());

		// A zombie touching the hero wears down the last point of health.
		game.hero.health = 1;
		placeInFront(game.zombie[0], 40);
		for (int i = 0; i < 300 && game.gameMode == 2; i++)
		{
			tick(1);
		}

		assertEquals(5, game.gameMode);
		assertTrue(game.hero.health <= 0);
	}
}
