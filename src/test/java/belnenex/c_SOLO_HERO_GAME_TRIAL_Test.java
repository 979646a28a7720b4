/*
 * Steps the game object directly, with no Android view. setUp builds a game and a coordinate
 * translator for a 480x480 game window inside an 800x480 screen, and tick calls Update at 30
 * frames a second. The tests move through gameMode as their assertions read it: 0 at the title, 4
 * in the level intro, 2 in play, 3 for the level summary and 5 at game over. The helpers place
 * zombies relative to the hero's current heading and sum zombie health, so no assertion depends on
 * where the level first put things.
 */
package belnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_SH_RECT;
import velnoro.vector2d;

/**
 * Drives the game as the update thread and renderer do: Update every 1/30 s with a translator
 * for a 480x480 game window in an 800x480 screen, and taps routed as the renderer routes them.
 */
public class c_SOLO_HERO_GAME_TRIAL_Test
{
	/**
	 * One frame at 30 Hz, so tick(30) is one second of game time.
	 */
	private static final float TICK = 1.0f / 30.0f;

	private c_SOLO_HERO_GAME_TRIAL game;
	private c_COORDINATE_TRANSLATOR cc;

	@Before
	public void setUp()
	{
		game = new c_SOLO_HERO_GAME_TRIAL(-1, new c_SOLO_HERO_GAME_CONFIGURATION(false, true, false, false, true, true, 0));
		// The translator reads GetWorldScale only after ResizeArena, so it stores the value in
		// force for this arena.
		game.ResizeArena(434, 512);
		cc = new c_COORDINATE_TRANSLATOR();
		cc.StoreDimensions(game.GetWorldScale(), 0, 0, 800, 480);
		// The game takes the left 480x480 square of the screen, which leaves x 480 to 800 free for
		// the buttons.
		cc.SetTranslationRectangle(new c_SH_RECT(0, 0, 480, 480));
		// The novice button spans x 520 to 760 and y 100 to 160, inside the free strip to the
		// right of the game window.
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
		// 640,130 is the centre of the novice rectangle: (520+760)/2 = 640 and (100+160)/2 = 130.
		game.ChooseGame(true, 640, 130);
		tick(1);
		// Setting mode 2 directly stands in for the tap in the game window, since no renderer runs
		// here.
		game.gameMode = 2;
	}

	/** Puts zombie z in front of the hero, distance world units from its centre. */
	private void placeInFront(c_ZOMBIE z, float distance)
	{
		float a = game.hero.forward.AngleFromDirection();
		// cos and sin of the heading angle give a unit step along forward, so distance is measured
		// straight ahead of the hero.
		z.x = game.hero.x + distance * (float)Math.cos(a);
		z.y = game.hero.y + distance * (float)Math.sin(a);
	}

	private float zombieHealth()
	{
		float h = 0;
		// Only the first zombieWave entries of the zombie array are summed, so a drop in the sum
		// means one of those was hit.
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
		// After one second of play, the wave number and the score are both still zero.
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
				// The zombie is placed again before each shot, so the target sits 60 units ahead
				// whatever it did since the last frame.
				placeInFront(z, 60);
				// The world point goes to screen pixels through the same translator that Shoot and
				// Update receive, so the two agree on where the zombie is.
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
		// This allows up to two seconds for the game to leave mode 2 once every zombie of the wave
		// is dead.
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
		// The loop waits up to ten seconds for the shield to lapse. Damage is checked only after
		// the shield is off.
		for (int i = 0; i < 300 && game.hero.ShieldIsActive(); i++)
		{
			tick(1);
		}
		assertTrue(!game.hero.ShieldIsActive());

		// A zombie touching the hero wears down the last point of health.
		game.hero.health = 1;
		placeInFront(game.zombie[0], 40);
		// Up to ten more seconds are allowed for contact with the zombie 40 units ahead to end the
		// game.
		for (int i = 0; i < 300 && game.gameMode == 2; i++)
		{
			tick(1);
		}

		assertEquals(5, game.gameMode);
		assertTrue(game.hero.health <= 0);
	}

	@Test
	public void agentHeadingAlongNegativeYSeesAPointJustAheadAndNotOneBehind()
	{
		c_ZOMBIE z = game.zombie[0];
		z.x = 0;
		z.y = 0;
		// The heading points almost along negative y with a slight tilt in x. Point (-5,-100) lies
		// about 100 units ahead and 5 to the side, while (0,100) lies straight behind.
		z.forward.x = 0.05f;
		z.forward.y = -1.0f;
		assertTrue(z.CanSeePoint(-5, -100));
		assertFalse(z.CanSeePoint(0, 100));
	}

