/*
 * Turns the surface size and advert height into screen rectangles, loads the game's textures one
 * per call, and each frame queues the sprites, text and fills of the current game mode through
 * commonGraphics, translated by screenManager. The calls must run in order:
 * InitialiseTextureResourceSerialisedLoading resets loading, LoadNextResource runs while
 * StillLoading is true, and Resize sets the sizes and runs Layout. Until the last texture has
 * loaded, Display shows only the loading message. The layout rectangles, the scratch rectangles
 * and the score panel are shared by every screen, and each draw refills a scratch rectangle just
 * before reading it.
 */
package solo.hero.trial;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import teltetec.c_COMMON_GRAPHICS;
import teltetec.c_FONT;
import teltetec.c_TEXTURE;

import belnenex.c_AMMO;
import belnenex.c_BIRD;
import belnenex.c_BULLET;
import belnenex.c_EXPLOSION;
import belnenex.c_GAME_PARAMETERS;
import belnenex.c_GRENADE;
import belnenex.c_GRENADE_PACK;
import belnenex.c_HERO;
import belnenex.c_HOSTAGE;
import belnenex.c_LEVEL_INTRO;
import belnenex.c_MULTIPLIER;
import belnenex.c_MUZZLE_FLASH;
import belnenex.c_PICKUP;
import belnenex.c_SOLO_HERO_COLOURS;
import belnenex.c_SOLO_HERO_DRAW_PRIORITIES;
import belnenex.c_SOLO_HERO_GAME_MODES;
import belnenex.c_SOLO_HERO_GAME_TRIAL;
import belnenex.c_SOLO_HERO_STRINGS;
import belnenex.c_ZOMBIE;

import starfield.c_STAR_FIELD;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_PROPORTIONAL_RECT;
import velnoro.c_SH_RECT;
import velnoro.vector2d;

/**
 * Lays out every screen and queues each frame for the game's mode. The update thread calls Display
 * from the renderer's constructor on, so every object here exists from construction and Display
 * draws nothing that is not loaded yet. Textures load one a frame on the GL thread.
 */
public class c_SOLO_HERO_DISPLAY
{
	/**
	 * Loaded in this order; the font comes first so that the loading message can show.
	 */
	private static final int d_TEX_FONT = 0;
	/**
	 * Indices into textureResources and textures. The two arenas must stay adjacent, because
	 * DisplayGameScene picks between them by adding the arena index's low bit to d_TEX_ARENA_0.
	 */
	private static final int d_TEX_ARENA_0 = 1;
	private static final int d_TEX_ARENA_1 = 2;
	private static final int d_TEX_HEROES = 3;
	private static final int d_TEX_CHARACTERS = 4;
	private static final int d_TEX_GAME_LOGO_AND_PICKUPS = 5;
	private static final int d_TEX_SINISTER_BUTTON = 6;
	private static final int d_TEX_FEMALE_HERO_ARMS = 7;
	private static final int d_TEX_BACKGROUND_FRAME = 8;
	private static final int d_TEX_TURRET_HEROES = 9;
	private static final int d_TEX_SCROLL = 10;
	private static final int d_TEX_HIPPY_NAME = 11;
	private static final int d_TEX_SPACE_HIPPIES_LOGO = 12;
	private static final int d_TEX_PROMO_IMAGE = 13;
	private static final int d_TEX_STORE_TAB = 14;
	/**
	 * Three screengrabs of this game, at 15 to 17, are indexed by adding game.screengrabIndex. The
	 * other game's two start at 18, so the index must stay 0 to 1 there (18 and 19 are the last
	 * entries).
	 */
	private static final int d_TEX_SCREENGRAB_FIRST = 15;
	private static final int d_TEX_SPACE_HIPPIES_SCREENGRAB_FIRST = 18;

	/**
	 * Must list the drawables in the order of the d_TEX constants, because each resource is loaded
	 * into the textures slot of its own position.
	 */
	private static final int[] textureResources = {
		R.drawable.font, R.drawable.arena_0, R.drawable.arena_1, R.drawable.heroes,
		R.drawable.characters, R.drawable.game_logo_and_pickups, R.drawable.sinister_button,
		R.drawable.female_hero_arms, R.drawable.background_frame, R.drawable.turret_heroes,
		R.drawable.scroll, R.drawable.hippy_name, R.drawable.space_hippies_logo,
		R.drawable.promo_image, R.drawable.store_tab, R.drawable.screengrab_0,
		R.drawable.screengrab_1, R.drawable.screengrab_2, R.drawable.space_hippies_screengrab_0,
		R.drawable.space_hippies_screengrab_1};

	/**
	 * Seconds that the in-house banner shows each of its two stages.
	 */
	private static final float d_BANNER_STAGE_PERIOD = 10.0f;

	/**
	 * Builds each frame's draw queue and supplies the font measurements and the per-mille
	 * placement that the layout uses.
	 */
	public c_COMMON_GRAPHICS commonGraphics = new c_COMMON_GRAPHICS();
	/**
	 * Maps world and screen coordinates; Layout rebuilds it from the world scale and the game
	 * window on every change of size or advert height.
	 */
	public c_COORDINATE_TRANSLATOR screenManager = new c_COORDINATE_TRANSLATOR();
	/**
	 * Draws the score and trigger panels during play and under the instructions; its fields are
	 * wired once loading ends and refreshed every frame by CopyFrameToScorePanel.
	 */
	public c_SCORE_PANEL scorePanel = new c_SCORE_PANEL();
	public c_INSTRUCTIONS_RENDERER_ANDROID instructions = new c_INSTRUCTIONS_RENDERER_ANDROID();
	/**
	 * Initialised from screenManager in Layout, so its stars follow the current screen size.
	 */
	public c_STAR_FIELD starField = new c_STAR_FIELD();
	private c_SUMMARY_SCREEN_RENDERER summaryRenderer = new c_SUMMARY_SCREEN_RENDERER();

	/**
	 * Screen-pixel rectangles that Layout rewrites in full; in play the game window is always
	 * square.
	 */
	public c_SH_RECT gameWindow = new c_SH_RECT();
	public c_SH_RECT triggerWindow = new c_SH_RECT();
	public c_SH_RECT advertWindow = new c_SH_RECT();
	public c_SH_RECT finalScreengrabRect = new c_SH_RECT();
	public c_SH_RECT finalFacebookRect = new c_SH_RECT();
	public c_SH_RECT finalTwitterRect = new c_SH_RECT();
	public c_SH_RECT finalLogoRect = new c_SH_RECT();
	public c_SH_RECT finalLudopusRect = new c_SH_RECT();
	public c_SH_RECT dexterTabletHSFinalDest = new c_SH_RECT();
	public c_SH_RECT sinisterTabletHSFinalDest = new c_SH_RECT();
	/**
	 * The instructions dialog's two buttons, placed by LayoutInstructionsPaused and drawn by
	 * DisplayInstructionsPaused.
	 */
	public c_SH_RECT instructionsPausedYesToBeCopied = new c_SH_RECT();
	public c_SH_RECT instructionsPausedNoToBeCopied = new c_SH_RECT();

	/**
	 * Centres and radii of the round gender buttons in screen pixels; LayoutTitleScreen gives both
	 * the same X and radius.
	 */
	public float femaleButtonX, femaleButtonY, femaleButtonRadius;
	public float maleButtonX, maleButtonY, maleButtonRadius;

	/**
	 * Passed on to the score panel's draw each frame.
	 */
	public boolean isShooting;
	/**
	 * Set with SetInterfacePreference; in landscape it puts the trigger panel left of the game
	 * window.
	 */
	public boolean leftHandedInterface;

	public long delay, avgSleepTime, sleepTime, worstSleepTime, stalled;

	/**
	 * nextTexture starts equal to the array length, so StillLoading is false until
	 * InitialiseTextureResourceSerialisedLoading resets it to 0.
	 */
	private c_TEXTURE[] textures = new c_TEXTURE[textureResources.length];
	private int nextTexture = textureResources.length;
	/**
	 * Null until the last texture has loaded; Display uses that null to show the loading screen.
	 */
	private c_SOLO_HERO_TEXTURE_REGIONS textureRegions;
	private c_FONT font;
	/**
	 * Set in Resize and applied to the font when it is created, so the font is scaled whichever of
	 * the two runs first.
	 */
	private float fontScale;

	private c_SOLO_HERO_GAME_TRIAL game;
	private int screenWidth, screenHeight;
	/**
	 * Starts at 0 and changes only through AdjustAdvertHeight.
	 */
	private int advertHeight;
	private int defaultAdvertSize;
	/**
	 * While true, Display draws the in-house banner in the advert strip and TapDefaultBanner
	 * accepts presses on it.
	 */
	private boolean defaultAdvertIsPrimary = true;
	/**
	 * Recomputed at the start of each Display from the game's advert tick.
	 */
	private boolean secondStageBanner;

	/**
	 * Scratch rectangle of the update thread, filled just before each draw that reads it.
	 */
	private c_SH_RECT dRect = new c_SH_RECT();
	/**
	 * The area below the advert strip; the layout's own, since it runs on the GL thread.
	 */
	private c_SH_RECT contentRect = new c_SH_RECT();

	/**
	 * Must run before the first LoadNextResource on each surface; after it StillLoading stays true
	 * for one call per texture.
	 */
	public void InitialiseTextureResourceSerialisedLoading(GL10 gl, Context context, c_SOLO_HERO_GAME_TRIAL in_game)
	{
		// A new surface has lost every GL texture, so everything loads again.
		game = in_game;
		// With the regions and font cleared, Display draws only the black loading screen, so
		// nothing reads a texture of the lost surface.
		textureRegions = null;
		font = null;
		nextTexture = 0;
		// Transparent texels are not drawn.
		gl.glAlphaFunc(GL10.GL_GREATER, 0.5f);
	}

