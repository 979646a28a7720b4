/*
 * Runs the in-game instruction sequence. Update moves the game's slide number forward using
 * timers, scripted shots and reload waits, and Display draws the score panel, the tap animations
 * and the caption for the current slide. Display stores the translator, game, score panel,
 * renderer, font and parameters it is given in fields, and Update, SetInstructionSlide and the
 * drawing helpers read those fields, so Display has to run before an Update that uses them.
 * SetInstructionSlide sets up each slide's timers, indices and hero or zombie targets before it
 * hands the new number to the game. A pool of ten tap rings marks where simulated taps happened,
 * and each ring shrinks away over one second.
 */
package solo.hero.trial;

import teltetec.c_COMMON_GRAPHICS;
import teltetec.c_FONT;

import belnenex.c_GAME_PARAMETERS;
import belnenex.c_INSTRUCTIONS_SEQUENCE;
import belnenex.c_SOLO_HERO_GAME_TRIAL;
import belnenex.c_SOLO_HERO_GROUP_NUMBERS;
import belnenex.c_SOLO_HERO_TIMES;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.vector2d;

public class c_INSTRUCTIONS_RENDERER_ANDROID 
{
	/**
	 * Capacity of the tap-ring pool; AddNewTap drops a tap when all ten slots are busy.
	 */
	private static final int d_MAX_ACTIVE_TAPS = 10;
	
	/**
	 * Copy of the latest Update step in seconds; the tint fades and countdowns read it.
	 */
	private float elapsedSeconds;
	
	/**
	 * Scratch screen coordinates shared by every text and tap helper; each method assigns them
	 * before use, so no value carries over between calls.
	 */
	private int tx,ty;
	/**
	 * Static, so all instances share it; DisplayTapAnimation writes the translated tap position
	 * into it, and Update passes it to Shoot_ForInstructions and then reads its x and y as the tap
	 * position.
	 */
	private static vector2d tmp = new vector2d();
	
	/**
	 * Brightness handed to the score panel: rises from 0 on slide 2 and falls back to 0 on slide
	 * 23.
	 */
	private float scorePanelTint;
	/**
	 * Returned by GetGameTint; rises at half a unit per second on slide 0 and follows
	 * scorePanelTint down on slide 23.
	 */
	private float gameTint;
	/**
	 * Back tint for the flashing trigger on slide 9, kept between 0.5 and 1.0.
	 */
	private float scorePanelBackTint;
	/**
	 * Shared timer: counts down on waiting slides and counts up on shooting slides (12, 14, 17,
	 * 21), where it is compared with the period tables; SetInstructionSlide resets it for each
	 * slide.
	 */
	private float genericCountdown;
	/**
	 * Next entry of the active shot table; reset to 0 when a shooting slide is entered.
	 */
	private int latestIndex;
	
	/**
	 * Sequence A, fired on slide 12: entry k fires once the accumulated time passes period k and
	 * aims at target index k, so the times must rise and both tables must be the same length.
	 * Twelve shots over 3.5 seconds.
	 */
	private static final float[] instructionsShootSequenceAPeriods = {0.2f,0.6f,0.7f,1.0f,1.2f,1.6f,2.0f,2.3f,2.6f,2.9f,3.1f,3.5f};
	private static final int  [] instructionsShootSequenceATarget  = {  0,   1,   2,   2,   1,   1,   0,   0,   1,   2,   2,   1};
	
	/**
	 * Sequence B: six shots over 1.6 seconds, replayed on slides 14 and 17.
	 */
	private static final float[] instructionsShootSequenceBPeriods = {0.2f,0.6f,0.7f,1.0f,1.2f,1.6f};
	private static final int  [] instructionsShootSequenceBTarget  = {  0,   1,   2,   2,   0,   0};
		
	/**
	 * Sequence C: four shots half a second apart on slide 21, followed by a reload.
	 */
	private static final float[] instructionsShootSequenceCPeriods = {0.5f,1.0f,1.5f,2.0f};
	private static final int  [] instructionsShootSequenceCTarget  = {  0,   1,   0,   1};
	
	/**
	 * Zombie start offsets for slide 8, multiplied by GetWorldScale. Entry i pairs with
	 * zombieInstructionsTargetPoint[i], so both arrays need at least d_NUM_INSTRUCTIONS_ZOMBIES
	 * entries.
	 */
	private static final vector2d[] zombieInstructionsStartPoint = 
		new vector2d[] 
		 {
			new vector2d(-0.5f,1.125f),
			new vector2d( 0.0f,1.250f),
			new vector2d( 0.5f,1.375f),
			new vector2d(-0.5f,1.375f),
			new vector2d( 0.0f,1.500f),
			new vector2d( 0.5f,1.625f)
		 };
	
