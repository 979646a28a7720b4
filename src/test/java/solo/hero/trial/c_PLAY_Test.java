/*
 * Runs a level in play under Robolectric on an 800x480 screen. setUp taps from the title into
 * play, waits for the hero's teleport to finish and runs one more tenth of a second so the score
 * panel has laid out the logo and switches. The tests convert world points to screen pixels with
 * the display's translator and then press or tap there. A press held on the trigger panel combined
 * with a press in the game window fires a shot. They also check aiming, reloading, a switch,
 * zombie regeneration in wave two and a cancelled gesture.
 */
package solo.hero.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belnenex.c_BULLET;
import belnenex.c_HERO;
import belnenex.c_SOLO_HERO_GAME_TRIAL;
import belnenex.c_ZOMBIE;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_SH_RECT;
import velnoro.vector2d;

/**
 * A level in play, as the start runs it, on an 800x480 landscape screen: taps in the game window,
 * on the trigger panel and on the score panel's logo and switches.
 */
@RunWith(RobolectricTestRunner.class)
public class c_PLAY_Test
{
	private c_HOST host;
	private c_SOLO_HERO_GAME_TRIAL game;
	private c_HERO hero;

	@Before
	public void setUp()
	{
		host = new c_HOST(800, 480);
		game = host.game;
		hero = game.hero;
		// The run waits up to ten seconds for the title's Start text before tapping.
		host.RunUntil(10.0f, () -> host.Texts().contains("Start"));
		host.TapIn(game.novice);
		assertEquals(4, game.gameMode);
		host.TapIn(host.display.gameWindow);
		assertEquals(2, game.gameMode);
		// The hero teleports into the level and takes no target until it is there.
		host.RunUntil(3.0f, () -> !hero.IsTeleporting());
		// The panel has been drawn, so the logo and the switches are where it put them.
		host.Run(0.1f);
	}

	@After
	public void tearDown()
	{
		host.Stop();
	}

	private static int MidX(c_SH_RECT r)
	{
		// Integer midpoint. For example, a rectangle from 100 to 201 gives 150.
		return (r.left + r.right) / 2;
	}

	/**
	 * Holds the trigger panel below the score texts, away from the logo and the switches.
	 */
	private void PressTrigger()
	{
		c_SH_RECT t = host.display.triggerWindow;
		// The press goes 10 px above the bottom edge of the trigger panel.
		host.Press(MidX(t), t.bottom - 10);
	}

	/**
	 * True when the world point lies well in front of the hero, where a shot may go.
	 */
	private boolean InFront(float x, float y)
	{
		float a = hero.forward.AngleFromDirection();
		float dx = x - hero.x;
		float dy = y - hero.y;
		// The offset dotted with the unit heading is larger than half the offset's length only
		// when the angle is under 60 degrees, since cos 60° is 0.5.
		return (dx * Math.cos(a) + dy * Math.sin(a)) > 0.5f * Math.sqrt(dx * dx + dy * dy);
	}

	@Test
	public void tapInTheGameWindowSetsTheHerosTarget()
	{
		c_SH_RECT w = host.display.gameWindow;
		// The tap point is a quarter of the way in from the window's top left corner.
		int x = w.left + (w.right - w.left) / 4;
		int y = w.top + (w.bottom - w.top) / 4;
		host.Tap(x, y);

		vector2d v = new vector2d();
		// The screen point is mapped back to world units and compared with the hero's target
		// within 0.01.
		host.display.screenManager.TranslateFromScreen(v, x, y);
		assertEquals(v.x, hero.GetTargetX(), 0.01f);
		assertEquals(v.y, hero.GetTargetY(), 0.01f);
	}