	/**
	 * True while any texture is still to load; LoadNextResource must only be called while this is
	 * true, since it indexes textures with nextTexture.
	 */
	public boolean StillLoading()
	{
		return nextTexture < textureResources.length;
	}

	/**
	 * Loads exactly one texture per call, so a frame never waits for all of them; the last call
	 * also builds the regions and wires the score panel.
	 */
	public void LoadNextResource(GL10 gl, Context context, c_SOLO_HERO_GAME_TRIAL in_game)
	{
		textures[nextTexture] = new c_TEXTURE(gl, context, textureResources[nextTexture]);
		// The font is built as soon as its sheet has loaded, so the loading message can show from
		// the next frame.
		if (nextTexture == d_TEX_FONT)
		{
			c_FONT f = new c_FONT(textures[d_TEX_FONT]);
			// If Resize has not run yet, fontScale is still 0 here; Resize scales an existing font
			// again when it does run.
			f.SetPixelScale(fontScale);
			font = f;
		}
		nextTexture++;
		if (!StillLoading())
		{
			// Built only after every slot is filled, because the regions are taken from nine of
			// the sheets at once.
			c_SOLO_HERO_TEXTURE_REGIONS tr = new c_SOLO_HERO_TEXTURE_REGIONS(textures[d_TEX_ARENA_0],
				textures[d_TEX_HEROES], textures[d_TEX_CHARACTERS], textures[d_TEX_GAME_LOGO_AND_PICKUPS],
				textures[d_TEX_SINISTER_BUTTON], textures[d_TEX_FEMALE_HERO_ARMS], textures[d_TEX_BACKGROUND_FRAME],
				textures[d_TEX_TURRET_HEROES], textures[d_TEX_SCROLL]);
			tr.InitialiseHippyName(textures[d_TEX_HIPPY_NAME]);
			tr.InitialiseSpaceHippiesLogo(textures[d_TEX_SPACE_HIPPIES_LOGO]);
			tr.InitialisePromoImage(textures[d_TEX_PROMO_IMAGE]);
			tr.InitialiseStoreTabAspectRatio(textures[d_TEX_STORE_TAB]);
			tr.SetHeroElbowPositions(in_game);
			// The game sizes its arena from the floor region's width and the width of the arena
			// sheet.
			in_game.ResizeArena(tr.ArenaFloorWidth(), textures[d_TEX_ARENA_0].width);

			// The score panel draws from these references; they are set again on every reload,
			// since the textures are new objects.
			scorePanel.game = in_game;
			scorePanel.saveData = in_game.GetSaveData();
			scorePanel.textureRegions = tr;
			scorePanel.font = font;
			scorePanel.iconsTexture = textures[d_TEX_GAME_LOGO_AND_PICKUPS];
			scorePanel.backgroundFrame = textures[d_TEX_BACKGROUND_FRAME];
			scorePanel.sinisterTexture = textures[d_TEX_SINISTER_BUTTON];
			// Assigned last: Display treats a non-null value as the end of loading, so by then the
			// score panel is already wired.
			textureRegions = tr;
		}
	}

	/**
	 * Example, 800 by 480: defaultAdvertSize = 48, and fontScale = 480 * 0.055 / 40 = 0.66, so the
	 * 40-pixel rows render about 26 pixels high.
	 */
	public void Resize(GL10 gl, int w, int h, c_SOLO_HERO_GAME_TRIAL in_game)
	{
		game = in_game;
		screenWidth = w;
		screenHeight = h;
		// A smart banner is about a tenth of the short side high.
		defaultAdvertSize = Math.min(w, h) / 10;
		// Eleven panel lines fit in two thirds of the height; the font sheet's rows are 40 pixels.
		fontScale = Math.min(w, h) * 0.055f / 40.0f;
		// The font is still null before its sheet loads; LoadNextResource then applies fontScale
		// when it creates it.
		if (font != null)
		{
			font.SetPixelScale(fontScale);
		}
		// Resize sets game first, so Layout can read the world scale and write the game's button
		// rectangles.
		Layout();
	}

	/**
	 * Places the advert strip at the top, a square game window below it, and the trigger panel
	 * beside it in landscape (on the side of the hand that shoots) or below it in portrait, with a
	 * score strip above the window.
	 */
	private void Layout()
	{
		// Landscape example, 800 by 480 with a 48-pixel advert: side = min(432, 600) = 432, so a
		// right-handed layout gets the game window (0,48,432,480) and the trigger
		// (432,48,800,480). Portrait example, 480 by 800: side = min(480, 552) = 480, scoreHeight
		// = 272 * 2 / 5 = 108, score (0,48,480,156), game (0,156,480,636), trigger
		// (0,636,480,800).
		int w = screenWidth;
		int h = screenHeight;
		// Clamping to h keeps every height below the strip at zero or more when an advert taller
		// than the screen is reported.
		int ad = Math.min(advertHeight, h);
		advertWindow.Set(0, 0, w, ad);

		if (w >= h)
		{
			// Taking w minus a quarter of w leaves at least a quarter of the width for the trigger
			// panel.
			int side = Math.min(h - ad, w - (w >> 2));
			if (leftHandedInterface)
			{
				triggerWindow.Set(0, ad, w - side, h);
				gameWindow.Set(w - side, ad, w, ad + side);
			}
			else
			{
				gameWindow.Set(0, ad, side, ad + side);
				triggerWindow.Set(side, ad, w, h);
			}
			// Emptied in landscape, so DisplaySurround's maximum with its bottom falls back to the
			// advert strip.
			scorePanel.portraitScoreFinalRect.Set(0, 0, 0, 0);
		}
		else
		{
			// A quarter of the height is held back for the score strip and trigger panel, which
			// share what the square leaves, two fifths and three fifths.
			int side = Math.min(w, (h - ad) - (h >> 2));
			int scoreHeight = ((h - ad) - side) * 2 / 5;
			scorePanel.portraitScoreFinalRect.Set(0, ad, w, ad + scoreHeight);
			gameWindow.Set((w - side) >> 1, ad + scoreHeight, (w + side) >> 1, ad + scoreHeight + side);
			triggerWindow.Set(0, gameWindow.bottom, w, h);
		}
		// The panel gets its own copy, so later changes to triggerWindow do not reach it until the
		// next Layout.
		CopyRect(scorePanel.triggerFinalRect, triggerWindow);

		// World coordinates are mapped onto the game window; the star field is initialised after,
		// because it reads this translator.
		screenManager.StoreDimensions(game.GetWorldScale(), 0, 0, w, h);
		screenManager.SetTranslationRectangle(gameWindow);
		starField.Initialise(screenManager);

		// These place rectangles relative to advertWindow.bottom, so they must run after the strip
		// is set.
		LayoutTitleScreen();
		LayoutFinalScreens();
		LayoutInstructionsPaused();
	}

	private static void CopyRect(c_SH_RECT d, c_SH_RECT s)
	{
		d.Set(s.left, s.top, s.right, s.bottom);
	}

	/**
	 * Per mille of the area below the advert strip.
	 */
	private void PlaceInContent(c_SH_RECT d, int l, int t, int r, int b)
	{
		// The content area is rebuilt on every call, so it tracks the current strip height; each
		// edge is placed separately, as a per-mille position within that area.
		c_SH_RECT content = contentRect;
		content.Set(0, advertWindow.bottom, screenWidth, screenHeight);
		d.left = commonGraphics.CalculateHorizontalPositionWithinWindow(content, l);
		d.top = commonGraphics.CalculateVerticalPositionWithinWindow(content, t);
		d.right = commonGraphics.CalculateHorizontalPositionWithinWindow(content, r);
		d.bottom = commonGraphics.CalculateVerticalPositionWithinWindow(content, b);
	}

	private void LayoutTitleScreen()
	{
		// Writes the game's own novice, instructions and credits rectangles, which
		// DisplayTitleScreen then draws as buttons.
		PlaceInContent(finalLogoRect, 250, 20, 750, 300);
		PlaceInContent(game.novice, 350, 340, 650, 450);
		PlaceInContent(game.instructions, 350, 480, 650, 590);
		PlaceInContent(game.credits, 350, 620, 650, 730);
		PlaceInContent(finalLudopusRect, 20, 830, 220, 980);
		PlaceInContent(finalFacebookRect, 780, 830, 880, 980);
		PlaceInContent(finalTwitterRect, 890, 830, 990, 980);
		PlaceInContent(dexterTabletHSFinalDest, 780, 340, 950, 560);
		PlaceInContent(sinisterTabletHSFinalDest, 780, 600, 950, 820);

		// Example, 800 by 480 with a 48-pixel strip: contentHeight 432, radius 38.88, both buttons
		// at x 120, male at y 229.44 and female at y 333.12.
		int contentHeight = screenHeight - advertWindow.bottom;
		float radius = Math.min(screenWidth, contentHeight) * 0.09f;
		maleButtonRadius = femaleButtonRadius = radius;
		maleButtonX = femaleButtonX = screenWidth * 0.15f;
		maleButtonY = advertWindow.bottom + contentHeight * 0.42f;
		femaleButtonY = advertWindow.bottom + contentHeight * 0.66f;
	}

	private void LayoutFinalScreens()
	{
		// Between the title's logo (20 to 300) and its link buttons (830 to 980), with room for
		// text above and below.
		PlaceInContent(finalScreengrabRect, 320, 330, 680, 680);
	}

	private void LayoutInstructionsPaused()
	{
		// The frame spans 300 to 740, and the two buttons sit in its lower part (560 to 680),
		// leaving room above them for the two text lines.
		PlaceInContent(instructionsPausedFrame, 250, 300, 750, 740);
		PlaceInContent(instructionsPausedYesToBeCopied, 300, 560, 480, 680);
		PlaceInContent(instructionsPausedNoToBeCopied, 520, 560, 700, 680);
	}