	/**
	 * Where each zombie walks to. Every target has a smaller y than its start; for example, entry
	 * 0 goes from (-0.5, 1.125) to (-0.5, 0.5).
	 */
	private static final vector2d[] zombieInstructionsTargetPoint = 
			new vector2d[] 
			 {
				new vector2d(-0.5f,0.5f),
				new vector2d( 0.0f,0.5f),
				new vector2d( 0.5f,0.5f),
				new vector2d(-0.5f,0.625f),
				new vector2d( 0.0f,0.625f),
				new vector2d( 0.5f,0.625f)
			 };
	
	/**
	 * Tap-ring pool, indexed in parallel: position in screen pixels, remaining life in seconds
	 * (1.0 down to 0, which is also the inner ring's scale), and whether the slot is in use.
	 */
	private vector2d[] activeTapPositions;
	private float[] activeTapPeriods;
	private boolean[] activeTaps;
	/**
	 * Phase timer for the slide 9 trigger flash and, while IsShooting holds, for the tap-and-hold
	 * pulse; Update wraps it by adding a period whenever it drops below zero.
	 */
	private float flashCountdown;
	/**
	 * Period of the slide 9 flash, set when that slide is entered; it is the divisor in the
	 * back-tint formula.
	 */
	private float flashPeriod;
	
	/**
	 * These references are replaced on every Display call; Update refreshes only game.
	 */
	private c_COMMON_GRAPHICS commonGraphics;
	private c_FONT font;
	private c_GAME_PARAMETERS gameParameters;
	private c_COORDINATE_TRANSLATOR cc;
	private c_SCORE_PANEL scorePanel;
	private c_SOLO_HERO_GAME_TRIAL game;
	
	public c_INSTRUCTIONS_RENDERER_ANDROID()
  	{
		// Both tints start at zero so that slides 0 and 2 fade the game area and score panel in.
		scorePanelTint=0.0f;
		gameTint=0.0f;
  		InitialiseTapAnimations();
  	}
	
	/**
	 * Allocates the pool and frees every slot; calling it again discards any rings still running.
	 */
	public void InitialiseTapAnimations()
	{
		activeTapPositions = new vector2d[d_MAX_ACTIVE_TAPS];
		activeTapPeriods = new float[d_MAX_ACTIVE_TAPS];
		activeTaps = new boolean[d_MAX_ACTIVE_TAPS];
		for (int i=0;i<d_MAX_ACTIVE_TAPS;i++)
		{
			activeTapPositions[i] = new vector2d();
			activeTaps[i] = false;
		}
	}
	
	public boolean ShowGame()
	{
		// False only on slide 24; every other slide lets the game be drawn.
		switch(game.instructionsSlide)
		{
		case 24:
			return false;
		default:
			return true;
		}
	}
	
	public float GetGameTint()
	{
		return gameTint;
	}
	
	public void DisplayModeString()
	{
		// Centred horizontally on the window and drawn at its top edge; the mode text comes from
		// c_INSTRUCTIONS_SEQUENCE for the current slide.
		tx=cc.translationWindow.left+((cc.translationWindow.right-cc.translationWindow.left)>>1);
		ty=cc.translationWindow.top;
		tx-=commonGraphics.RenderedFontStringWidth(font,c_INSTRUCTIONS_SEQUENCE.GetModeString(game.instructionsSlide))>>1;
		commonGraphics.DisplayMessage(cc, font, c_INSTRUCTIONS_SEQUENCE.GetModeString(game.instructionsSlide), tx, ty, 1.0f, 1.0f, 1.0f,0);
	}
	
	public void DisplayGameAreaIntroduction()
	{
		// Centres the caption in the square game area. For example, with left 0, top 0,
		// gameResolution 720, font height 20 and text width 200, the text starts at (260, 350).
		tx=cc.translationWindow.left+(cc.gameResolution>>1);
		ty=cc.translationWindow.top +(cc.gameResolution>>1);
		ty-=commonGraphics.RenderedFontHeight(font)>>1;
		tx-=commonGraphics.RenderedFontStringWidth(font,"This is the game area.")>>1;
		commonGraphics.DisplayMessage(cc, font, "This is the game area.", tx, ty, 1.0f, 1.0f, 1.0f,0);
	}
	