	@Test
	public void gunArmElbowPointsFromItselfToTheTarget()
	{
		// Elbows either side of the body, as the texture regions set them, in units of scale.
		for (int i = 0; i < 8; i++)
		{
			// All eight indices get the same offsets, so the result does not depend on which index
			// applies.
			game.SetMaleLeftElbowPoint(i, 0.2f, 0.5f);
			game.SetMaleRightElbowPoint(i, 0.2f, -0.5f);
			game.SetFemaleLeftElbowPoint(i, 0.2f, 0.5f);
			game.SetFemaleRightElbowPoint(i, 0.2f, -0.5f);
		}
		startPlay();
		c_HERO h = game.hero;
		float a = h.forward.AngleFromDirection();
		// The target is 60 units from the hero, 0.5 radian to one side of its heading.
		float tx = h.x + 60.0f * (float)Math.cos(a + 0.5f);
		float ty = h.y + 60.0f * (float)Math.sin(a + 0.5f);
		vector2d origin = new vector2d();
		// ChooseGunArm fills origin, which the assertion uses as the starting point toward the
		// target. It returns true when it picks the left arm.
		boolean left = h.ChooseGunArm(origin, 0.0f, a, tx, ty);

		vector2d toTarget = new vector2d();
		toTarget.x = tx - origin.x;
		toTarget.y = ty - origin.y;
		// The stored elbow angle is relative to the heading: the direction from origin to target
		// minus a.
		assertEquals(toTarget.AngleFromDirection() - a, left ? h.leftElbowAngle : h.rightElbowAngle, 0.0001f);
	}

	@Test
	public void shotAtATargetBehindTheHeroIsNotFired()
	{
		startPlay();
		c_HERO h = game.hero;
		float a = h.forward.AngleFromDirection();
		int loaded = h.loaded;
		c_BULLET b = new c_BULLET(0);
		// The target is 100 units straight behind the hero. Shoot must return false, leave loaded
		// as it was and leave the bullet expired.
		assertFalse(h.Shoot(b, h.x, h.y, h.x - 100.0f * (float)Math.cos(a), h.y - 100.0f * (float)Math.sin(a), true));
		assertEquals(loaded, h.loaded);
		assertTrue(b.Expired());
	}

	@Test
	public void weakHostageHeadsForTheNearestHealthPickup()
	{
		startPlay();
		c_HOSTAGE hostage = game.hostage[0];
		c_HEALTH pickup = game.health[0];
		pickup.visibleCounter = 10.0f;
		// A visible pickup and a hostage at health 10 are what CheckHealth needs to make the
		// pickup's position the hostage's target.
		hostage.health = 10.0f;
		hostage.CheckHealth(game.GetWorldScale(), game.health);
		assertEquals(pickup.x, hostage.targetX, 0.0f);
		assertEquals(pickup.y, hostage.targetY, 0.0f);
	}

	@Test
	public void zombieWithNothingToChaseWanders()
	{
		startPlay();
		c_ZOMBIE z = game.zombie[0];
		c_CHASELIST chased = new c_CHASELIST();
		chased.Add(game.hero, 1.0f);
		placeInFront(z, 100);
		// With the hero on the chase list 100 units ahead the zombie switches to chasing. An empty
		// list on the next Update sends it to wandering.
		z.Update(TICK, 60.0f, game.GetWorldScale(), chased, false);
		assertEquals(c_ZOMBIE.e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_CHASING, z.state);

		z.Update(TICK, 60.0f, game.GetWorldScale(), new c_CHASELIST(), false);
		assertEquals(c_ZOMBIE.e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_WANDERING, z.state);
	}

	@Test
	public void laterLevelsGetTheirOwnIntroTextAndIcons()
	{
		c_LEVEL_INTRO intro = game.levelIntro;
		// assertNotSame and assertSame compare references. Levels 2 and 3 return distinct objects,
		// while 7 and 9 return the very same one.
		assertNotSame(intro.GetIntroText(2), intro.GetIntroText(3));
		assertNotSame(intro.GetIntroIcons(2), intro.GetIntroIcons(3));
		assertSame(intro.GetIntroText(7), intro.GetIntroText(9));
		assertSame(intro.GetIntroIcons(7), intro.GetIntroIcons(9));
	}

	@Test
	public void attractHeroHoldsFireWithNoZombieInSightAndStandsGroundForAWait()
	{
		game.InitialiseAttractMode();
		c_ATTRACT_MODE_HERO h = game.attractModeHero;
		h.teleportCountdown = 0.0f;
		for (c_ZOMBIE z : game.zombie)
		{
			// Every zombie is moved 10000 units away, so none can be in sight.
			z.x = h.x + 10000.0f;
		}
		float a = h.forward.AngleFromDirection();
		h.currentBestTargetX = h.x + 100.0f * (float)Math.cos(a);
		h.currentBestTargetY = h.y + 100.0f * (float)Math.sin(a);
		c_BULLET b = new c_BULLET(0);
		game.attractModeThought.availableBullet = b;
		h.FireAtWill(game.attractModeThought, true);
		// Even with a target set straight ahead, no shot leaves while no zombie is in sight, so
		// the bullet stays expired.
		assertTrue(b.Expired());

		h.waitingTime = -1.0f;
		h.StandGround();
		int standing = h.state;
		game.attractModeThought.availableBullet = null;
		// With waitingTime below zero after StandGround and no bullet available, this Update must
		// leave state unchanged.
		h.Update(TICK, 130.0f, game.GetWorldScale(), 0.0f, game.attractModeThought, true);
		assertEquals(standing, h.state);
	}
}