	/**
	 * Switches the in-house banner on; Display and TapDefaultBanner read the flag each time.
	 */
	public void SetDefaultAdvertAsPrimary()
	{
		defaultAdvertIsPrimary = true;
	}

	public void SetDefaultAdvertAsSecondary()
	{
		defaultAdvertIsPrimary = false;
	}

	/**
	 * A tenth of the screen's shorter side, set in Resize; it is 0 before the first Resize.
	 */
	public int GetDefaultAdvertSize()
	{
		return defaultAdvertSize;
	}

	/**
	 * Lays out again only when the height actually changes and once a game is known, since Layout
	 * reads the game's world scale and rectangles.
	 */
	public void AdjustAdvertHeight(int px)
	{
		if (px != advertHeight)
		{
			advertHeight = px;
			if (game != null)
			{
				Layout();
			}
		}
	}

	/**
	 * True when the in-house banner is showing the other game's stage.
	 */
	public boolean SecondStageAdvertBanner()
	{
		// Reflects the last Display, since that is where the stage is recomputed.
		return secondStageBanner;
	}

	/**
	 * A press on the in-house banner opens the full-screen advert of the stage it shows, on the
	 * screens where the game lets the banner be clicked.
	 */
	public boolean TapDefaultBanner(int x, int y, c_COORDINATE_TRANSLATOR cc)
	{
		// The hit test uses the advert strip in screen pixels, so a press counts only while the
		// banner is primary and the game allows clicks.
		if (defaultAdvertIsPrimary && game.CanClickAdvertBanner() && advertWindow.Contains(x, y))
		{
			// Opens the advert of whichever stage the banner is showing at the moment of the
			// press.
			if (secondStageBanner)
			{
				game.InitialiseFullScreenSpaceHippiesAdvert();
			}
			else
			{
				game.InitialiseFullScreenSoloHeroAdvert();
			}
			return true;
		}
		return false;
	}

	/**
	 * Also sets the panel's copy directly, so the panel changes side before the next
	 * CopyFrameToScorePanel.
	 */
	public void SetInterfacePreference(boolean left)
	{
		leftHandedInterface = left;
		scorePanel.leftHandedInterface = left;
		if (game != null)
		{
			Layout();
		}
	}

	/**
	 * Sets game first, because every helper below reads it; the in-house banner is queued after
	 * the mode's drawing.
	 */
	public void Display(c_SOLO_HERO_GAME_TRIAL in_game)
	{
		game = in_game;
		c_SOLO_HERO_TEXTURE_REGIONS tr = textureRegions;
		c_COORDINATE_TRANSLATOR cc = screenManager;

		// Still loading: a black screen, with the message only once the font sheet has loaded.
		if (tr == null)
		{
			commonGraphics.SetRendererBackgroundColour(0.0f, 0.0f, 0.0f);
			if (font != null)
			{
				DisplayCentredMessage(c_SOLO_HERO_STRINGS.loadingMessage, screenWidth >> 1, screenHeight >> 1, 1.0f, 1.0f, 1.0f);
			}
			return;
		}

		// The banner alternates stages every d_BANNER_STAGE_PERIOD seconds of adTick; for example,
		// an adTick of 5 gives 0 and the first stage, 15 gives 1 and the second, and 25 gives 2
		// and the first again.
		secondStageBanner = ((int)(game.adTick / d_BANNER_STAGE_PERIOD) & 1) == 1;
		commonGraphics.SetRendererBackgroundColour(c_SOLO_HERO_COLOURS.d_NON_GAME_BACKGROUND_RED,
			c_SOLO_HERO_COLOURS.d_NON_GAME_BACKGROUND_GREEN, c_SOLO_HERO_COLOURS.d_NON_GAME_BACKGROUND_BLUE);

		switch (game.gameMode)
		{
			case c_SOLO_HERO_GAME_MODES.d_GM_TITLE_SCREEN:
				starField.Draw(cc, commonGraphics, 30);
				DisplayTitleScreen(tr);
				break;

			// Play and the test modes share the scene with the score panel over it.
			case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORMATION_TEST:
			case c_SOLO_HERO_GAME_MODES.d_GM_BEHIND_TEST:
			case c_SOLO_HERO_GAME_MODES.d_GM_MACHINE_GUN_TEST:
				DisplayGameScene(tr, game.gameTint);
				DisplayScorePanel(tr);
				break;

			// The attract demo shows the scene with its caption and no score panel.
			case c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE:
				DisplayGameScene(tr, game.gameTint);
				DisplayAttractText();
				break;

			// The level summary is drawn over the frozen scene and panel.
			case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
				DisplayGameScene(tr, game.gameTint);
				DisplayScorePanel(tr);
				DisplaySummary(tr);
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
				DisplayGameScene(tr, game.gameTint);
				DisplayScorePanel(tr);
				DisplayLevelIntro(tr);
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
				DisplayGameScene(tr, game.gameTint);
				DisplayScorePanel(tr);
				DisplayGameOver();
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_PAUSED:
				DisplayGameScene(tr, game.gameTint);
				DisplayScorePanel(tr);
				DisplayPaused();
				break;

			// The instructions renderer decides whether any scene shows under its slides.
			case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_INSTRUCTIONS:
				DisplayInstructions(tr);
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_PAUSE_INSTRUCTIONS:
				DisplayInstructionsPaused(tr);
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_CREDITS:
				starField.Draw(cc, commonGraphics, 30);
				DisplayCredits();
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_TRIAL_COMPLETE:
				starField.Draw(cc, commonGraphics, 30);
				DisplayTrialComplete(tr);
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_NEW_HIGH_SCORE:
				starField.Draw(cc, commonGraphics, 30);
				DisplayNewHighScore();
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SOLO_HERO_ADVERT:
			case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT:
				starField.Draw(cc, commonGraphics, 30);
				DisplayFullScreenAdvert(tr);
				break;

			// Any other mode draws only the background and the banner.
			default:
				break;
		}

		// Queued after the mode's drawing, so the banner covers the strip on every screen.
		if (defaultAdvertIsPrimary)
		{
			DisplayDefaultBanner(tr);
		}
	}

	/**
	 * x is taken as the centre: half the rendered width is subtracted before drawing, and y is
	 * passed on unchanged.
	 */
	private void DisplayCentredMessage(String s, int x, int y, float r, float g, float b)
	{
		x -= commonGraphics.RenderedFontStringWidth(font, s) >> 1;
		commonGraphics.DisplayMessage(screenManager, font, s, x, y, r, g, b, 0);
	}

	/**
	 * A framed button with its label centred.
	 */
	private void DisplayButton(c_SH_RECT rect, String label, float br, float bg, float bb, float er, float eg, float eb, float tr, float tg, float tb)
	{
		// The edge colour fills the whole rectangle, and the back colour fills it inset by the
		// edge width; a 60-pixel-high button gets a 5-pixel edge, and never less than 1 pixel.
		commonGraphics.AreaFill(screenManager, rect.left, rect.top, rect.right, rect.bottom, er, eg, eb, 2);
		int edge = Math.max(1, (rect.bottom - rect.top) / 12);
		commonGraphics.AreaFill(screenManager, rect.left + edge, rect.top + edge, rect.right - edge, rect.bottom - edge, br, bg, bb, 1);
		// Centres the text vertically by starting half a font height above the middle.
		int y = ((rect.top + rect.bottom) >> 1) - (commonGraphics.RenderedFontHeight(font) >> 1);
		DisplayCentredMessage(label, (rect.left + rect.right) >> 1, y, tr, tg, tb);
	}

	/**
	 * Fits a region of the given aspect ratio inside rect, centred, and draws it there.
	 */
	private void DisplayFitted(c_SH_RECT rect, float aspect, c_TEXTURE texture, c_PROPORTIONAL_RECT source, float t, int priority)
	{
		// A rectangle wider than the aspect keeps its height, and a taller one keeps its width;
		// for example, 400 by 100 with an aspect of 2 gives 4 > 2, so the height is kept. With
		// zero height it is drawn uncorrected.
		CopyRect(dRect, rect);
		float rw = rect.right - rect.left;
		float rh = rect.bottom - rect.top;
		if (rh > 0 && rw / rh > aspect)
		{
			commonGraphics.CorrectRectangleAspectMaintainHeight(dRect, aspect);
		}
		else if (rh > 0)
		{
			commonGraphics.CorrectRectangleAspectMaintainWidth(dRect, aspect);
		}
		commonGraphics.DrawScaledTile2d(screenManager, dRect, false, false, texture, source, t, t, t, priority);
	}

	private static float Aspect(c_PROPORTIONAL_RECT p, c_TEXTURE t)
	{
		// Converts the proportional region to pixels through the sheet's size; for example, 0.5 by
		// 0.25 of a 512 by 256 sheet gives 256 / 64 = 4. A zero-height region gives a float
		// infinity or NaN, not an exception.
		return ((p.right - p.left) * t.width) / ((p.bottom - p.top) * t.height);
	}