	public void DisplayHeroIntroduction(int currentSlide)
	{
		// Captions start a quarter of the window width above the bottom edge and move down one
		// font height per line.
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		// The x is centred on the "...then you tap" line and reused for every line, so all lines
		// share one left edge.
		tx-=commonGraphics.RenderedFontStringWidth(font,"...then you tap anywhere in the game area")>>1;
		commonGraphics.DisplayMessage(cc, font, "The hero teleports into the game area...", tx, ty, 1.0f, 1.0f, 1.0f,0);
		// The follow-up lines appear from slide 4 on; slide 3 shows only the first line.
		if (currentSlide>3)
		{
			tx=cc.translationWindow.left+(gr>>1);
			tx-=commonGraphics.RenderedFontStringWidth(font,"...then you tap anywhere in the game area")>>1;
			ty+=commonGraphics.RenderedFontHeight(font);
			commonGraphics.DisplayMessage(cc, font, "...then you tap anywhere in the game area", tx, ty, 1.0f, 1.0f, 1.0f,0);
			ty+=commonGraphics.RenderedFontHeight(font);
			commonGraphics.DisplayMessage(cc, font, "to make the hero move there.", tx, ty, 1.0f, 1.0f, 1.0f,0);
		}
	}
	
	public void DisplayZombieIntroduction()
	{
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		tx-=commonGraphics.RenderedFontStringWidth(font,"But sometimes you need to do more than")>>1;
		commonGraphics.DisplayMessage(cc, font, "But sometimes you need to do more than", tx, ty, 1.0f, 1.0f, 1.0f,0);
		ty+=commonGraphics.RenderedFontHeight(font);
		commonGraphics.DisplayMessage(cc, font, "just run around. Sometimes you need to", tx, ty, 1.0f, 1.0f, 1.0f,0);
		ty+=commonGraphics.RenderedFontHeight(font);
		commonGraphics.DisplayMessage(cc, font, "shoot at things too.", tx, ty, 1.0f, 1.0f, 1.0f,0);
	}
	