	@Test
	public void pressOnTheTriggerAndTapInTheGameWindowFires()
	{
		c_COORDINATE_TRANSLATOR cc = host.display.screenManager;
		float a = hero.forward.AngleFromDirection();
		// The target is 150 units straight ahead, turned into screen pixels.
		int x = cc.TranslateToScreenXUsingStoredDimensions(hero.x + 150.0f * (float)Math.cos(a));
		int y = cc.TranslateToScreenYUsingStoredDimensions(hero.y + 150.0f * (float)Math.sin(a));
		int loaded = hero.loaded;

		PressTrigger();
		host.Press(x, y);
		// The trigger plus the press must use exactly one round.
		assertEquals(loaded - 1, hero.loaded);
		boolean flying = false;
		for (c_BULLET b : game.bullets)
		{
			// Matching firedByWho to the hero rules out bullets from any other shooter.
			flying |= !b.Expired() && b.firedByWho == hero;
		}
		assertTrue(flying);
		host.Release(x, y);
	}

	@Test
	public void shotTurnsAnArmToTheTarget()
	{
		c_COORDINATE_TRANSLATOR cc = host.display.screenManager;
		// The target is 0.6 radian off the heading, so an arm has to turn to reach it.
		float a = hero.forward.AngleFromDirection() + 0.6f;
		int x = cc.TranslateToScreenXUsingStoredDimensions(hero.x + 100.0f * (float)Math.cos(a));
		int y = cc.TranslateToScreenYUsingStoredDimensions(hero.y + 100.0f * (float)Math.sin(a));

		PressTrigger();
		host.Press(x, y);
		// Together the elbows' |sin| values exceeding 0.3 means at least one arm has turned well
		// away from the heading, whichever arm fired.
		assertTrue(Math.abs(Math.sin(hero.leftElbowAngle)) + Math.abs(Math.sin(hero.rightElbowAngle)) > 0.3);
		host.Release(x, y);
	}

	@Test
	public void tapOnTheLogoReloads()
	{
		// With loaded set to 5, a tap on the logo must start a reload.
		hero.loaded = 5;
		c_SH_RECT logo = host.display.scorePanel.logoScreenRect;
		host.TapIn(logo);
		assertTrue(hero.IsReloading());
	}

	@Test
	public void tapOnTheHeartbeatSwitchTogglesIt()
	{
		boolean heartbeat = game.AmbientHeartbeatEnabled();
		c_SH_RECT s = host.display.scorePanel.heartbeatSwitchFinal;
		host.TapIn(s);
		assertNotEquals(heartbeat, game.AmbientHeartbeatEnabled());
	}

	@Test
	public void inWaveTwoAKilledZombieComesBack()
	{
		game.waveNumber = 2;
		c_COORDINATE_TRANSLATOR cc = host.display.screenManager;
		c_ZOMBIE killed = null;
		// Shoots at a zombie in front of the hero that one hit kills, until one dies.
		for (int attempt = 0; attempt < 10 && killed == null; attempt++)
		{
			for (int i = 0; i < game.GetGameParameters().zombieWave && killed == null; i++)
			{
				c_ZOMBIE z = game.zombie[i];
				if (z.IsAlive() && InFront(z.x, z.y))
				{
					// Health 1 lets a single hit kill the zombie.
					z.health = 1;
					PressTrigger();
					host.Tap(cc.TranslateToScreenXUsingStoredDimensions(z.x), cc.TranslateToScreenYUsingStoredDimensions(z.y));
					// The bullet gets up to one second to land.
					host.RunUntil(1.0f, () -> !z.IsAlive());
					if (!z.IsAlive())
					{
						killed = z;
					}
				}
			}
			// A tenth of a second passes between attempts, so zombies can move in front of the
			// hero.
			host.Run(0.1f);
		}
		assertTrue(killed != null);
		assertTrue(killed.regenerationCountdown > 0.0f);

		// Not the whole period: the update thread counts on from here.
		killed.regenerationCountdown = 0.3f;
		// The zombie must come back alive within 15 seconds.
		assertTrue(host.RunUntil(15.0f, killed::IsAlive));
	}

	@Test
	public void cancelledGestureReleasesTheTrigger()
	{
		PressTrigger();
		assertTrue(host.display.isShooting);

		c_SH_RECT t = host.display.triggerWindow;
		long now = SystemClock.uptimeMillis();
		// ACTION_CANCEL at the point of the press must release the trigger without any up event.
		MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, MidX(t), t.bottom - 10, 0);
		host.gameView.dispatchTouchEvent(e);
		e.recycle();
		assertFalse(host.display.isShooting);
	}
}