	private void DisplayTitleScreen(c_SOLO_HERO_TEXTURE_REGIONS tr)
	{
		c_TEXTURE icons = textures[d_TEX_GAME_LOGO_AND_PICKUPS];
		// The font height, used to place the high score line above the bottom of the Ludopus
		// rectangle.
		int fh = commonGraphics.RenderedFontHeight(font);

		// The logo and the Ludopus image are drawn fitted to their rectangles, so a different
		// screen shape adds margins instead of distorting them.
		DisplayFitted(finalLogoRect, tr.LogoAspectRatio(), icons, tr.NewLogo(), 1.0f, 3);
		DisplayFitted(finalLudopusRect, c_SOLO_HERO_TEXTURE_REGIONS.LudopusAspectRatio(), textures[d_TEX_HEROES], tr.Ludopus(), 1.0f, 3);

		DisplayButton(game.novice, c_SOLO_HERO_STRINGS.noviceButtonString,
			c_SOLO_HERO_COLOURS.d_BN_BACK_R, c_SOLO_HERO_COLOURS.d_BN_BACK_G, c_SOLO_HERO_COLOURS.d_BN_BACK_B,
			c_SOLO_HERO_COLOURS.d_BN_EDGE_R, c_SOLO_HERO_COLOURS.d_BN_EDGE_G, c_SOLO_HERO_COLOURS.d_BN_EDGE_B,
			c_SOLO_HERO_COLOURS.d_BN_TEXT_R, c_SOLO_HERO_COLOURS.d_BN_TEXT_G, c_SOLO_HERO_COLOURS.d_BN_TEXT_B);
		DisplayButton(game.instructions, c_SOLO_HERO_STRINGS.instructionsButtonString,
			c_SOLO_HERO_COLOURS.d_BI_BACK_R, c_SOLO_HERO_COLOURS.d_BI_BACK_G, c_SOLO_HERO_COLOURS.d_BI_BACK_B,
			c_SOLO_HERO_COLOURS.d_BI_EDGE_R, c_SOLO_HERO_COLOURS.d_BI_EDGE_G, c_SOLO_HERO_COLOURS.d_BI_EDGE_B,
			c_SOLO_HERO_COLOURS.d_BI_TEXT_R, c_SOLO_HERO_COLOURS.d_BI_TEXT_G, c_SOLO_HERO_COLOURS.d_BI_TEXT_B);
		DisplayButton(game.credits, c_SOLO_HERO_STRINGS.creditsButtonString,
			c_SOLO_HERO_COLOURS.d_BC_BACK_R, c_SOLO_HERO_COLOURS.d_BC_BACK_G, c_SOLO_HERO_COLOURS.d_BC_BACK_B,
			c_SOLO_HERO_COLOURS.d_BC_EDGE_R, c_SOLO_HERO_COLOURS.d_BC_EDGE_G, c_SOLO_HERO_COLOURS.d_BC_EDGE_B,
			c_SOLO_HERO_COLOURS.d_BC_TEXT_R, c_SOLO_HERO_COLOURS.d_BC_TEXT_G, c_SOLO_HERO_COLOURS.d_BC_TEXT_B);

		// The chosen gender shows at full tint, the other dimmed; heroGender true is female.
		float maleTint = game.heroGender ? 0.4f : 1.0f;
		// The tint multiplies all three colours, so 0.4 darkens the gender not chosen, both the
		// button and its name.
		float femaleTint = game.heroGender ? 1.0f : 0.4f;
		DisplayRoundButton(maleButtonX, maleButtonY, maleButtonRadius, icons, tr.MaleButton(), maleTint);
		DisplayRoundButton(femaleButtonX, femaleButtonY, femaleButtonRadius, icons, tr.FemaleButton(), femaleTint);
		// Each name starts at the bottom of its circle, one radius below the centre.
		DisplayCentredMessage(c_SOLO_HERO_STRINGS.arthurNameString, (int)maleButtonX, (int)(maleButtonY + maleButtonRadius), maleTint, maleTint, maleTint);
		DisplayCentredMessage(c_SOLO_HERO_STRINGS.marthaNameString, (int)femaleButtonX, (int)(femaleButtonY + femaleButtonRadius), femaleTint, femaleTint, femaleTint);

		// The chosen interface side shows at full tint; GetInterfacePreference true is left-handed.
		boolean left = game.GetInterfacePreference();
		// The tablet with the right string lights when the interface is right-handed, and the
		// other when it is left-handed.
		DisplayTablet(dexterTabletHSFinalDest, icons, tr.DexterButton(), c_SOLO_HERO_STRINGS.right, left ? 0.4f : 1.0f);
		DisplayTablet(sinisterTabletHSFinalDest, icons, tr.SinisterButton(), c_SOLO_HERO_STRINGS.left, left ? 1.0f : 0.4f);

		// One font height above the bottom of finalLudopusRect, at the screen's horizontal centre.
		String hs = c_SOLO_HERO_STRINGS.highScoreHeadingString + ": " + game.GetSaveData().HighScore();
		DisplayCentredMessage(hs, screenWidth >> 1, finalLudopusRect.bottom - fh, 1.0f, 1.0f, 0.5f);

		DisplaySocialButtons();
	}

	/**
	 * The round button is drawn as the square that bounds its circle, 2 * radius on each side,
	 * with the edges truncated to whole pixels.
	 */
	private void DisplayRoundButton(float x, float y, float radius, c_TEXTURE texture, c_PROPORTIONAL_RECT source, float t)
	{
		dRect.Set((int)(x - radius), (int)(y - radius), (int)(x + radius), (int)(y + radius));
		commonGraphics.DrawScaledTile2d(screenManager, dRect, false, false, texture, source, t, t, t, 1);
	}

	/**
	 * The tablet's button above its two lines of text; scratch of the update thread.
	 */
	private c_SH_RECT tabletIconRect = new c_SH_RECT();

	/**
	 * The icon takes the rectangle less two font lines, and the text fills those lines; for
	 * example, a 200-pixel rectangle with a 26-pixel font gets a 148-pixel icon area.
	 */
	private void DisplayTablet(c_SH_RECT rect, c_TEXTURE icons, c_PROPORTIONAL_RECT button, String side, float t)
	{
		int fh = commonGraphics.RenderedFontHeight(font);
		// Also the first text line's top, so the icon and the text never overlap.
		tabletIconRect.Set(rect.left, rect.top, rect.right, rect.bottom - 2 * fh);
		DisplayFitted(tabletIconRect, 1.0f, icons, button, t, 1);
		int mx = (rect.left + rect.right) >> 1;
		DisplayCentredMessage(side + " " + c_SOLO_HERO_STRINGS.handed, mx, rect.bottom - 2 * fh, t, t, t);
		DisplayCentredMessage(c_SOLO_HERO_STRINGS.interfaceString, mx, rect.bottom - fh, t, t, t);
	}

	/**
	 * The in-house banner: this game's logo, or in its second stage the other game's name.
	 */
	private void DisplayDefaultBanner(c_SOLO_HERO_TEXTURE_REGIONS tr)
	{
		// The black fill goes first, so the fitted logo leaves black bars where the strip's shape
		// differs from it.
		commonGraphics.AreaFill(screenManager, advertWindow.left, advertWindow.top, advertWindow.right, advertWindow.bottom, 0.0f, 0.0f, 0.0f, 1);
		if (secondStageBanner)
		{
			c_TEXTURE logo = textures[d_TEX_SPACE_HIPPIES_LOGO];
			// The aspect comes from the logo's own sheet, since its region is proportional to that
			// texture.
			DisplayFitted(advertWindow, Aspect(tr.SpaceHippiesNameLogo(), logo), logo, tr.SpaceHippiesNameLogo(), 1.0f, 0);
		}
		else
		{
			DisplayFitted(advertWindow, tr.LogoAspectRatio(), textures[d_TEX_GAME_LOGO_AND_PICKUPS], tr.NewLogo(), 1.0f, 0);
		}
	}

	// ---- The game scene and its score panel (modes 2, 8, and still under 3, 4, 5, 9, 10) ----

	/**
	 * Scratch of the update thread: an arm's elbow and hand in the world.
	 */
	private vector2d elbow = new vector2d();
	private vector2d hand = new vector2d();