	public void DisplayLandscapeWeaponTrigger()
	{
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		// The font height is read once and used as the line step.
		int fh = commonGraphics.RenderedFontHeight(font);
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		tx-=commonGraphics.RenderedFontStringWidth(font,"The main area of the score panel acts as")>>1;
		commonGraphics.DisplayMessage(cc, font, "The main area of the score panel acts as", tx, ty, 1.0f, 1.0f, 1.0f,0);
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "a switch allowing you to use the hero's", tx, ty, 1.0f, 1.0f, 1.0f,0);
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "weapons.", tx, ty, 1.0f, 1.0f, 1.0f,0);
	}
	
	public void DisplayPortraitWeaponTrigger()
	{
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		int fh = commonGraphics.RenderedFontHeight(font);
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		tx-=commonGraphics.RenderedFontStringWidth(font,"The weapon trigger is a switch allowing")>>1;
		commonGraphics.DisplayMessage(cc, font, "The weapon trigger is a switch allowing", tx, ty, 1.0f, 1.0f, 1.0f,0);
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "you to use the hero's weapons.", tx, ty, 1.0f, 1.0f, 1.0f,0);
	}
	
	public void DisplayWeaponActivation(int currentSlide)
	{
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		int fh = commonGraphics.RenderedFontHeight(font);
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		// Centred on the second line, and that x is reused for the first and third.
		tx-=commonGraphics.RenderedFontStringWidth(font,"...and the colour will change to show that")>>1;
		commonGraphics.DisplayMessage(cc, font, "Tap and hold on the weapon trigger...", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		// The extra lines show only on slide 11; slide 10 shows the prompt alone.
		if (currentSlide>10)
		{
			ty+=fh;
			commonGraphics.DisplayMessage(cc, font, "...and the colour will change to show that", tx, ty, 1.0f, 1.0f, 1.0f,0);	
			ty+=fh;
			commonGraphics.DisplayMessage(cc, font, "the hero's weapons are active.", tx, ty, 1.0f, 1.0f, 1.0f,0);
		}
	}
	
	public void DisplayWeaponUse()
	{
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		int fh = commonGraphics.RenderedFontHeight(font);
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		tx-=commonGraphics.RenderedFontStringWidth(font,"Now when you tap in the game area in")>>1;
		commonGraphics.DisplayMessage(cc, font, "Now when you tap in the game area in", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "front of the hero it will prompt the hero", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "to shoot in that direction.", tx, ty, 1.0f, 1.0f, 1.0f,0);	
	}
	
	public void DisplayAutoReload()
	{
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		int fh = commonGraphics.RenderedFontHeight(font);
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		tx-=commonGraphics.RenderedFontStringWidth(font,"When your pistol completely runs out of")>>1;
		commonGraphics.DisplayMessage(cc, font, "When your pistol completely runs out of", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "bullets it will replenished from your ammo", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "stores automatically.", tx, ty, 1.0f, 1.0f, 1.0f,0);	
	}
	
	public void DisplayPromtedReload()
	{
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		int fh = commonGraphics.RenderedFontHeight(font);
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		tx-=commonGraphics.RenderedFontStringWidth(font,"You can reload even if your pistol still")>>1;
		commonGraphics.DisplayMessage(cc, font, "You can reload even if your pistol still", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "has bullets by tapping the logo on the", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "score panel.", tx, ty, 1.0f, 1.0f, 1.0f,0);	
	}
	
	public void DisplayFinishedShooting()
	{
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		int fh = commonGraphics.RenderedFontHeight(font);
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		// Two-line caption shown on slides 18 and 19.
		tx-=commonGraphics.RenderedFontStringWidth(font,"When you're ready to stop shooting just")>>1;
		commonGraphics.DisplayMessage(cc, font, "When you're ready to stop shooting just", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "release the weapon trigger.", tx, ty, 1.0f, 1.0f, 1.0f,0);
	}
	
	public void DisplayMovingAgain()
	{
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		int fh = commonGraphics.RenderedFontHeight(font);
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		tx-=commonGraphics.RenderedFontStringWidth(font,"And, as before, tapping in the game area")>>1;
		commonGraphics.DisplayMessage(cc, font, "And, as before, tapping in the game area", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "prompts the hero to move around.", tx, ty, 1.0f, 1.0f, 1.0f,0);	
	}
	
	public void DisplayMovingAndShooting()
	{
		int gr = cc.translationWindow.right-cc.translationWindow.left;
		int fh = commonGraphics.RenderedFontHeight(font);
		tx=cc.translationWindow.left+(gr>>1);
		ty=cc.translationWindow.bottom-(gr>>2);
		// Shown on slides 21 and 22, while the hero walks and, on 21, fires sequence C.
		tx-=commonGraphics.RenderedFontStringWidth(font,"You don't need to be standing still to shoot")>>1;
		commonGraphics.DisplayMessage(cc, font, "You don't need to be standing still to shoot", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "things. You can also reload without having", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=fh;
		commonGraphics.DisplayMessage(cc, font, "to use the weapon trigger.", tx, ty, 1.0f, 1.0f, 1.0f,0);
	}
	
	public void DisplayTapAnimation(int tapX,int tapY,float pulseRadius)
	{
		// TranslateFromScreen writes the screen position into tmp. Then a fixed 40-unit ring and
		// an inner ring scaled by pulseRadius are drawn; a radius of 0 collapses the inner ring.
		cc.TranslateFromScreen( tmp , tapX, tapY);
		commonGraphics.DrawCircle(cc, tmp.x, tmp.y, 40.0f, 5.0f, 1.0f, 1.0f, 1.0f,0);
		commonGraphics.DrawCircle(cc, tmp.x, tmp.y, 40.0f*pulseRadius, 2.5f, 1.0f, 1.0f, 1.0f,0);
	}
	
	public void DisplayTapAndReleaseAnimation(int tapX,int tapY,float counterValue,float counterRange)
	{
		float pulseRadius;
		// Ratio of remaining time to full time; with counterRange 1.0, a ring with 0.25 s left has
		// an inner radius of 10.
		pulseRadius= counterValue/counterRange;
		DisplayTapAnimation(tapX,tapY,pulseRadius);
	}
	
	public void DisplayTapAndHoldAnimation(int tapX,int tapY,float counterValue,float counterRange)
	{
		float pr,pulseRadius;
		pr= counterValue/counterRange;//0 to 1
		// Folds the 0..1 ratio into a triangle wave (0.25 gives 0.5, 0.5 gives 1.0, 0.75 gives
		// 0.5, 1.0 gives 0), so the inner ring grows and then shrinks once per pulse period.
		if (pr>0.5f)
		{
			pulseRadius=2.0f*(0.5f-(pr-0.5f));
		}
		else
		{
			pulseRadius=2.0f*pr;
		}
		DisplayTapAnimation(tapX,tapY,pulseRadius);
	}
	
	public void DisplayTapAndReleaseAnimations()
	{
		for (int i=0;i<d_MAX_ACTIVE_TAPS;i++)
		{
			if (activeTaps[i])
			{
				// Positions are stored as floats but drawn at truncated pixel coordinates; the
				// remaining life doubles as the ring scale.
				DisplayTapAndReleaseAnimation((int)activeTapPositions[i].x, (int)activeTapPositions[i].y, activeTapPeriods[i], 1.0f);
			}
		}
	}
	
	public void UpdateTapAndReleaseAnimations(float seconds)
	{
		for (int i=0;i<d_MAX_ACTIVE_TAPS;i++)
		{
			if (activeTaps[i])
			{
				// A slot is freed once its life goes below zero, and the period is clamped to 0 so
				// no negative radius is kept.
				activeTapPeriods[i]-=seconds;
				if (activeTapPeriods[i]<0.0f)
				{
					activeTapPeriods[i]=0.0f;
					activeTaps[i]=false;
				}
			}
		}
	}
	
	public void AddNewTap(float x,float y)
	{
		// Takes the first free slot. When all ten are active the loop runs out and the tap is
		// dropped without any error. Each new ring lives one second.
		int i=0;
		while(i<d_MAX_ACTIVE_TAPS)
		{
			if (activeTaps[i])
			{
				i++;
			}
			else
			{
				activeTaps[i]=true;
				activeTapPeriods[i]=1.0f;
				activeTapPositions[i].x=x;
				activeTapPositions[i].y=y;
				break;
			}
		}
	}
	
	public void AddReloadTap()
	{
		// Uses the middle of the score panel logo rectangle (for example, left 100 and right 200
		// give x 150), so a reload appears as a tap on the logo.
		tx=scorePanel.logoScreenRect.left+((scorePanel.logoScreenRect.right-scorePanel.logoScreenRect.left)>>1);
		ty=scorePanel.logoScreenRect.top+((scorePanel.logoScreenRect.bottom-scorePanel.logoScreenRect.top)>>1);
		AddNewTap(tx,ty);
	}

	public void DisplayLandscapeScorePanelIntroduction()
	{
		int rh = commonGraphics.RenderedFontHeight(font);
		// Centres the lines on half the width left over beside the game area; for example,
		// appletWidth 1280 and gameResolution 720 give x 280 before half the text width is
		// subtracted.
		tx=(cc.appletWidth-cc.gameResolution)>>1;
		ty=cc.appletHeight>>1;
		// Moves up two font heights so the three-line block sits around the vertical middle: with
		// height 720 and font height 20, the lines sit at 320, 340 and 360.
		ty-=(rh>>1)+rh;
		ty-=commonGraphics.RenderedFontHeight(font)>>1;
		tx-=commonGraphics.RenderedFontStringWidth(font,"This is the score panel")>>1;
		commonGraphics.DisplayMessage(cc, font, "This is the score panel", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=rh;
		tx=(cc.appletWidth-cc.gameResolution)>>1;
		tx-=commonGraphics.RenderedFontStringWidth(font, "and also")>>1;
		commonGraphics.DisplayMessage(cc, font, "and also", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		ty+=rh;
		tx=(cc.appletWidth-cc.gameResolution)>>1;
		tx-=commonGraphics.RenderedFontStringWidth(font, "the weapons trigger.")>>1;
		commonGraphics.DisplayMessage(cc, font, "the weapons trigger.", tx, ty, 1.0f, 1.0f, 1.0f,0);	
	}
	
	public void DisplayPortraitScorePanelIntroduction()
	{
		//This is the score panel...
		tx=cc.appletWidth>>1;
		tx-=commonGraphics.RenderedFontStringWidth(font,"This is the score panel")>>1;
		// The first line goes at half the portrait score rectangle's bottom, and the second at the
		// vertical centre of the trigger rectangle.
		ty=scorePanel.portraitScoreFinalRect.bottom>>1;
		commonGraphics.DisplayMessage(cc, font, "This is the score panel", tx, ty, 1.0f, 1.0f, 1.0f,0);	
		tx=cc.appletWidth>>1;
		tx-=commonGraphics.RenderedFontStringWidth(font,"and this is the weapon trigger")>>1;
		ty = scorePanel.triggerFinalRect.top+((scorePanel.triggerFinalRect.bottom-scorePanel.triggerFinalRect.top)>>1);
		commonGraphics.DisplayMessage(cc, font, "and this is the weapon trigger", tx, ty, 1.0f, 1.0f, 1.0f,0);	
	}
	
	public boolean IsShooting()
	{
		// True on slides 11 through 18 and on 21. Display uses it for the tap-and-hold pulse and
		// the score panel's shooting state; Update uses it to run the pulse timer.
		return (
				(
						(game.instructionsSlide>=11) &&
						(game.instructionsSlide<=18)
				)||
				(
						(game.instructionsSlide==21)
				));
	}
	
	public void Display(c_COORDINATE_TRANSLATOR currentTranslator,c_FONT instructionFont, c_SOLO_HERO_GAME_TRIAL currentGame,c_SCORE_PANEL currentScorePanel,c_COMMON_GRAPHICS currentRenderer,c_GAME_PARAMETERS currentParameters)
	{
		// These are kept for the helpers and for Update and SetInstructionSlide, which use
		// scorePanel and cc without receiving them as arguments.
		cc = currentTranslator;
		game = currentGame;
		scorePanel = currentScorePanel;
		commonGraphics = currentRenderer;
		gameParameters = currentParameters;
		font = instructionFont;
		// Slides 0 and 1 blank the score panel, slide 9 draws it with the flashing back tint, and
		// every other slide draws it normally with the current shooting state.
		switch(game.instructionsSlide)
		{
		case 0:
		case 1:
			scorePanel.Blank(cc, commonGraphics);
			break;
		case 9:
			scorePanel.Display_ForInstructions(cc, commonGraphics,gameParameters,scorePanelTint,scorePanelBackTint,game.instructionsSlide);
			break;
		default:
			scorePanel.Display(cc, commonGraphics,gameParameters,scorePanelTint,IsShooting());
			break;
		}
		
		if (IsShooting())
		{
			final int px,py;
			if (cc.isPortrait)
			{
				// Places the pulse inside the trigger rectangle: in portrait a quarter of the way
				// across and halfway down, in landscape an eighth across and an eighth up from the
				// bottom.
				px=scorePanel.triggerFinalRect.left+((scorePanel.triggerFinalRect.right-scorePanel.triggerFinalRect.left)>>2);
				py=scorePanel.triggerFinalRect.top+((scorePanel.triggerFinalRect.bottom-scorePanel.triggerFinalRect.top)>>1);
			}
			else
			{
				px=scorePanel.triggerFinalRect.left+((scorePanel.triggerFinalRect.right-scorePanel.triggerFinalRect.left)>>3);
				py=scorePanel.triggerFinalRect.bottom-((scorePanel.triggerFinalRect.bottom-scorePanel.triggerFinalRect.top)>>3);
			}
			DisplayTapAndHoldAnimation(px,py,flashCountdown,c_SOLO_HERO_TIMES.d_TAP_AND_HOLD_PULSE_PERIOD);
		}
		
		// The rings are drawn before the captions so the text ends up on top.
		DisplayTapAndReleaseAnimations();
		
		// Slides 2, 14, 17 and 23, and any unlisted slide, draw no caption.
		switch(game.instructionsSlide)
		{
		case 0:
			DisplayGameAreaIntroduction();
			break;
		case 1:
			if (cc.isPortrait)
			{
				DisplayPortraitScorePanelIntroduction();
			}
			else
			{
				DisplayLandscapeScorePanelIntroduction();
			}
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			DisplayHeroIntroduction(game.instructionsSlide);
			break;
		case 8:
			DisplayZombieIntroduction();
			break;
		case 9:
			if (cc.isPortrait)
			{
				DisplayPortraitWeaponTrigger();
			}
			else
			{
				DisplayLandscapeWeaponTrigger();
			}
			break;
		case 10:
		case 11:
			DisplayWeaponActivation(game.instructionsSlide);
			break;
		case 12:
			DisplayWeaponUse();
			break;
		case 13:
			DisplayAutoReload();
			break;
		case 15:
		case 16:
			DisplayPromtedReload();
			break;
		case 18:
		case 19:
			DisplayFinishedShooting();
			break;
		case 20:
			DisplayMovingAgain();
			break;
		case 21:
		case 22:
			DisplayMovingAndShooting();
			break;
		default:
			break;
		}
	}	
	
	public void SetInstructionSlide(int nextSlide)
	{
		// Slide 24 ends the sequence: the title screen starts and the number is not passed to the
		// game.
		if (nextSlide==24)
		{
			game.InitialiseTitleScreen();
		}
		else
		{
			// Each case prepares the state that the new slide's Update branch reads, before the
			// number reaches the game; slides 0, 13 and 16 need nothing.
			switch (nextSlide)
			{
			case 0:
			case 13:
			case 16:
				break;
			case 1:
				genericCountdown=3.0f;
				break;
			case 2:
				scorePanelTint=0.0f;
				break;
			case 5:	
				// Hero targets are fractions of the world scale; after moving to slides 5, 6, 7,
				// 20, 21 and 22, Update adds a tap ring at the target's screen position.
				game.hero.SetTarget(-0.25f*game.GetWorldScale(),-0.25f*game.GetWorldScale());
				break;
			case 6:
				game.hero.SetTarget(0.0f,-0.25f*game.GetWorldScale());
				break;
			case 7:
				game.hero.SetTarget(0.0f,-0.125f*game.GetWorldScale());
				break;
			case 8:
				// Restores each instruction zombie, places it at its start point and sends it
				// toward its target, both scaled by the world scale.
				for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_NUM_INSTRUCTIONS_ZOMBIES;i++)
				{
					game.zombie[i].Restore();
					game.zombie[i].SetArrivalMode();
					game.zombie[i].x=zombieInstructionsStartPoint[i].x*game.GetWorldScale();
					game.zombie[i].y=zombieInstructionsStartPoint[i].y*game.GetWorldScale();
					game.zombie[i].SetTarget(zombieInstructionsTargetPoint[i].x*game.GetWorldScale(),zombieInstructionsTargetPoint[i].y*game.GetWorldScale());
				}
				break;
			case 12:
				// Shooting slides count genericCountdown up from zero to compare it with the
				// period tables.
				genericCountdown=0.0f;
				latestIndex=0;
				break;
			case 14:
				genericCountdown=0.0f;
				latestIndex=0;
				break;
			case 17:
				genericCountdown=0.0f;
				latestIndex=0;
				break;
			case 11:
				// Slides 10 and 11 each last five seconds; slide 11 also starts the tap-and-hold
				// pulse at a full period.
				genericCountdown=5.0f;
				flashCountdown=c_SOLO_HERO_TIMES.d_TAP_AND_HOLD_PULSE_PERIOD;
				break;
			case 9:
				// Slide 9 runs the trigger flash for the introduction period, starting each flash
				// at a full period.
				genericCountdown=c_SOLO_HERO_TIMES.d_WEAPON_TRIGGER_INTRODUCTION_PERIOD;
				flashPeriod=c_SOLO_HERO_TIMES.d_WEAPON_TRIGGER_FLASH_PERIOD;
				flashCountdown=flashPeriod;	
				break;
			case 10:
				genericCountdown=5.0f;
				break;
			case 18:	
			case 19:
				genericCountdown=2.0f;
				break;
			case 20:
				genericCountdown=0.0f;
				game.hero.SetTarget(-0.75f*game.GetWorldScale(),-0.25f*game.GetWorldScale());
				break;
			case 21:
				game.hero.SetTarget(0.75f*game.GetWorldScale(),-0.25f*game.GetWorldScale());
				genericCountdown=0.0f;
				latestIndex=0;
				break;
			case 22:
				game.hero.SetTarget(0.0f,-0.125f*game.GetWorldScale());
				break;
			case 15:
				genericCountdown=3.0f;
				break;
			default:
				// Covers slides 3, 4 and 23; slide 23's three seconds drive its fade-out.
				genericCountdown=3.0f;
				latestIndex=0;
				break;
			}
			// Every other method switches on the game's own slide number.
			game.SetInstructionSlide(nextSlide);
		}
		
	}
	
	public void Update(float seconds,c_SOLO_HERO_GAME_TRIAL currentGame)
	{
		game = currentGame;
		// elapsedSeconds holds the same value as seconds; the branches below use the two
		// interchangeably.
		elapsedSeconds=seconds;
		
		if (IsShooting())
		{
			// The pulse timer wraps by adding one period: a step of 0.3 with 0.1 left leaves the
			// period minus 0.2.
			flashCountdown-=seconds;
			if (flashCountdown<0.0f)
			{
				flashCountdown+=c_SOLO_HERO_TIMES.d_TAP_AND_HOLD_PULSE_PERIOD;
			}
		}
		
		switch(game.instructionsSlide)
		{
		case 0:
			// Fades the game in at 0.5 per second, about two seconds. The step that reaches 1.0
			// does not switch slides; the next update does.
			if (gameTint<1.0f)
			{
				gameTint+=elapsedSeconds*0.5f;
			}
			else
			{
				SetInstructionSlide(1);
			}
			break;
		case 1:
			// Slide 1 holds for the three seconds set on entry.
			genericCountdown-=elapsedSeconds;
			if (genericCountdown<0.0f)
			{
				SetInstructionSlide(2);
			}
			break;
		case 2:
			if (scorePanelTint<1.0f)
			{
				scorePanelTint+=elapsedSeconds*0.5f;
			}
			else
			{
				SetInstructionSlide(3);
			}
			break;
		case 18:	
		case 19:
		case 23:
			// Shared countdown for slides 18, 19 and 23, each moving on once it drops below zero.
			// Slide 23 also fades both tints as countdown/3, from 1.0 at three seconds to 0, after
			// which slide 24 returns to the title screen.
			genericCountdown-=elapsedSeconds;
			if (game.instructionsSlide==23)
			{
				scorePanelTint=genericCountdown/3.0f;
				gameTint=scorePanelTint;
			}
			if (genericCountdown<0.0f)
			{
				SetInstructionSlide(game.instructionsSlide+1);
			}
			break;
		case 3:
		case 4:
		case 5:	
		case 6:
		case 7:
		case 8:
		case 20:
		case 21:
		case 22:
			// Slide 21 fires sequence C while the hero walks; after the fourth shot the hero
			// reloads and a ring appears on the logo. Moving on still depends only on
			// InstructionsSequenceFinished.
			if (game.instructionsSlide==21)
			{	
				if (latestIndex<instructionsShootSequenceCPeriods.length)
				{
					genericCountdown+=seconds;
					if (genericCountdown>instructionsShootSequenceCPeriods[latestIndex])
					{
						game.Shoot_ForInstructions(tmp,instructionsShootSequenceCTarget[latestIndex], cc);
						AddNewTap((int)tmp.x, (int)tmp.y);
						latestIndex++;
						if (latestIndex==instructionsShootSequenceCPeriods.length)
						{
							game.hero.Reload();
							AddReloadTap();
						}
					}
				}
			}
			boolean sDone;
			// Slides 3 to 8 and 20 to 22 wait for the game to report that its scripted sequence
			// has finished.
			sDone= game.InstructionsSequenceFinished();
			if (sDone)
			{
				// The slide changes first so that GetTargetX and GetTargetY return the target set
				// for the new slide; the tap ring then marks where the hero was sent.
				SetInstructionSlide(game.instructionsSlide+1);
				tx = cc.TranslateToScreenXUsingStoredDimensions( game.hero.GetTargetX());
				ty = cc.TranslateToScreenYUsingStoredDimensions( game.hero.GetTargetY());
				switch (game.instructionsSlide)
				{
				case 5:
				case 6:
				case 7:
				case 20:
				case 21:
				case 22:
					AddNewTap(tx, ty);
					break;											
				}
			}
			break;
		case 9:
			// Slide 9 flashes the back tint between 1.0 and 0.5 (half a period left gives 0.75)
			// and then moves straight to slide 11.
			genericCountdown-=seconds;
			if (genericCountdown<0.0f)
			{
				SetInstructionSlide(11);
			}
			else
			{
				flashCountdown-=seconds;
				if (flashCountdown<0.0f)
				{
					flashCountdown+=flashPeriod;
				}
				scorePanelBackTint=0.5f+(flashCountdown/flashPeriod)*0.5f;
			}
			break;
		case 10:
		case 11:
			genericCountdown-=seconds;
			if (genericCountdown<0.0f)
			{
				SetInstructionSlide(game.instructionsSlide+1);
			}
			break;
		case 12:
			// At most one shot fires per update because latestIndex advances by one; if a long
			// frame passes two thresholds, the second shot fires on the next update. After all
			// twelve shots the slide waits for the hero to start reloading.
			if (latestIndex<instructionsShootSequenceAPeriods.length)
			{
				genericCountdown+=seconds;
				if (genericCountdown>instructionsShootSequenceAPeriods[latestIndex])
				{
					game.Shoot_ForInstructions(tmp,instructionsShootSequenceATarget[latestIndex], cc);
					AddNewTap((int)tmp.x, (int)tmp.y);
					latestIndex++;
				}
			}
			else
			{
				if (game.hero.IsReloading())
				{
					SetInstructionSlide(game.instructionsSlide+1);
				}
			}
			break;
		case 13:
			//Wait for reload finish.
			if (!game.hero.IsReloading())
			{
				SetInstructionSlide(game.instructionsSlide+1);
			}
			break;
		case 14:
		case 17:
			// Slides 14 and 17 replay sequence B and move on as soon as the sixth shot has fired,
			// with no reload wait.
			if (latestIndex<instructionsShootSequenceBPeriods.length)
			{
				genericCountdown+=seconds;
				if (genericCountdown>instructionsShootSequenceBPeriods[latestIndex])
				{
					game.Shoot_ForInstructions(tmp,instructionsShootSequenceBTarget[latestIndex], cc);
					AddNewTap((int)tmp.x, (int)tmp.y);
					latestIndex++;
				}
			}
			else
			{
				SetInstructionSlide(game.instructionsSlide+1);
			}
			break;
		case 15:
			// After three seconds the slide moves to 16 before the reload starts; slide 16 then
			// waits for the reload to end.
			genericCountdown-=seconds;
			if (genericCountdown<0.0f)
			{
				SetInstructionSlide(game.instructionsSlide+1);
				game.hero.Reload();
				AddReloadTap();
			}
			break;
		case 16:
			//Wait for reload finish.
			if (!game.hero.IsReloading())
			{
				SetInstructionSlide(game.instructionsSlide+1);
			}
			break;
		default:
			break;
		}
		
		// Rings age on every update, whatever the slide.
		UpdateTapAndReleaseAnimations(elapsedSeconds);
	}
}