	/**
	 * The arena and everything in it, in world coordinates moved by the shake, every colour scaled
	 * by tint. Sprites come in order of importance, since a full pool drops the later ones.
	 */
	private void DisplayGameScene(c_SOLO_HERO_TEXTURE_REGIONS tr, float tint)
	{
		// Every pass over the pools below draws only live or visible entries, so pool slots can be
		// reused without clearing.
		float t = tint;
		float ws = game.GetWorldScale();
		float os = game.GetArenaOuterScale();
		c_GAME_PARAMETERS gp = game.GetGameParameters();
		c_HERO hero = game.IdentifyCurrentHero();
		c_TEXTURE heroes = textures[d_TEX_HEROES];
		c_TEXTURE characters = textures[d_TEX_CHARACTERS];
		c_TEXTURE icons = textures[d_TEX_GAME_LOGO_AND_PICKUPS];
		int agent = c_SOLO_HERO_DRAW_PRIORITIES.d_AGENT_PRIORITY;
		int i;

		// The floor covers the world, which is the game window; its borders lie beyond it, out to
		// the outer scale, and show only as the arena shakes.
		c_TEXTURE arena = textures[d_TEX_ARENA_0 + (game.GetArenaIndex() & 1)];
		// Edges come as left, top, right, bottom with the top above zero; with a world scale of 1
		// and an outer scale of 1.2, the floor spans -1 to 1, and the left border spans x from
		// -1.2 to -1 between y -1 and 1.
		DisplayArenaPart(-ws, ws, ws, -ws, arena, tr.ArenaFloor(), t);
		DisplayArenaPart(-os, os, os, ws, arena, tr.ArenaTop(), t);
		DisplayArenaPart(-os, -ws, os, -os, arena, tr.ArenaBottom(), t);
		DisplayArenaPart(-os, ws, -ws, -ws, arena, tr.ArenaLeft(), t);
		DisplayArenaPart(ws, ws, os, -ws, arena, tr.ArenaRight(), t);

		// Only the first zombieWave slots are drawn, so the pool must hold at least that many.
		for (i = 0; i < gp.zombieWave; i++)
		{
			c_ZOMBIE z = game.zombie[i];
			if (z.IsAlive())
			{
				// Variant 0 is zombie A, on the heroes sheet.
				DisplaySceneSprite(z.x, z.y, z.forward.AngleFromDirection(), z.scale, z.variety == 0 ? heroes : characters, tr.Zombie((int)z.realFrame, z.variety), t, t, t, agent);
			}
		}
		for (i = 0; i < gp.hostageWave; i++)
		{
			c_HOSTAGE h = game.hostage[i];
			if (h.IsAlive())
			{
				DisplaySceneSprite(h.x, h.y, h.forward.AngleFromDirection(), h.scale, characters, tr.Hostage((int)h.realFrame, h.variety), t, t, t, agent);
			}
		}

		if (hero.IsAlive())
		{
			DisplayHero(tr, hero, t);
		}

		// Four slots of each pickup kind are read, so every pickup pool must hold at least four.
		for (i = 0; i < 4; i++)
		{
			c_AMMO a = game.ammo[i];
			// An exploding ammo box is drawn as its blast; otherwise DisplayPickup draws it only
			// while visible.
			if (a.IsVisible() && a.IsExploding())
			{
				DisplayBlast(tr, a.x, a.y, a.blastRadius, a.d_MAXIMUM_BLAST_RADIUS(a.scale), c_SOLO_HERO_COLOURS.d_AMMO_EXPLODE_R * t, c_SOLO_HERO_COLOURS.d_AMMO_EXPLODE_G * t, c_SOLO_HERO_COLOURS.d_AMMO_EXPLODE_B * t);
			}
			else
			{
				DisplayPickup(a, tr.Ammo(), c_SOLO_HERO_COLOURS.d_AMMO_SPRITE_RED * t, c_SOLO_HERO_COLOURS.d_AMMO_SPRITE_GREEN * t, c_SOLO_HERO_COLOURS.d_AMMO_SPRITE_BLUE * t);
			}
			DisplayPickup(game.health[i], tr.Health(), t, t, t);
			if (gp.enableSuperboots)
			{
				DisplayPickup(game.superboots[i], tr.Superboots(), t, t, t);
			}
			if (gp.enableShields)
			{
				DisplayPickup(game.shield[i], tr.Shield(), c_SOLO_HERO_COLOURS.d_SHIELD_SPRITE_RED * t, c_SOLO_HERO_COLOURS.d_SHIELD_SPRITE_GREEN * t, c_SOLO_HERO_COLOURS.d_SHIELD_SPRITE_BLUE * t);
			}
			c_GRENADE_PACK p = game.grenadePack[i];
			// Grenade packs are drawn only while grenades are enabled, as a blast while exploding
			// and as a pickup otherwise.
			if (gp.enableGrenades && p.IsVisible() && p.IsExploding())
			{
				DisplayBlast(tr, p.x, p.y, p.blastRadius, p.d_MAXIMUM_GRENADE_PACK_BLAST_RADIUS(p.scale), c_SOLO_HERO_COLOURS.d_GRENADE_PACK_COLOUR_RED * t, c_SOLO_HERO_COLOURS.d_GRENADE_PACK_COLOUR_GREEN * t, c_SOLO_HERO_COLOURS.d_GRENADE_PACK_COLOUR_BLUE * t);
			}
			else if (gp.enableGrenades)
			{
				DisplayPickup(p, tr.GrenadePack(), c_SOLO_HERO_COLOURS.d_GRENADE_PACK_SPRITE_RED * t, c_SOLO_HERO_COLOURS.d_GRENADE_PACK_SPRITE_GREEN * t, c_SOLO_HERO_COLOURS.d_GRENADE_PACK_SPRITE_BLUE * t);
			}
		}

		for (i = 0; i < game.bullets.length; i++)
		{
			c_BULLET b = game.bullets[i];
			if (!b.Expired())
			{
				DisplaySceneSprite(b.x, b.y, b.velocity.AngleFromDirection(), b.scale, icons, tr.Bullet(), t, t, t, agent);
			}
		}

		for (i = 0; i < game.grenade.length; i++)
		{
			c_GRENADE g = game.grenade[i];
			// An exploding grenade shows its blast whether or not it has expired.
			if (g.isExploding)
			{
				DisplayBlast(tr, g.x, g.y, g.blastRadius, g.d_MAXIMUM_GRENADE_BLAST_RADIUS(g.scale), c_SOLO_HERO_COLOURS.d_GRENADE_EXPLODE_R * t, c_SOLO_HERO_COLOURS.d_GRENADE_EXPLODE_G * t, c_SOLO_HERO_COLOURS.d_GRENADE_EXPLODE_B * t);
			}
			else if (!g.Expired())
			{
				// Thrown up and falling back: it looks twice the size at the top of its flight.
				DisplaySceneSprite(g.x, g.y, g.currentAngle, g.scale * 0.5f * (1.0f + g.altitude), icons, tr.Grenade(), t, t, t, c_SOLO_HERO_DRAW_PRIORITIES.d_GRENADE_PRIORITY);
			}
		}

		if (gp.enableBirds)
		{
			for (i = 0; i < gp.birdWave; i++)
			{
				c_BIRD b = game.bird[i];
				if (b.IsVisible())
				{
					// The bird's scale comes from the hero, passed to GetScale.
					DisplaySceneSprite(b.x, b.y, b.velocity.AngleFromDirection(), b.GetScale(hero), icons, tr.Bird(), t, t, t, c_SOLO_HERO_DRAW_PRIORITIES.d_BIRD_PRIORITY);
				}
			}
		}

		for (i = 0; i < game.explosion.length; i++)
		{
			c_EXPLOSION e = game.explosion[i];
			if (e.IsVisible())
			{
				// The frame rises as period runs down: frame 0 at the full standard period, and
				// half the frame count halfway.
				int f = (int)((1.0f - e.period / c_EXPLOSION.d_EXPLOSION_STANDARD_PERIOD) * c_EXPLOSION.d_NUM_EXPLOSION_FRAMES);
				DisplaySceneSprite(e.x, e.y, e.angle, e.scale, heroes, tr.Explosion(f), e.r * t, e.g * t, e.b * t, c_SOLO_HERO_DRAW_PRIORITIES.d_MULTIPLIER_PRIORITY);
			}
		}

		// Each multiplier is drawn as a block spanning 2 * scale high and 2 * scale * aspect wide,
		// so the region keeps its shape; the shake is added by hand, because this does not go
		// through DisplaySceneSprite.
		for (i = 0; i < game.multiplier.length; i++)
		{
			c_MULTIPLIER m = game.multiplier[i];
			if (m.isVisible)
			{
				// Multipliers 2 to 5; drawn as blocks, which keep the region's shape.
				c_PROPORTIONAL_RECT frame = tr.Multiplier(m.multiplierIndex - 2);
				float w = m.scale * Aspect(frame, icons);
				commonGraphics.DrawBlock(screenManager, m.x - w + game.shakeX, m.y + m.scale + game.shakeY, m.x + w + game.shakeX, m.y - m.scale + game.shakeY,
					false, false, icons, frame, t, t, t, c_SOLO_HERO_DRAW_PRIORITIES.d_MULTIPLIER_PRIORITY);
			}
		}

		for (i = 0; i < game.muzzleFlash.length; i++)
		{
			c_MUZZLE_FLASH mf = game.muzzleFlash[i];
			if (mf.isVisible)
			{
				DisplaySceneSprite(mf.x, mf.y, mf.angle, mf.scale, icons, tr.MuzzleFlash(), t, t, t, agent);
			}
		}

		// Drawn last in the scene, so it covers any arena or sprite that spills outside the game
		// window.
		DisplaySurround(tr, t);
	}

	/**
	 * Legs and body for the frame, the arms pivoting at their elbows, and the gun turned from the
	 * heading by turretAngle. While the shield shows, the hero is invisible to the others: the
	 * invisible arms and gun, and a ring round the hero.
	 */
	private void DisplayHero(c_SOLO_HERO_TEXTURE_REGIONS tr, c_HERO hero, float t)
	{
		// Every part uses the same clipped frame index, so the legs, body and elbow offsets stay
		// in step.
		int f = hero.GetClippedFrameIndex();
		float forward = hero.forward.AngleFromDirection();
		boolean female = game.heroGender;
		boolean shielded = hero.ShieldIsActive() && hero.ShieldVisible();
		c_TEXTURE heroes = textures[d_TEX_HEROES];
		// The female arms have their own sheet; the male arms are on the heroes sheet.
		c_TEXTURE arms = female ? textures[d_TEX_FEMALE_HERO_ARMS] : heroes;
		int agent = c_SOLO_HERO_DRAW_PRIORITIES.d_AGENT_PRIORITY;

		DisplaySceneSprite(hero.x, hero.y, forward, hero.scale, heroes, female ? tr.FemaleHeroLegs(f) : tr.MaleHeroLegs(f), t, t, t, agent);
		DisplaySceneSprite(hero.x, hero.y, forward, hero.scale, heroes, female ? tr.FemaleHeroBody(f) : tr.MaleHeroBody(f), t, t, t, agent);

		// The elbow and hand scratch vectors are filled by this call, and the right arm's call
		// overwrites them, so the left arm must be queued before it.
		hero.CalculateLeftArmPositions(female ? tr.FemaleHeroLeftElbowOffset(f) : tr.MaleHeroLeftElbowOffset(f), screenManager, elbow, hand);
		// The male hero has no invisible arm regions, so his arms look the same while shielded.
		c_PROPORTIONAL_RECT arm = female ? (shielded ? tr.FemaleHeroInvisibleLeftArm() : tr.FemaleHeroLeftArm()) : tr.MaleHeroLeftArm();
		DisplaySceneSprite(elbow.x, elbow.y, hero.LeftElbowAngle(), hero.scale, arms, arm, t, t, t, agent);
		hero.CalculateRightArmPositions(female ? tr.FemaleHeroRightElbowOffset(f) : tr.MaleHeroRightElbowOffset(f), screenManager, elbow, hand);
		arm = female ? (shielded ? tr.FemaleHeroInvisibleRightArm() : tr.FemaleHeroRightArm()) : tr.MaleHeroRightArm();
		DisplaySceneSprite(elbow.x, elbow.y, hero.RightElbowAngle(), hero.scale, arms, arm, t, t, t, agent);

		c_PROPORTIONAL_RECT gun = female ? (shielded ? tr.FemaleInvisible() : tr.FemaleVisible()) : (shielded ? tr.MaleInvisible() : tr.MaleVisible());
		// The gun is drawn at the hero's centre, turned by turretAngle from the heading.
		DisplaySceneSprite(hero.x, hero.y, forward + hero.turretAngle, hero.scale, textures[d_TEX_TURRET_HEROES], gun, t, t, t, agent);

		if (shielded)
		{
			// The ring is centred on the shaken hero position with a radius of 1.2 times the
			// hero's scale.
			commonGraphics.DrawCircle(screenManager, hero.x + game.shakeX, hero.y + game.shakeY, hero.scale * 1.2f, hero.scale * 0.1f,
				c_SOLO_HERO_COLOURS.d_SHIELD_COLOUR_RED * t, c_SOLO_HERO_COLOURS.d_SHIELD_COLOUR_GREEN * t, c_SOLO_HERO_COLOURS.d_SHIELD_COLOUR_BLUE * t, agent);
		}
		if (hero.IsTeleporting())
		{
			// The two teleport frames alternate sixteen times a second.
			DisplaySceneSprite(hero.x, hero.y, 0.0f, hero.scale * 1.5f, textures[d_TEX_GAME_LOGO_AND_PICKUPS], tr.Teleport((int)(hero.teleportCountdown * 16.0f) & 1), t, t, t, agent);
		}
	}

	/**
	 * Every scene sprite goes through here, so the shake moves them all alike, always at full
	 * alpha.
	 */
	private void DisplaySceneSprite(float x, float y, float angle, float scale, c_TEXTURE texture, c_PROPORTIONAL_RECT frame, float r, float g, float b, int priority)
	{
		commonGraphics.DrawSprite2d(screenManager, x + game.shakeX, y + game.shakeY, 0, 0, true, angle, scale, false, false, texture, frame, r, g, b, 1.0f, priority);
	}

	/**
	 * Edges are in world coordinates, shaken like the sprites, so the borders beyond the floor
	 * come into view as the arena shakes.
	 */
	private void DisplayArenaPart(float l, float t, float r, float b, c_TEXTURE arena, c_PROPORTIONAL_RECT source, float tint)
	{
		commonGraphics.DrawBlock(screenManager, l + game.shakeX, t + game.shakeY, r + game.shakeX, b + game.shakeY, false, false, arena, source, tint, tint, tint, c_SOLO_HERO_DRAW_PRIORITIES.d_ARENA_PRIORITY);
	}

	/**
	 * A pickup while it shows, at the scale it has grown or shrunk to.
	 */
	private void DisplayPickup(c_PICKUP p, c_PROPORTIONAL_RECT frame, float r, float g, float b)
	{
		// Draws only while visible, at the scale the pickup reports for this moment.
		if (p.IsVisible())
		{
			DisplaySceneSprite(p.x, p.y, 0.0f, p.GetCurrentScale(), textures[d_TEX_GAME_LOGO_AND_PICKUPS], frame, r, g, b, c_SOLO_HERO_DRAW_PRIORITIES.d_PICKUP_PRIORITY);
		}
	}

	/**
	 * A growing blast: the explosion frames run through as the radius nears its maximum.
	 */
	private void DisplayBlast(c_SOLO_HERO_TEXTURE_REGIONS tr, float x, float y, float radius, float maxRadius, float r, float g, float b)
	{
		// The frame is the fraction of the maximum radius times the frame count, so half the
		// maximum shows the middle frame; the sprite's scale is the radius itself.
		int f = (int)(radius / maxRadius * c_EXPLOSION.d_NUM_EXPLOSION_FRAMES);
		DisplaySceneSprite(x, y, 0.0f, radius, textures[d_TEX_HEROES], tr.Explosion(f), r, g, b, c_SOLO_HERO_DRAW_PRIORITIES.d_GRENADE_PRIORITY);
	}

	/**
	 * The surround fills what the layout leaves between the game window and the panels, and so
	 * hides what of the arena and its sprites spills out of the window there.
	 */
	private void DisplaySurround(c_SOLO_HERO_TEXTURE_REGIONS tr, float t)
	{
		// In the examples of Layout the game window fills this whole area, so every part is empty.
		// With 600 by 580 and no advert, side = min(580, 450) = 450, which leaves a bottom part
		// from y 450 to 580 beside the trigger panel.
		boolean portrait = screenManager.isPortrait;
		int l = (portrait || !leftHandedInterface) ? 0 : triggerWindow.right;
		int r = (portrait || leftHandedInterface) ? screenWidth : triggerWindow.left;
		// In portrait the score strip ends below the advert strip, so the surround starts below
		// it.
		int top = Math.max(advertWindow.bottom, scorePanel.portraitScoreFinalRect.bottom);
		int bottom = portrait ? triggerWindow.top : screenHeight;
		DisplaySurroundPart(l, top, r, gameWindow.top, tr.GameSurroundTop(), t);
		DisplaySurroundPart(l, gameWindow.bottom, r, bottom, tr.GameSurroundBottom(), t);
		DisplaySurroundPart(l, gameWindow.top, gameWindow.left, gameWindow.bottom, tr.GameSurroundLeft(), t);
		DisplaySurroundPart(gameWindow.right, gameWindow.top, r, gameWindow.bottom, tr.GameSurroundRight(), t);
	}

	private void DisplaySurroundPart(int l, int t, int r, int b, c_PROPORTIONAL_RECT source, float tint)
	{
		// Empty or inverted parts are skipped, as happens whenever the game window meets an edge
		// of the area.
		if (r > l && b > t)
		{
			dRect.Set(l, t, r, b);
			commonGraphics.DrawScaledTile2d(screenManager, dRect, false, false, textures[d_TEX_BACKGROUND_FRAME], source, tint, tint, tint, 1);
		}
	}

	/**
	 * The panel reads the frame's state from its own fields.
	 */
	private void CopyFrameToScorePanel()
	{
		// Copied every frame before each panel draw, so the panel never shows the previous frame's
		// numbers or mode.
		scorePanel.score = game.score;
		scorePanel.currentHero = game.IdentifyCurrentHero();
		scorePanel.gameTime = game.gameTime;
		scorePanel.totalGameTime = game.totalGameTime;
		scorePanel.gameMode = game.gameMode;
		scorePanel.waveNumber = game.waveNumber;
		scorePanel.thisIsAFrenzyGame = game.thisIsAFrenzyGame;
		scorePanel.leftHandedInterface = leftHandedInterface;
		scorePanel.gameTint = game.gameTint;
		scorePanel.behindStatus = game.behindStatus;
	}

	/**
	 * The panel's draw places the logo and the audio switches that the renderer hit-tests.
	 */
	private void DisplayScorePanel(c_SOLO_HERO_TEXTURE_REGIONS tr)
	{
		// The panel gets the world tint and the shooting flag directly, as arguments, besides the
		// fields just copied.
		CopyFrameToScorePanel();
		scorePanel.Display(screenManager, commonGraphics, game.GetGameParameters(), game.gameTint, isShooting);
	}

	// ---- The other screens ----

	/**
	 * The sheet of each level intro icon entry: 0 characters, 1 heroes, 2 logo and pickups.
	 */
	private static final int[] introIconSheets = {d_TEX_CHARACTERS, d_TEX_HEROES, d_TEX_GAME_LOGO_AND_PICKUPS};

	/**
	 * The credits, spaced as one list: headings in one colour, names in another.
	 */
	private static final String[] creditHeadings = {
		c_SOLO_HERO_STRINGS.landscapeProgrammerTitleMessage, null,
		c_SOLO_HERO_STRINGS.graphicDesignTitleMessage, null, null,
		c_SOLO_HERO_STRINGS.landscapeAudioProducerTitleMessage, null,
		c_SOLO_HERO_STRINGS.landscapeAmbientLoopsTitleMessage, null,
		c_SOLO_HERO_STRINGS.landscapeChiefTesterTitleMessage, null,
		c_SOLO_HERO_STRINGS.assistantsMessage, null, null,
		null, null};
	private static final String[] creditNames = {
		null, c_SOLO_HERO_STRINGS.landscapeProgrammerName,
		null, c_SOLO_HERO_STRINGS.graphicDesignName, c_SOLO_HERO_STRINGS.graphicDesignNameB,
		null, c_SOLO_HERO_STRINGS.landscapeAudioProducerName,
		null, c_SOLO_HERO_STRINGS.landscapeAmbientLoopsProducerName,
		null, c_SOLO_HERO_STRINGS.landscapeChiefTesterName,
		null, c_SOLO_HERO_STRINGS.otherTesterMessage1, c_SOLO_HERO_STRINGS.otherTesterMessage2,
		null, null};

	/**
	 * The frame of the instructions' paused dialog, laid out with its buttons.
	 */
	private c_SH_RECT instructionsPausedFrame = new c_SH_RECT();

	/**
	 * The part of the screengrab that the promo pan shows; scratch of the update thread.
	 */
	private c_PROPORTIONAL_RECT promoRect = new c_PROPORTIONAL_RECT();

	/**
	 * Spreads the lines evenly over top to bottom, each centred on mx and scaled down when it is
	 * taller than its share or wider than maxWidth. A null line draws nothing but keeps its place.
	 */
	private void DisplayLines(String[] lines, int mx, int top, int bottom, int maxWidth, float r, float g, float b)
	{
		// For example, 16 lines between 48 and 480 give a pitch of 27, so a 26-pixel font keeps
		// scale 1; a 900-pixel line with maxWidth 800 then drops to scale 0.889. The lines array
		// must not be empty, because the pitch divides by its length.
		int fh = commonGraphics.RenderedFontHeight(font);
		int pitch = (bottom - top) / lines.length;
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i] != null)
			{
				// Lines only shrink, never grow, to fit their share.
				float s = Math.min(1.0f, (float) pitch / fh);
				int w = commonGraphics.ScaledRenderedFontStringWidth(font, lines[i], s);
				if (w > maxWidth)
				{
					s *= (float) maxWidth / w;
					w = commonGraphics.ScaledRenderedFontStringWidth(font, lines[i], s);
				}
				// Each line is centred vertically within its own pitch, using the scaled font
				// height.
				int y = top + i * pitch + ((pitch - commonGraphics.ScaledRenderedFontHeight(font, s)) >> 1);
				commonGraphics.DisplayScaledMessage(screenManager, font, lines[i], mx - (w >> 1), y, s, r, g, b, 0);
			}
		}
	}

	/**
	 * The Facebook and Twitter links, with a letter each, since they have no art.
	 */
	private void DisplaySocialButtons()
	{
		// Both buttons have white labels, each with its own back and edge colours.
		DisplayButton(finalFacebookRect, "f", 0.2f, 0.3f, 0.7f, 0.4f, 0.5f, 0.9f, 1.0f, 1.0f, 1.0f);
		DisplayButton(finalTwitterRect, "t", 0.1f, 0.6f, 0.9f, 0.4f, 0.8f, 1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * A line beside the link buttons, left of them.
	 */
	private void DisplayBesideSocialButtons(String[] lines)
	{
		// The text is centred in the strip left of the link buttons, less a fortieth of the width
		// as a gap, and no line is wider than that strip.
		int room = finalFacebookRect.left - (screenWidth / 40);
		DisplayLines(lines, room >> 1, finalFacebookRect.top, finalFacebookRect.bottom, room, 0.8f, 0.8f, 0.8f);
	}

	private void DisplayAttractText()
	{
		// One font height below the game window's top, centred across it.
		int y = gameWindow.top + commonGraphics.RenderedFontHeight(font);
		DisplayCentredMessage(c_SOLO_HERO_STRINGS.attractModeString, (gameWindow.left + gameWindow.right) >> 1, y, 1.0f, 1.0f, 0.5f);
	}

	private void DisplaySummary(c_SOLO_HERO_TEXTURE_REGIONS tr)
	{
		// The summary is drawn within the game window, tinted like the scene.
		summaryRenderer.Display(game.GetSummary(), screenManager, commonGraphics, gameWindow, tr,
			textures[d_TEX_GAME_LOGO_AND_PICKUPS], game.gameTint, font);
	}

	/**
	 * The intro text, left-aligned in a block centred on the game window, with the tap prompt
	 * below it. The icon table places icons in thousandths of the widest line, from the block's top
	 * left, with the lines one font height apart, or two for a short text (as its rows assume).
	 */
	private void DisplayLevelIntro(c_SOLO_HERO_TEXTURE_REGIONS tr)
	{
		// The text ends at its first null and the icons at -1; each icon entry holds x, y, sheet,
		// region and mode, plus width and height for a stretched one.
		String[] text = game.levelIntro.GetIntroText(game.waveNumber);
		int[] icons = game.levelIntro.GetIntroIcons(game.waveNumber);
		int n = 0;
		// Starts at 1, so the scale below never divides by zero when there is no text.
		int widest = 1;
		while (text[n] != null)
		{
			widest = Math.max(widest, commonGraphics.RenderedFontStringWidth(font, text[n]));
			n++;
		}
		int fh = commonGraphics.RenderedFontHeight(font);
		int ww = gameWindow.right - gameWindow.left;
		int wh = gameWindow.bottom - gameWindow.top;
		// For example, 4 lines with a 26-pixel font need (8 + 2) * 26 = 260 pixels; that fits a
		// 432-pixel window, so the lines get double spacing.
		int spacing = ((2 * n + 2) * fh <= wh) ? 2 : 1;
		// Shrinks to 95 percent of the window in both width and height, and never enlarges.
		float s = Math.min(1.0f, Math.min(0.95f * ww / widest, 0.95f * wh / ((spacing * n + 2) * fh)));
		int sfh = commonGraphics.ScaledRenderedFontHeight(font, s);
		int pitch = spacing * sfh;
		int bw = (int) (widest * s);
		// n - 1 pitches reach the last line's top, and three scaled font heights add that line, a
		// gap and the prompt; with 4 lines and a pitch of 52, bh = 156 + 78 = 234.
		int bh = (n - 1) * pitch + 3 * sfh;
		int left = gameWindow.left + ((ww - bw) >> 1);
		int top = gameWindow.top + ((wh - bh) >> 1);

		// The black backing extends one scaled font height beyond the block on every side.
		commonGraphics.AreaFill(screenManager, left - sfh, top - sfh, left + bw + sfh, top + bh + sfh, 0.0f, 0.0f, 0.0f, 2);
		for (int i = 0; i < n; i++)
		{
			commonGraphics.DisplayScaledMessage(screenManager, font, text[i], left, top + i * pitch, s, 1.0f, 1.0f, 1.0f, 0);
		}
		String prompt = c_SOLO_HERO_STRINGS.restartAfterLevelIntroString;
		int pw = commonGraphics.ScaledRenderedFontStringWidth(font, prompt, s);
		// The prompt is centred in the block on its last line, in yellow.
		commonGraphics.DisplayScaledMessage(screenManager, font, prompt, left + ((bw - pw) >> 1), top + bh - sfh, s, 1.0f, 1.0f, 0.5f, 0);

		float unit = bw / c_LEVEL_INTRO.d_ICON_SCALE_MAX;
		int i = 0;
		while (icons[i] != -1)
		{
			// Positions are scaled by unit from the block's top left, so the icons follow the
			// text's scale.
			int x = left + (int) (icons[i] * unit);
			int y = top + (int) (icons[i + 1] * unit);
			c_TEXTURE sheet = textures[introIconSheets[icons[i + 2]]];
			c_PROPORTIONAL_RECT source = tr.LevelIntroIcon(icons[i + 3]);
			if (icons[i + 4] == c_LEVEL_INTRO.d_STRETCH_RECT)
			{
				dRect.Set(x, y, x + (int) (icons[i + 5] * unit), y + (int) (icons[i + 6] * unit));
				i += 7;
			}
			else
			{
				// Copied at the size it has on its sheet next to the font's 40 pixel rows.
				float k = sfh / 40.0f;
				dRect.Set(x, y, x + (int) ((source.right - source.left) * sheet.width * k), y + (int) ((source.bottom - source.top) * sheet.height * k));
				i += 5;
			}
			commonGraphics.DrawScaledTile2d(screenManager, dRect, false, false, sheet, source, 1.0f, 1.0f, 1.0f, 1);
		}
	}

	/**
	 * The title and the other lines share one band and four rows, so the red title fills row 0 and
	 * the white text rows 1 to 3.
	 */
	private void DisplayGameOver()
	{
		int mx = (gameWindow.left + gameWindow.right) >> 1;
		int ww = gameWindow.right - gameWindow.left;
		// For example, a 432-pixel window starts the band 108 pixels down and ends it 108 above
		// its bottom, giving four rows of 54.
		int top = gameWindow.top + (ww >> 2);
		int bottom = gameWindow.bottom - (ww >> 2);
		String[] title = {c_SOLO_HERO_STRINGS.gameOverMessage1, null, null, null};
		String[] lines = {null,
			c_SOLO_HERO_STRINGS.GetCauseOfDeathString(game.causeOfDeathIndex),
			c_SOLO_HERO_STRINGS.GetConsolationString(game.consolationIndex),
			game.untilNextPhase < 0.0f ? c_SOLO_HERO_STRINGS.restartAfterLevelIntroString : null};
		DisplayLines(title, mx, top, bottom, ww, 1.0f, 0.3f, 0.3f);
		DisplayLines(lines, mx, top, bottom, ww, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Shown half of each second that the pause lasts.
	 */
	private void DisplayPaused()
	{
		// For example, highScoreFlashPeriod 0.3 gives 0 and the text shows, 0.7 gives 1 and it
		// hides, and 1.2 gives 2 and it shows again.
		if (((int) (game.highScoreFlashPeriod * 2.0f) & 1) == 0)
		{
			int y = ((gameWindow.top + gameWindow.bottom) >> 1) - (commonGraphics.RenderedFontHeight(font) >> 1);
			DisplayCentredMessage(c_SOLO_HERO_STRINGS.pausedString, (gameWindow.left + gameWindow.right) >> 1, y, 1.0f, 1.0f, 1.0f);
		}
	}

	/**
	 * The instructions renderer draws the panel and the slide's text first: it sets what its
	 * Update and ShowGame read. The panel's per-frame fields are copied here as for play.
	 */
	private void DisplayInstructions(c_SOLO_HERO_TEXTURE_REGIONS tr)
	{
		// The panel is refreshed first, since the instructions renderer draws it too.
		CopyFrameToScorePanel();
		instructions.Display(screenManager, font, game, scorePanel, commonGraphics, game.GetGameParameters());
		if (instructions.ShowGame())
		{
			// The scene uses the instructions' own tint, not the game's.
			DisplayGameScene(tr, instructions.GetGameTint());
		}
	}

	private void DisplayInstructionsPaused(c_SOLO_HERO_TEXTURE_REGIONS tr)
	{
		c_SH_RECT f = instructionsPausedFrame;
		// The frame edge is a fortieth of the frame's height, and never under 2 pixels.
		int edge = Math.max(2, (f.bottom - f.top) / 40);
		commonGraphics.AreaFill(screenManager, f.left, f.top, f.right, f.bottom,
			c_SOLO_HERO_COLOURS.d_INSTRUCTIONS_PAUSE_FRAME_R, c_SOLO_HERO_COLOURS.d_INSTRUCTIONS_PAUSE_FRAME_G, c_SOLO_HERO_COLOURS.d_INSTRUCTIONS_PAUSE_FRAME_B, 4);
		commonGraphics.AreaFill(screenManager, f.left + edge, f.top + edge, f.right - edge, f.bottom - edge,
			c_SOLO_HERO_COLOURS.d_INSTRUCTIONS_PAUSE_BACK_R, c_SOLO_HERO_COLOURS.d_INSTRUCTIONS_PAUSE_BACK_G, c_SOLO_HERO_COLOURS.d_INSTRUCTIONS_PAUSE_BACK_B, 3);
		String[] lines = {c_SOLO_HERO_STRINGS.instructionsPausedA, c_SOLO_HERO_STRINGS.instructionsPausedB};
		// The two text lines fill from inside the top edge down to the top of the buttons, each no
		// wider than the inner frame.
		DisplayLines(lines, (f.left + f.right) >> 1, f.top + edge, instructionsPausedYesToBeCopied.top, f.right - f.left - 2 * edge,
			c_SOLO_HERO_COLOURS.d_INSTRUCTIONS_PAUSE_TEXT_R, c_SOLO_HERO_COLOURS.d_INSTRUCTIONS_PAUSE_TEXT_G, c_SOLO_HERO_COLOURS.d_INSTRUCTIONS_PAUSE_TEXT_B);
		DisplayButton(instructionsPausedYesToBeCopied, c_SOLO_HERO_STRINGS.instructionsPausedYes,
			c_SOLO_HERO_COLOURS.d_INS_YES_BACK_R, c_SOLO_HERO_COLOURS.d_INS_YES_BACK_G, c_SOLO_HERO_COLOURS.d_INS_YES_BACK_B,
			c_SOLO_HERO_COLOURS.d_INS_YES_EDGE_R, c_SOLO_HERO_COLOURS.d_INS_YES_EDGE_G, c_SOLO_HERO_COLOURS.d_INS_YES_EDGE_B,
			c_SOLO_HERO_COLOURS.d_INS_YES_TEXT_R, c_SOLO_HERO_COLOURS.d_INS_YES_TEXT_G, c_SOLO_HERO_COLOURS.d_INS_YES_TEXT_B);
		DisplayButton(instructionsPausedNoToBeCopied, c_SOLO_HERO_STRINGS.instructionsPausedNo,
			c_SOLO_HERO_COLOURS.d_INS_NO_BACK_R, c_SOLO_HERO_COLOURS.d_INS_NO_BACK_G, c_SOLO_HERO_COLOURS.d_INS_NO_BACK_B,
			c_SOLO_HERO_COLOURS.d_INS_NO_EDGE_R, c_SOLO_HERO_COLOURS.d_INS_NO_EDGE_G, c_SOLO_HERO_COLOURS.d_INS_NO_EDGE_B,
			c_SOLO_HERO_COLOURS.d_INS_NO_TEXT_R, c_SOLO_HERO_COLOURS.d_INS_NO_TEXT_G, c_SOLO_HERO_COLOURS.d_INS_NO_TEXT_B);
	}

	private void DisplayCredits()
	{
		int mx = screenWidth >> 1;
		int top = advertWindow.bottom;
		// Sized like the credits, so its two lines land in the last two rows, which are empty in
		// the other two arrays.
		String[] prompt = new String[creditNames.length];
		prompt[prompt.length - 2] = c_SOLO_HERO_STRINGS.copyrightSymbol + " " + game.copyrightMessage;
		prompt[prompt.length - 1] = c_SOLO_HERO_STRINGS.tapToReturnString;
		DisplayLines(creditHeadings, mx, top, screenHeight, screenWidth, 1.0f, 1.0f, 0.5f);
		DisplayLines(creditNames, mx, top, screenHeight, screenWidth, 1.0f, 1.0f, 1.0f);
		DisplayLines(prompt, mx, top, screenHeight, screenWidth, 0.8f, 0.8f, 0.8f);
	}

	/**
	 * Text above and below the screengrab, which cycles; the tap prompt shows once a tap would
	 * go on (the renderer's 3 seconds).
	 */
	private void DisplayTrialComplete(c_SOLO_HERO_TEXTURE_REGIONS tr)
	{
		int mx = screenWidth >> 1;
		String[] above = {c_SOLO_HERO_STRINGS.trialCompletePartAString, c_SOLO_HERO_STRINGS.trialCompletePartBString,
			c_SOLO_HERO_STRINGS.trialCompletePartCString, c_SOLO_HERO_STRINGS.trialCompletePartDString};
		String[] below = {c_SOLO_HERO_STRINGS.trialCompletePartEString, c_SOLO_HERO_STRINGS.trialCompletePartFString};
		// The second line stays null, which keeps its row empty, until untilNextPhase passes 3.
		String[] beside = {c_SOLO_HERO_STRINGS.shareTrialCompleteString,
			game.untilNextPhase > 3.0f ? c_SOLO_HERO_STRINGS.trialCompletePartGString : null};
		DisplayLines(above, mx, advertWindow.bottom, finalScreengrabRect.top, screenWidth, 1.0f, 1.0f, 1.0f);
		// This game's screengrabs only, so screengrabIndex must be 0 to 2.
		c_TEXTURE grab = textures[d_TEX_SCREENGRAB_FIRST + game.screengrabIndex];
		// The whole screengrab is fitted to its rectangle at its own aspect.
		DisplayFitted(finalScreengrabRect, Aspect(tr.FullImageUV(), grab), grab, tr.FullImageUV(), 1.0f, 1);
		DisplayLines(below, mx, finalScreengrabRect.bottom, finalFacebookRect.top, screenWidth, 1.0f, 1.0f, 0.5f);
		DisplayBesideSocialButtons(beside);
		DisplaySocialButtons();
	}

	/**
	 * The time survived is the play time that the game adds up from its start (accumulatedGameTime;
	 * gameTime is the level's countdown).
	 */
	private void DisplayNewHighScore()
	{
		int mx = screenWidth >> 1;
		String[] words = {c_SOLO_HERO_STRINGS.newHighScorePartAString, c_SOLO_HERO_STRINGS.newHighScorePartBString, null,
			c_SOLO_HERO_STRINGS.newHighScorePartCString, c_SOLO_HERO_STRINGS.newHighScorePartDString, null,
			game.untilNextPhase > 3.0f ? c_SOLO_HERO_STRINGS.tapToReturnString : null};
		String[] values = {null, null, c_SOLO_HERO_STRINGS.BuildScoreString(game.score, 6), null, null,
			c_SOLO_HERO_STRINGS.BuildTimeStringV2(game.accumulatedGameTime), null};
		DisplayLines(words, mx, advertWindow.bottom, finalFacebookRect.top, screenWidth, 1.0f, 1.0f, 1.0f);
		DisplayLines(values, mx, advertWindow.bottom, finalFacebookRect.top, screenWidth, 1.0f, 1.0f, 0.5f);
		String[] beside = {c_SOLO_HERO_STRINGS.shareHighScoreNewsString};
		DisplayBesideSocialButtons(beside);
		DisplaySocialButtons();
	}

	/**
	 * Mode 15 advertises this game, 16 the other. The screengrab shows the part that the game's
	 * promo pan has reached, in the aspect ratio of its rectangle.
	 */
	private void DisplayFullScreenAdvert(c_SOLO_HERO_TEXTURE_REGIONS tr)
	{
		// A mode flag drives the logo, the screengrab set and the caption below.
		boolean other = game.gameMode == c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT;
		if (other)
		{
			c_TEXTURE name = textures[d_TEX_HIPPY_NAME];
			DisplayFitted(finalLogoRect, Aspect(tr.HippyName(), name), name, tr.HippyName(), 1.0f, 3);
		}
		else
		{
			DisplayFitted(finalLogoRect, tr.LogoAspectRatio(), textures[d_TEX_GAME_LOGO_AND_PICKUPS], tr.NewLogo(), 1.0f, 3);
		}

		c_SH_RECT r = finalScreengrabRect;
		// Sent every frame, so the game's pan keeps its region in the shape of the rectangle; for
		// example, 300 by 150 gives 2.0.
		game.SetAdvertTargetAspectRatio((float) (r.right - r.left) / (r.bottom - r.top));
		// A region promoZoom wide and promoZoomY high, centred on promoX and promoY in the sheet's
		// proportional coordinates; promoX 0.5 with zoom 0.4 spans 0.3 to 0.7.
		promoRect.left = game.promoX - game.promoZoom * 0.5f;
		promoRect.right = game.promoX + game.promoZoom * 0.5f;
		promoRect.top = game.promoY - game.promoZoomY * 0.5f;
		promoRect.bottom = game.promoY + game.promoZoomY * 0.5f;
		// The other game has two screengrabs, from 18, and this game three, from 15, with the
		// game's index added to either.
		int first = other ? d_TEX_SPACE_HIPPIES_SCREENGRAB_FIRST : d_TEX_SCREENGRAB_FIRST;
		commonGraphics.DrawScaledTile2d(screenManager, r, false, false, textures[first + game.screengrabIndex], promoRect, 1.0f, 1.0f, 1.0f, 1);

		// A single caption, shrunk to fit between the screengrab and the link buttons.
		String[] lines = {other ? c_SOLO_HERO_STRINGS.fullScreenAdSpaceHippiesPartAString : c_SOLO_HERO_STRINGS.fullScreenAdPartAString};
		DisplayLines(lines, screenWidth >> 1, r.bottom, finalFacebookRect.top, screenWidth, 1.0f, 1.0f, 1.0f);
		DisplaySocialButtons();
	}
}
