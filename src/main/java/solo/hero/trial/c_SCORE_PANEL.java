/*
 * Lays out and draws the heads-up score panel around the play area, switching between a portrait
 * layout and a landscape layout. In portrait it draws a top strip and a bottom strip; in landscape
 * it draws one trigger panel whose upper third holds the logo. Display, Display_ForInstructions
 * and Display_ForLaterInstructions are the entry points. Each stores the graphics, parameters and
 * coordinate translator in fields before it calls the Draw methods, because those methods read the
 * fields rather than taking arguments. Most drawing methods first compute a position into the
 * shared static scratch rectangle dRect and then draw into it straight away, so the order of those
 * two steps matters.
 */
package solo.hero.trial;

import teltetec.c_COMMON_GRAPHICS;
import teltetec.c_FONT;
import teltetec.c_TEXTURE;

import belnenex.c_GAME_PARAMETERS;
import belnenex.c_HERO;
import belnenex.c_SAVEDATA;
import belnenex.c_SOLO_HERO_GAME_MODES;
import belnenex.c_SOLO_HERO_GAME_TRIAL;
import belnenex.c_SOLO_HERO_STRINGS;
import belnenex.c_SOLO_HERO_WEAPONS;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_PROPORTIONAL_RECT;
import velnoro.c_SH_RECT;

public class c_SCORE_PANEL
   {
	/**
	 * Indices into portraitScoreElements that give the horizontal position of each portrait item.
	 * NG and WG pick the level icon position without and with grenades, and WL the grenade
	 * position when the level is also shown.
	 */
	private static final int d_PORTRAIT_SCORE_X			=	0;
	private static final int d_PORTRAIT_LEVEL_NG_X			=	1;
	private static final int d_PORTRAIT_TIME_X				=	2;
	private static final int d_PORTRAIT_HIGH_SCORE_X		=	3;
	private static final int d_PORTRAIT_LEVEL_WG_X			=	5;
	private static final int d_PORTRAIT_GRENADES_WL_X		=	6;
	
	
	/**
	 * In landscape the top third of the applet height is kept for the logo, and LandscapeLine
	 * divides the rest into eleven equal text lines.
	 */
	private static final float d_LOGO_IN_TRIGGER_PANEL_HEIGHT_RATIO	=	0.33f;
	private static final float d_REMAINDER_IN_TRIGGER_PANEL_HEIGHT_RATIO	=	1.0f-d_LOGO_IN_TRIGGER_PANEL_HEIGHT_RATIO;
	
    /**
     * Queried for the ambient heartbeat and music settings when the audio switches are drawn.
     */
    public c_SOLO_HERO_GAME_TRIAL game;
	private c_COMMON_GRAPHICS currentGraphics;
	public c_TEXTURE iconsTexture, spriteTexture, backgroundFrame, sinisterTexture;
    public c_SOLO_HERO_TEXTURE_REGIONS textureRegions;
    public float heartBeatCounter;
    public float gameTint;
    public int bufferZoneSize;
    public c_SAVEDATA saveData;
    /**
     * Filled in by LogoPanelPortraitCommon or LogoPanelLandscapeCommon on every logo draw, then
     * read by DrawReloadProgress, so it must be computed before the reload bar is drawn.
     */
    public c_SH_RECT logoScreenRect = new c_SH_RECT();
    public c_SH_RECT finalSideSwitchRect = new c_SH_RECT();
    /**
     * Screen rectangle of the bottom panel in portrait and of the whole side panel in landscape;
     * most landscape positions are fractions of its width.
     */
    public c_SH_RECT triggerFinalRect = new c_SH_RECT();
    /**
     * Screen rectangle of the top strip in portrait; PortraitFirstLine and PortraitSecondLine
     * measure from its top and height.
     */
    public c_SH_RECT portraitScoreFinalRect = new c_SH_RECT();
    /**
     * Static scratch rectangle shared by every instance and overwritten by each icon placement, so
     * each Draw call must follow its own placement directly.
     */
    private static c_SH_RECT dRect = new c_SH_RECT();
    public c_SH_RECT gameWindow = new c_SH_RECT();
    /**
     * Texture sub-region and screen rectangle reused by DrawReloadProgress for its two halves of
     * the logo.
     */
    public c_PROPORTIONAL_RECT reloadRect = new c_PROPORTIONAL_RECT();
    public c_SH_RECT reloadDestRect=new c_SH_RECT();
    /**
     * Horizontal positions as fractions of the applet width, looked up through the d_PORTRAIT_*
     * indices; for example 0.13 on a 480-pixel-wide screen puts the score at x=62.
     */
    private static final float[] portraitScoreElements={0.13f, 0.3f, 0.7f, 0.87f, 0.2f, 0.25f, 0.325f};

    
    public c_FONT font;
    
    /**
     * Pixel gaps: one between an icon and its number, the other between the ammo group and the
     * pistol group.
     */
    static private final int d_NUM_PIXELS_BETWEEN_ICON_AND_TEXT	=	8;
    static private final int d_NUM_PIXELS_BETWEEN_ITEMS	=	16;
    
    /**
     * Static scratch strings shared by all instances and reused by several Draw methods; each
     * method builds its text here and then measures and draws it at once.
     */
    private static String scoreString="", highScoreString="", buff="";
    
    public int score;
    public c_HERO currentHero;
    /**
     * gameTime drives the non-frenzy countdown display, and totalGameTime drives the frenzy
     * elapsed-time display.
     */
    public float gameTime, totalGameTime, lastGameTick;
    public int gameMode;

    public float latestHeartRate;

    public boolean behindStatus;

    public int waveNumber;

    public boolean thisIsAFrenzyGame;
    public boolean isShooting;

    /**
     * Selects the LHS or RHS source rectangles for the logo and the audio switches, and the
     * quarter or three-quarter score column in landscape.
     */
    public boolean leftHandedInterface;
    private c_GAME_PARAMETERS currentGameParameters;

    /**
     * Set by each Display entry point and read by every Draw method for orientation and sizes.
     */
    private c_COORDINATE_TRANSLATOR screenManager;
    
    /**
     * Source rectangles passed to CalculateAreaWithinWindow with triggerFinalRect as the window,
     * one set for each orientation and handedness.
     */
    static final private c_SH_RECT logoSrcPortraitLHS				=	new c_SH_RECT			(20, 60, 280, 940);
    static final private c_SH_RECT heartbeatSwitchPortraitLHS		=	new c_SH_RECT			(300, 40, 370, 490);
    static final private c_SH_RECT ambientSwitchPortraitLHS			=	new c_SH_RECT			(300, 510, 370, 960);
    static final private c_SH_RECT muteSwitchPortraitLHS			=	new c_SH_RECT			(300, 700, 370, 900);
    
    static final private c_SH_RECT logoSrcPortraitRHS				=	new c_SH_RECT			(720, 60, 980, 940);
    static final private c_SH_RECT heartbeatSwitchPortraitRHS		=	new c_SH_RECT			(630, 40, 700, 490);
    static final private c_SH_RECT ambientSwitchPortraitRHS			=	new c_SH_RECT			(630, 510, 700, 960);
    static final private c_SH_RECT muteSwitchPortraitRHS			=	new c_SH_RECT			(630, 700, 700, 900);
    
    static final private c_SH_RECT logoSrcLandscapeLHS				=	new c_SH_RECT			(140, 20, 980, 330);
    static final private c_SH_RECT heartbeatSwitchLandscapeLHS		=	new c_SH_RECT			(40, 50, 140, 130);
    static final private c_SH_RECT ambientSwitchLandscapeLHS		=	new c_SH_RECT			(40, 150, 140, 230);
    static final private c_SH_RECT muteSwitchLandscapeLHS			=	new c_SH_RECT			(40, 250, 140, 330);
    
    static final private c_SH_RECT logoSrcLandscapeRHS				=	new c_SH_RECT			(20, 20, 860, 330);
    static final private c_SH_RECT heartbeatSwitchLandscapeRHS		=	new c_SH_RECT			(860, 50, 960, 130);
    static final private c_SH_RECT ambientSwitchLandscapeRHS		=	new c_SH_RECT			(860, 150, 960, 230);
    static final private c_SH_RECT muteSwitchLandscapeRHS			=	new c_SH_RECT			(860, 250, 960, 330);
    
    /**
     * Results of AudioSwitchesPortraitCommon or AudioSwitchesLandscapeCommon, recomputed on each
     * DrawAudioSwitches call.
     */
    public c_SH_RECT heartbeatSwitchFinal=new c_SH_RECT(), ambientSwitchFinal=new c_SH_RECT();
    
    /**
     * Y of the first portrait text line, set at 34% of the top strip height less half a font
     * height. For example, a strip at top 0 with bottom 200 and fh 20 gives 68-10=58.
     */
    public int PortraitFirstLine(c_COORDINATE_TRANSLATOR cc, int fh)
    	{
		int	yRet=(int)(0.34f*(portraitScoreFinalRect.bottom-portraitScoreFinalRect.top));
		yRet-=fh>>1;
		return portraitScoreFinalRect.top+yRet;
		}
    /**
     * Y of the second portrait text line, set at 66% of the strip height less a quarter of a font
     * height. The same 200-pixel strip with fh 20 gives 132-5=127.
     */
    public int PortraitSecondLine(c_COORDINATE_TRANSLATOR cc, int fh)
		{
		int	yRet=(int)(0.66f*(portraitScoreFinalRect.bottom-portraitScoreFinalRect.top));
		yRet-=fh>>2;
		return portraitScoreFinalRect.top+yRet;
    	}
    public int LandscapeLine(int lineIndex, c_COORDINATE_TRANSLATOR cc)
    	{
		float rh=cc.appletHeight*d_REMAINDER_IN_TRIGGER_PANEL_HEIGHT_RATIO/11.0f;
		float ph=rh*0.5f;
		rh*=lineIndex;
		return (int)(rh+cc.appletHeight*d_LOGO_IN_TRIGGER_PANEL_HEIGHT_RATIO+ph);
    	}
    
    /**
     * Truncates toward zero, so 0.87 of a 479-pixel width gives 416.
     */
    public int PortraitScoreProportionalPosition(c_COORDINATE_TRANSLATOR cc, float proportion)
    {
	float realX=cc.appletWidth*proportion;
	return (int)realX;
	}
    
    /**
     * The score column sits at a quarter of the panel width for left-handed play and at three
     * quarters otherwise. For example, with left 600 and width 200 that gives 650 or 750.
     */
    public int GetLandscapeScoreMiddle_ForTrial(c_COORDINATE_TRANSLATOR cc)
    	{
    	float						rtw=triggerFinalRect.right-triggerFinalRect.left;
    	int scoreTX;
    	
		if (leftHandedInterface)
			{
			scoreTX=triggerFinalRect.left+(int)(0.25f*rtw);
			}
		else
			{
			scoreTX=triggerFinalRect.left+(int)(0.75f*rtw);
			}
    	
    	return scoreTX;
    	}
	
	/**
	 * The saved high score is replaced on screen by the current score once the current score
	 * exceeds it, so the best value is shown live before it is saved. In portrait the labels share
	 * the first line and the values the second, with the score at 0.13 and the high score at 0.87
	 * of the width. In landscape all four lines stack in one column. Labels are drawn red
	 * (globalTint, 0, 0) and values in a grey scaled by globalTint.
	 */
	public void DrawScoreAndHighScore(float globalTint)
		{
		int							highScoreTX, scoreTX;
		int							scoreTY, scoreBY, highScoreTY, highScoreBY;
		int							highScoreBX, scoreBX;
        
        scoreString=c_SOLO_HERO_STRINGS.BuildScoreString(score, 6);
        int	hs=saveData.HighScore();
        if (score>hs)
        	{
			highScoreString=c_SOLO_HERO_STRINGS.BuildScoreString(score, 6);
        	}
        else
        	{
			highScoreString=c_SOLO_HERO_STRINGS.BuildScoreString(hs, 6);
        	}
        
        // The font height is only needed for the portrait line positions.
        if (screenManager.isPortrait)
        	{
			int fh=currentGraphics.RenderedFontHeight(font);
			highScoreTY=PortraitFirstLine(screenManager, fh);
			scoreTY=highScoreTY;
			highScoreBY=PortraitSecondLine(screenManager, fh);
			scoreBY=highScoreBY;
			scoreBX=PortraitScoreProportionalPosition(screenManager, portraitScoreElements[d_PORTRAIT_SCORE_X]);
			scoreTX=scoreBX;
        	}
        else
        	{
			highScoreTY=LandscapeLine(0, screenManager);
			highScoreBY=LandscapeLine(1, screenManager);
			scoreTY=LandscapeLine(2, screenManager);
			scoreBY=LandscapeLine(3, screenManager);
			scoreTX=scoreBX=GetLandscapeScoreMiddle_ForTrial(screenManager);
        	}
		// Each string is centred on its column by subtracting half its rendered width.
		scoreTX-=currentGraphics.RenderedFontStringWidth(font, "Score")>>1;
		scoreBX-=currentGraphics.RenderedFontStringWidth(font, scoreString)>>1;
			
		currentGraphics.DisplayMessageWithDropShadow(screenManager, font, "Score", scoreTX, scoreTY, 0, 2, globalTint, 0.0f, 0.0f, 0);
		currentGraphics.DisplayMessageWithDropShadow(screenManager, font, scoreString, scoreBX, scoreBY, 0, 2, globalTint, globalTint, globalTint, 0);
			
        if (screenManager.isPortrait)
        	{
        	highScoreBX=PortraitScoreProportionalPosition(screenManager, portraitScoreElements[d_PORTRAIT_HIGH_SCORE_X]);
			highScoreTX=highScoreBX;
        	}
        else
        	{
			highScoreTX=highScoreBX=GetLandscapeScoreMiddle_ForTrial(screenManager);
        	}
		
		// The label text depends on the game type, so its width is measured for the same string
		// that is drawn below.
		if (thisIsAFrenzyGame)
			{
			highScoreTX-=currentGraphics.RenderedFontStringWidth(font, "Best Frenzy")>>1;
			}
		else
			{
			highScoreTX-=currentGraphics.RenderedFontStringWidth(font, "High Score")>>1;
			}
		highScoreBX-=currentGraphics.RenderedFontStringWidth(font, highScoreString)>>1;
		if (thisIsAFrenzyGame)
			{
			currentGraphics.DisplayMessageWithDropShadow(screenManager, font, "Best Frenzy", highScoreTX, highScoreTY, 0, 2, globalTint, 0.0f, 0.0f, 0);
			}
		else
			{
			currentGraphics.DisplayMessageWithDropShadow(screenManager, font, "High Score", highScoreTX, highScoreTY, 0, 2, globalTint, 0.0f, 0.0f, 0);
			}
		currentGraphics.DisplayMessageWithDropShadow(screenManager, font, highScoreString, highScoreBX, highScoreBY, 0, 2, globalTint, globalTint, globalTint, 0);
		}
	
	/**
	 * The size of an indicator icon in the portrait HUD, derived from the font height so that it is kept centralised.
	 * @param fh: The height of the standard HUD font.
	 */
	public int PortraitIndicatorIconSize(int fh)
		{
		return  (fh>>2)+fh;
		}
	
	/**
	 * The top of an indicator icon whose number appears beneath it, relative to the line identified by PortraitFirstLine.
	 * @param fh: The height of a line of the standard HUD font.
	 * @param iconSize: The size of the icon to be drawn.
	 */
	public int PortraitIndicatorIconTop(c_COORDINATE_TRANSLATOR cc, int fh, int iconSize)
		{
		return PortraitFirstLine(cc, fh)-(iconSize>>2);
		}
	
	/**
	 * Writes the icon square into the shared dRect, centred horizontally on iconMiddleX. For
	 * example, middle 100 and size 25 give left 88, right 113, with the bottom at top+25.
	 */
	public void FormatIndicatorIconFinalRect(int iconMiddleX, int iconTopY, int iconSize)
		{
		dRect.left=iconMiddleX-(iconSize>>1);
		dRect.right=dRect.left+iconSize;
		dRect.top=iconTopY;
		dRect.bottom=dRect.top+iconSize;
		}
    /**
     * With grenades enabled the level icon moves left to 0.25 of the width, leaving 0.325 for the
     * grenade icon. Without grenades it sits at 0.3.
     */
    public void DrawPortraitLevelIndicator(float globalTint)
		{
    	int iconSize, iconTopY, iconMiddleX;
		int fh=currentGraphics.RenderedFontHeight(font);
		
		if (currentGameParameters.enableGrenades)
			{
			iconMiddleX=PortraitScoreProportionalPosition(screenManager, portraitScoreElements[d_PORTRAIT_LEVEL_WG_X]);
			}
		else
			{
			iconMiddleX=PortraitScoreProportionalPosition(screenManager, portraitScoreElements[d_PORTRAIT_LEVEL_NG_X]);
			}
		
		// determine size of icon and bring that, along with iconMiddleX, to
		// determine the rectangle of the icon in question in HUD space via
		// 'dRect'.
		iconSize=PortraitIndicatorIconSize(fh);
		iconTopY=PortraitIndicatorIconTop(screenManager, fh, iconSize);
		FormatIndicatorIconFinalRect(iconMiddleX, iconTopY, iconSize);
		
		currentGraphics.DrawScaledTile2d(screenManager, dRect, false, false, iconsTexture, textureRegions.Flag(), globalTint, globalTint, globalTint, 0);
		
		// Shows the level as waveNumber+1 and caps it at 99, so wave 0 shows 1 and wave 120 shows
		// 99.
		int currentLevel=waveNumber+1;
		if (currentLevel>99)
			{
			currentLevel=99;
			}
		scoreString=Integer.toString(currentLevel);
	    int textX=iconMiddleX-(currentGraphics.RenderedFontStringWidth(font, scoreString)>>1);
        int textY=PortraitSecondLine(screenManager, fh);
        currentGraphics.DisplayMessage(screenManager, font, scoreString, textX, textY, globalTint, globalTint, globalTint, 0);
		}
    
	public int GetLandscapeIndicatorIconSize(c_COORDINATE_TRANSLATOR cc)
		{
		return LandscapeLine(7, cc)-LandscapeLine(5, cc);
		}
	
    /**
     * The level icon column is a quarter of the way across the trigger panel.
     */
    public int GetLevelIndicatorIconMiddle(c_COORDINATE_TRANSLATOR cc)
    	{
		int middleX=triggerFinalRect.left+(((triggerFinalRect.right-triggerFinalRect.left)>>2));
		return middleX;
    	}
    
    public int GetLevelIndicatorIconTop(c_COORDINATE_TRANSLATOR cc)
    	{
    	int lineIndex;
		if (currentGameParameters.enableGrenades)
			{
			lineIndex=6;
			}
		else
			{
			lineIndex=7;
			}
		return LandscapeLine(lineIndex, cc);
    	}
    public void DrawLandscapeLevelIndicator(float globalTint)
    {
	int iconMiddleX, iconTopY;
	int					iconSize;
	
	iconMiddleX=GetLevelIndicatorIconMiddle(screenManager);
	iconTopY=GetLevelIndicatorIconTop(screenManager);
	
	iconSize=GetLandscapeIndicatorIconSize(screenManager);
	
	// Same square placement as FormatIndicatorIconFinalRect, written out inline.
	dRect.left=iconMiddleX-(iconSize>>1);
	dRect.right=dRect.left+iconSize;
	dRect.top=iconTopY;
	dRect.bottom=dRect.top+iconSize;
	
	
	currentGraphics.DrawScaledTile2d(screenManager, dRect, false, false, iconsTexture, textureRegions.Flag(), globalTint, globalTint, globalTint, 0);
	
	int currentLevel=waveNumber+1;
	if (currentLevel>99)
		{
		currentLevel=99;
		}
	scoreString=Integer.toString(currentLevel);
    int textX=iconMiddleX-(currentGraphics.RenderedFontStringWidth(font, scoreString)>>1);
    // The number is drawn directly under the icon, starting at its bottom edge.
    int textY=dRect.bottom;
    currentGraphics.DisplayMessage(screenManager, font, scoreString, textX, textY, globalTint, globalTint, globalTint, 0);
    }
    
    public void DrawLevelIndicator(float globalTint)
    {
	if (screenManager.isPortrait)
		{
		DrawPortraitLevelIndicator(globalTint);
		}
	else
		{
		DrawLandscapeLevelIndicator(globalTint);
		}
    }

	/**
	 * Pads to two digits and caps at 99, so 5 becomes "05", 42 stays "42" and 150 becomes "99".
	 */
	private String GrenadeCountString(c_HERO currentHero)
		{
		return currentHero.grenades>99?"99":(currentHero.grenades>9?Integer.toString(currentHero.grenades):("0"+Integer.toString(currentHero.grenades)));
		}
	
    /**
     * Frenzy games show no level icon, so the grenade icon takes the quarter position; otherwise
     * it is centred in the panel.
     */
    public int GetGrenadeIndicatorIconMiddle(c_COORDINATE_TRANSLATOR cc)
  		{
  		int tWidth=triggerFinalRect.right-triggerFinalRect.left;
  		return thisIsAFrenzyGame?triggerFinalRect.left+(tWidth>>2):triggerFinalRect.left+(tWidth>>1);
  		}
    
    public int GetGrenadeIndicatorIconTop(c_COORDINATE_TRANSLATOR cc)
  		{
  		int grenadeLineIndex;
  		if (thisIsAFrenzyGame)
        	{
        	grenadeLineIndex=7;
        	}
        else
        	{
        	grenadeLineIndex=7;
        	}
  		return LandscapeLine(grenadeLineIndex, cc);
  		}
    public void DrawLandscapeGrenadeIndicator(float globalTint)
	{
	int iconMidX, iconTopY;
	int					iconSize;
	
		{
		iconMidX=GetGrenadeIndicatorIconMiddle(screenManager);
		iconTopY=GetGrenadeIndicatorIconTop(screenManager);
		}
   		
		iconSize=GetLandscapeIndicatorIconSize(screenManager);
	
	dRect.left=iconMidX-(iconSize>>1);
	dRect.right=dRect.left+iconSize;
	dRect.top=iconTopY;
	dRect.bottom=dRect.top+iconSize;
	
	
	currentGraphics.DrawScaledTile2d(screenManager, dRect, false, false, iconsTexture, textureRegions.GrenadeWithPin(), globalTint, globalTint, globalTint, 0);
	
	buff=GrenadeCountString(currentHero);
    int textX=iconMidX-(currentGraphics.RenderedFontStringWidth(font, buff)>>1);
    int textY=dRect.bottom;
    currentGraphics.DisplayMessage(screenManager, font, buff, textX, textY, globalTint, globalTint, globalTint, 0);
    }

    /**
     * In frenzy games the grenade icon takes the 0.3 slot, where the level icon would sit in a
     * game without grenades, because no level is shown.
     */
    public void DrawPortraitGrenadeIndicator(float globalTint)
		{
		int							iconMiddleX, iconTopY, iconSize;
		int fh=currentGraphics.RenderedFontHeight(font);
		
		if (thisIsAFrenzyGame)
			{
			iconMiddleX=PortraitScoreProportionalPosition(screenManager, portraitScoreElements[d_PORTRAIT_LEVEL_NG_X]);
			}
		else
			{
			iconMiddleX=PortraitScoreProportionalPosition(screenManager, portraitScoreElements[d_PORTRAIT_GRENADES_WL_X]);
			}
		
		// determine size of icon and bring that, along with iconMiddleX, to
		// determine the rectangle of the icon in question in HUD space via
		// 'dRect'.
		iconSize=PortraitIndicatorIconSize(fh);
		iconTopY=PortraitIndicatorIconTop(screenManager, fh, iconSize);
		FormatIndicatorIconFinalRect(iconMiddleX, iconTopY, iconSize);
		currentGraphics.DrawScaledTile2d(screenManager, dRect, false, false, iconsTexture, textureRegions.GrenadeWithPin(), globalTint, globalTint, globalTint, 0);
		
		buff=GrenadeCountString(currentHero);
	    int textX=iconMiddleX-(currentGraphics.RenderedFontStringWidth(font, buff)>>1);
        int textY=PortraitSecondLine(screenManager, fh);
        currentGraphics.DisplayMessage(screenManager, font, buff, textX, textY, globalTint, globalTint, globalTint, 0);
	    }
    
    public void DrawGrenadeIndicator(float globalTint)
	{
	if (screenManager.isPortrait)
		{
		DrawPortraitGrenadeIndicator(globalTint);
		}
	else
		{
		DrawLandscapeGrenadeIndicator(globalTint);
		}
	}

    /**
     * Clamps gameTime into 0..999 and truncates it to a whole number before formatting. For
     * example, 12.7 gives 12, 0.5 gives 0 and 1500 gives 999.
     */
    public void CommonNonFrenzyTimerString()
    	{
	    int gt;
	    if (gameTime>=1000.0f)
	    	{
	    	gt=999;
	    	}
	    else
	    if (gameTime>=1.0f)
	    	{
	    	gt=(int)gameTime;
	    	}
	    else
	    	{
	    	gt=0;
	    	}
		
		scoreString=c_SOLO_HERO_STRINGS.BuildScoreString(gt, 2);
    	}
 	
    public void DrawPortraitTimer_NonFrenzy(float globalTint)
    {
	int iconMiddleX, iconTopY;
	int					iconSize;
	int fh;
	
		{
		fh=currentGraphics.RenderedFontHeight(font);
		iconMiddleX=PortraitScoreProportionalPosition(screenManager, portraitScoreElements[d_PORTRAIT_TIME_X]);
		// determine size of icon and bring that, along with iconMiddleX, to
		// determine the rectangle of the icon in question in HUD space via
		// 'dRect'.
		iconSize=PortraitIndicatorIconSize(fh);
		iconTopY=PortraitIndicatorIconTop(screenManager, fh, iconSize);
		FormatIndicatorIconFinalRect(iconMiddleX, iconTopY, iconSize);
		
		// Toggles every 0.25 units of gameTime. With gameTime -0.3, 1.2 truncates to 1 (odd,
		// shown), and with -0.6, 2.4 truncates to 2 (even, hidden). Once time is at or below zero
		// the clock icon and digits therefore blink, and while it is positive they always show.
		boolean isFlashy=((int)(Math.abs(gameTime)*4.0f)&1)!=0;
		if ((gameTime>0.0f)||(isFlashy))
			{
			currentGraphics.DrawScaledTile2d(screenManager, dRect, false, false, iconsTexture, textureRegions.Clock(), globalTint, globalTint, globalTint, 0);
			}
		
		CommonNonFrenzyTimerString();
	    int textX=iconMiddleX-(currentGraphics.RenderedFontStringWidth(font, scoreString)>>1);
        int textY=PortraitSecondLine(screenManager, fh);
        if ((gameTime>0.0f)||(isFlashy))
        	{
        	currentGraphics.DisplayMessage(screenManager, font, scoreString, textX, textY, globalTint, globalTint, globalTint, 0);
        	}
		}
    }
    
	/**
	 * Three quarters across the trigger panel: width 200 gives left+150.
	 */
	public int GetTimeIndicatorIconMiddle(c_COORDINATE_TRANSLATOR cc)
		{
		int tWidth=triggerFinalRect.right-triggerFinalRect.left;
		return triggerFinalRect.left+(tWidth-(tWidth>>2));
		}
    
    public int GetTimeIndicatorIconTop(c_COORDINATE_TRANSLATOR cc)
    	{
    	int lineIndex;
		if (thisIsAFrenzyGame||(waveNumber==2))
			{
			lineIndex=6;
			}
		else
			{
			if (currentGameParameters.enableGrenades)
				{
				lineIndex=6;
				}
			else
				{
				lineIndex=7;
				}
			}
		return LandscapeLine(lineIndex, cc);
    	}
    public void DrawLandscapeTimer_NonFrenzy(float globalTint)
    {
	int iconMiddle, iconTop;
	int					iconSize;
	int					textX, textY;
	
	iconMiddle=GetTimeIndicatorIconMiddle(screenManager);
	iconTop=GetTimeIndicatorIconTop(screenManager);
	
	iconSize=GetLandscapeIndicatorIconSize(screenManager);
	
	boolean isFlashy=((int)(Math.abs(gameTime)*4.0f)&1)!=0;
	
	dRect.left=iconMiddle-(iconSize>>1);
	dRect.right=dRect.left+iconSize;
	dRect.top=iconTop;
	dRect.bottom=iconTop+iconSize;
	
	// Draw icon after you've calculated where it's going to go.
	if ((gameTime>0.0f)||(isFlashy))
		{
		currentGraphics.DrawScaledTile2d(screenManager, dRect, false, false, iconsTexture, textureRegions.Clock(), globalTint, globalTint, globalTint, 0);
		}
	
	CommonNonFrenzyTimerString();
	
	// after calculating where the time should be drawn, draw it so long as
	// we're not in between flashes.
    textX=iconMiddle-(currentGraphics.RenderedFontStringWidth(font, scoreString)>>1);
    textY=dRect.bottom;
    if ((gameTime>0.0f)||(isFlashy))
    	{
    	currentGraphics.DisplayMessage(screenManager, font, scoreString, textX, textY, globalTint, globalTint, globalTint, 0);
    	}
    }
    
	/**
	 * Frenzy timers format the total elapsed time through BuildTimeString instead of the clamped
	 * countdown.
	 */
	public void CommonFrenzyTimerString()
		{
		scoreString=c_SOLO_HERO_STRINGS.BuildTimeString(totalGameTime);
		}
    
    /**
     * Unlike the non-frenzy version, this never blinks and always draws the icon and time.
     */
    public void DrawPortraitTimer_Frenzy(c_COORDINATE_TRANSLATOR cc, float globalTint)
		{
		int iconMiddleX, iconTopY;
		int					iconSize;
		int fh;
		
		fh=currentGraphics.RenderedFontHeight(font);
		iconMiddleX=PortraitScoreProportionalPosition(cc, portraitScoreElements[d_PORTRAIT_TIME_X]);
		iconSize=PortraitIndicatorIconSize(fh);
		iconTopY=PortraitIndicatorIconTop(cc, fh, iconSize);
		FormatIndicatorIconFinalRect(iconMiddleX, iconTopY, iconSize);
		currentGraphics.DrawScaledTile2d(cc, dRect, false, false, iconsTexture, textureRegions.Clock(), globalTint, globalTint, globalTint, 0);
		
		CommonFrenzyTimerString();
	    int textX=iconMiddleX-(currentGraphics.RenderedFontStringWidth(font, scoreString)>>1);
        int textY=PortraitSecondLine(cc, fh);
        currentGraphics.DisplayMessage(cc, font, scoreString, textX, textY, globalTint, globalTint, globalTint, 0);
		}
    
	public void DrawLandscapeTimer_Frenzy(c_COORDINATE_TRANSLATOR cc, float globalTint)
		{
		int iconMiddle, iconTop;
		int					iconSize;
		int					textX, textY;
		
		iconMiddle=GetTimeIndicatorIconMiddle(cc);
		iconTop=GetTimeIndicatorIconTop(cc);
		
		iconSize=GetLandscapeIndicatorIconSize(cc);
		
		dRect.left=iconMiddle-(iconSize>>1);
		dRect.right=dRect.left+iconSize;
		dRect.top=iconTop;
		dRect.bottom=iconTop+iconSize;
		currentGraphics.DrawScaledTile2d(cc, dRect, false, false, iconsTexture, textureRegions.Clock(), globalTint, globalTint, globalTint, 0);
		
		CommonFrenzyTimerString();
		
	    textX=iconMiddle-(currentGraphics.RenderedFontStringWidth(font, scoreString)>>1);
	    textY=dRect.bottom;
	    currentGraphics.DisplayMessage(cc, font, scoreString, textX, textY, globalTint, globalTint, globalTint, 0);
		}
	
    /**
     * Frenzy games show the total time played, other games the time left.
     */
    public void DrawTimer(float globalTint)
	    {
		if (thisIsAFrenzyGame)
			{
			if (screenManager.isPortrait)
				{
				DrawPortraitTimer_Frenzy(screenManager, globalTint);
				}
			else
				{
				DrawLandscapeTimer_Frenzy(screenManager, globalTint);
				}
			}
		else if (screenManager.isPortrait)
			{
			DrawPortraitTimer_NonFrenzy(globalTint);
			}
		else
			{
			DrawLandscapeTimer_NonFrenzy(globalTint);
			}
	    }

	/**
	 * Clamps health to 0..99 and appends a percent sign, so 150.0 shows "99%" and -4.0 shows "0%".
	 * The icon and text are centred together as one group. With a 480-pixel portrait width, text
	 * width 40 and icon 25, the group is 73 wide, so healthX is 240-36=204; the icon occupies
	 * 204..229 and the text starts at 237.
	 */
	public void DrawHealth(float globalTint)
		{
	    int h=(int)currentHero.health;
	    if (h>9)
	    	{
	    	if (h>99)
	    		{
	    		h=99;
	    		}
	    	buff=h+"%";
	    	}
	    else
	    	{
	    	if (h<0)
	    		{
	    		h=0;
	    		}
	    	buff=h+"%";
	    	}
	    int fh=currentGraphics.RenderedFontHeight(font);
	    
	    int sw=currentGraphics.RenderedFontStringWidth(font, buff);
	    int iconSize=PortraitIndicatorIconSize(fh);
	    int iconTopY;
	    int healthX=0;
	    int healthY=0;
	    
	    if (screenManager.isPortrait)
	    	{
	    	healthX=screenManager.appletWidth>>1;
	    	healthY=PortraitFirstLine(screenManager, fh);
	    	iconTopY=PortraitIndicatorIconTop(screenManager, fh, iconSize);
	    	healthX-=(sw+iconSize+d_NUM_PIXELS_BETWEEN_ICON_AND_TEXT)>>1;
	    	}
	    else
	    	{
			healthX=triggerFinalRect.left+((triggerFinalRect.right-triggerFinalRect.left)>>1);
	    	healthY=LandscapeLine(4, screenManager);
	    	healthX-=(sw+d_NUM_PIXELS_BETWEEN_ICON_AND_TEXT+iconSize)>>1;
	    	iconTopY=healthY-(iconSize>>2);
	    	}
	  	FormatIndicatorIconFinalRect((iconSize>>1)+healthX, iconTopY, iconSize);
	  	
	   	currentGraphics.DrawScaledTile2d(screenManager, dRect, false, false, iconsTexture, textureRegions.Health(), globalTint, globalTint, globalTint, 0);
	   	
	   	// the health value starts d_NUM_PIXELS_BETWEEN_ICON_AND_TEXT pixels to the right of the icon.
	   	currentGraphics.DisplayMessage(screenManager, font, buff, healthX+d_NUM_PIXELS_BETWEEN_ICON_AND_TEXT+iconSize, healthY, globalTint, globalTint, globalTint, 0);
		}
    
    /**
     * While reloading, the ammo icons are replaced by one centred text of the form
     * Reload(loaded:capacity), on the same line the ammo group would use.
     */
    public void DrawAmmoIndicator_Reloading(float globalTint)
    	{
    	int textX, textY;
    	final int textLength;
    	
    		{
    		int fh=currentGraphics.RenderedFontHeight(font);
    		buff="Reload("+currentHero.loaded+":"+currentHero.Capacity()+")";
    		if (screenManager.isPortrait)
				{
				textX=screenManager.appletWidth>>1;
				textY=PortraitSecondLine(screenManager, fh);
				}
			else
				{
				textX=triggerFinalRect.left+((triggerFinalRect.right-triggerFinalRect.left)>>1);
				textY=LandscapeLine(5, screenManager);
				}
    		textLength=currentGraphics.RenderedFontStringWidth(font, buff);
    		textX-=textLength>>1;
    		
    		currentGraphics.DisplayMessage(screenManager, font, buff, textX, textY, globalTint, globalTint, globalTint, 0);
    		}
    	}
    
    public void DrawAmmoIndicator(float globalTint)
    	{
	    if (currentHero.IsReloading())
	    	{
	    	DrawAmmoIndicator_Reloading(globalTint);
	    	}
	    else
	    	{
	    	int wM, wA, fh, iconSize, x, y, textWidth, iconTop;
	    	
	    	buff=""+currentHero.loaded;
	    	wM=currentGraphics.RenderedFontStringWidth(font, buff);
	    	buff=""+currentHero.ammo;
	    	wA=currentGraphics.RenderedFontStringWidth(font, buff);
	    	
	    	// Both icons and counts are centred as one group: across the applet in portrait,
	    	// within the triggerFinalRect rectangle in landscape.
	    	fh=currentGraphics.RenderedFontHeight(font);
	    	iconSize=PortraitIndicatorIconSize(fh);
	    	// The group width covers both counts, the gap between the groups and two icon-plus-gap
	    	// spans, so that subtracting half of it centres everything.
	    	textWidth=wM+wA+d_NUM_PIXELS_BETWEEN_ITEMS+((iconSize+d_NUM_PIXELS_BETWEEN_ICON_AND_TEXT)<<1);
	    	if (screenManager.isPortrait)
		    	{
		    	x=screenManager.appletWidth>>1;
		    	y=PortraitSecondLine(screenManager, fh);
			    iconTop=y-(iconSize>>2);
				x-=textWidth>>1;
		    	}
	    	else
		    	{
				x=triggerFinalRect.left+((triggerFinalRect.right-triggerFinalRect.left)>>1);
				y=LandscapeLine(5, screenManager);
				x-=textWidth>>1;
			    iconTop=y-(iconSize>>2);
		    	}
		    
		    // Drawing then runs left to right, with x advanced after each piece: the ammo icon,
		    // the ammo count, a 16-pixel gap, the pistol icon and then the loaded count.
		    FormatIndicatorIconFinalRect((iconSize>>1)+x, iconTop, iconSize);
		    
		    currentGraphics.DrawScaledTile2d(screenManager, dRect, false, false, iconsTexture, textureRegions.Ammo(), globalTint, globalTint, globalTint, 0);
		    x+=iconSize+d_NUM_PIXELS_BETWEEN_ICON_AND_TEXT;
		    buff=""+currentHero.ammo;
		    currentGraphics.DisplayMessage(screenManager, font, buff, x, y, globalTint, globalTint, globalTint, 0);
		    
			x+=wA+d_NUM_PIXELS_BETWEEN_ITEMS;
	       	FormatIndicatorIconFinalRect((iconSize>>1)+x, iconTop, iconSize);
	    	currentGraphics.DrawScaledTile2d(screenManager, dRect, false, false, iconsTexture, textureRegions.Pistol(), globalTint, globalTint, globalTint, 0);
		    x+=iconSize+d_NUM_PIXELS_BETWEEN_ICON_AND_TEXT;
		    buff=""+currentHero.loaded;
		    currentGraphics.DisplayMessage(screenManager, font, buff, x, y, globalTint, globalTint, globalTint, 0);
	    	}
	    }
    
    /**
     * Centres the text on cc.translationWindow, half a font height above its middle, and draws it
     * at priority 1 with gameTint. Both the needs-to-reload and the reloading states give the same
     * text.
     */
    public void DrawReloadIndicator(c_COORDINATE_TRANSLATOR cc)
    	{
    	int x, y;
    	float tint;
    	
    	String	s;
	    // Draws nothing in attract mode, and also returns without drawing unless a reload is
	    // needed or in progress.
	    if (gameMode!=c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE)
	    	{
	    	x=((cc.translationWindow.right-cc.translationWindow.left)>>1)+cc.translationWindow.left;
		    y=((cc.translationWindow.bottom-cc.translationWindow.top)>>1)+cc.translationWindow.top;
	    	y-=currentGraphics.RenderedFontHeight(font)>>1;
	    	tint=gameTint;
			if (currentHero.NeedsToReload())
				{
				s="Reloading...";
				}
			else
		    if (currentHero.IsReloading())
		    	{
		    	s="Reloading...";
		    	}
			else
		    	{
		    	return;
		    	}
	       
	    	x-=currentGraphics.RenderedFontStringWidth(font, s)>>1;

	    	currentGraphics.DisplayMessage(cc, font, s, x, y, tint, tint, tint, 1);
	        }
        }

    /**
     * Portrait keeps the mapped width and adjusts the height to the logo aspect ratio; the
     * landscape version below keeps the height instead.
     */
    public void LogoPanelPortraitCommon()
    	{
    	c_SH_RECT srcRect;
   		
		if (leftHandedInterface)
			{
			srcRect=logoSrcPortraitLHS;
			}
		else
			{
			srcRect=logoSrcPortraitRHS;
			}
		currentGraphics.CalculateAreaWithinWindow(logoScreenRect, srcRect, triggerFinalRect);
		currentGraphics.CorrectRectangleAspectMaintainWidth(logoScreenRect, textureRegions.LogoAspectRatio());
    	}
    public void LogoPanelLandscapeCommon()
    	{
    	c_SH_RECT srcRect;
    	
   		if (leftHandedInterface)
			{
			srcRect=logoSrcLandscapeLHS;
			}
		else
			{
			srcRect=logoSrcLandscapeRHS;
			}
   		currentGraphics.CalculateAreaWithinWindow(logoScreenRect, srcRect, triggerFinalRect);
   		currentGraphics.CorrectRectangleAspectMaintainHeight(logoScreenRect, textureRegions.LogoAspectRatio());
    	}
    	
    /**
     * While the hero reloads, the logo itself becomes the progress bar through DrawReloadProgress,
     * so the plain logo is drawn only otherwise.
     */
    public void DrawLogoPanel(float globalTint)
		{
		if (screenManager.isPortrait)
			{
			LogoPanelPortraitCommon();
			}
		else
			{
			LogoPanelLandscapeCommon();
			}
		if (currentHero.IsReloading())
			{
			DrawReloadProgress(globalTint, 0);
			}
		else
			{
			currentGraphics.DrawScaledTile2d(screenManager, logoScreenRect, false, false, iconsTexture, textureRegions.NewLogo(), globalTint, globalTint, globalTint, 0);
			}
		}
    
	/**
	 * Computes the same logo rectangle as DrawLogoPanel but fills it with black instead of drawing
	 * the logo.
	 */
	public void DrawFakeLogoPanel()
		{
		if (screenManager.isPortrait)
			{
			LogoPanelPortraitCommon();
			}
		else
			{
			LogoPanelLandscapeCommon();
			}
		currentGraphics.AreaFill(screenManager, logoScreenRect.left, logoScreenRect.top, logoScreenRect.right, logoScreenRect.bottom, 0.0f, 0.0f, 0.0f, 0);
		}
    
    /**
     * Splits the logo at a point set by ReloadProgress. The left part is drawn at full tint, and
     * the right part is drawn red at half tint. The screen width and texture width are cut in the
     * same proportion, so the logo is not stretched. For example, rw 300 and ReloadProgress 0.25
     * give progress 0.75, split 225 and a 75-pixel left part.
     */
    public void DrawReloadProgress(float globalTint, int priority)
	    {
	    c_PROPORTIONAL_RECT cpr;
	   	
	    cpr=textureRegions.NewLogo();
	    float progress=1.0f-currentHero.ReloadProgress();
	    int rw=logoScreenRect.right-logoScreenRect.left;
	    
	    float texW=cpr.right-cpr.left;
	   	
		float split=rw*progress;
		float tSplit=texW*progress;
			int reloadedWidth=rw-(int)split;
			float reloadedTextureWidth=texW-tSplit;
			
			reloadRect.left=cpr.left;
			reloadRect.right=cpr.left+reloadedTextureWidth;
			reloadRect.top=cpr.top;
			reloadRect.bottom=cpr.bottom;
			
		    reloadDestRect.left=logoScreenRect.left;
		    reloadDestRect.right=logoScreenRect.left+reloadedWidth;
		    reloadDestRect.top=logoScreenRect.top;
		    reloadDestRect.bottom=logoScreenRect.bottom;
			currentGraphics.DrawScaledTile2d(screenManager, reloadDestRect, false, false, iconsTexture, reloadRect, globalTint, globalTint, globalTint, 0);
			
			// The second half starts where the first ended, in both texture and screen space, and
			// extends to the logo's right edge.
			reloadRect.left=reloadRect.right;
			reloadRect.right=cpr.right;
			reloadDestRect.left=reloadDestRect.right;
			reloadDestRect.right=logoScreenRect.right;
			currentGraphics.DrawScaledTile2d(screenManager, reloadDestRect, false, false, iconsTexture, reloadRect, globalTint*0.5f, 0.0f, 0.0f, 0);
	    }
    
    /**
     * Positions text half the game resolution plus the trigger panel width across, one font height
     * above the bottom of the game resolution. When behindStatus is set it shows the grenades
     * label, and only when grenades are enabled; otherwise it shows the current weapon name.
     */
    public void DrawBehindStatus(c_COORDINATE_TRANSLATOR cc)
    	{
	    int x;
	   	float t=gameTint;
	    
	    x=(cc.gameResolution>>1)+(triggerFinalRect.right-triggerFinalRect.left);
        int y=cc.gameResolution-currentGraphics.RenderedFontHeight(font);
	  
		if (behindStatus)
	    	{
		    if (currentGameParameters.enableGrenades)
		    	{
		        x-=currentGraphics.RenderedFontStringWidth(font, "Grenades")>>1;
		    	currentGraphics.DisplayMessage(cc, font, "Grenades", x, y, t, t, t, 1);
		    	}
	    	}
	    else
		    {
			// Only the pistol and the machine gun have a label; any other value draws nothing.
			switch (currentHero.weapon)
				{
				case	c_SOLO_HERO_WEAPONS.d_PISTOL:
					x-=currentGraphics.RenderedFontStringWidth(font, "Pistol")>>1;
				    currentGraphics.DisplayMessage(cc, font, "Pistol", x, y, t, t, t, 1);
		        break;
		        
				case	c_SOLO_HERO_WEAPONS.d_MACHINE_GUN:
					x-=currentGraphics.RenderedFontStringWidth(font, "Machine Gun")>>1;
				    currentGraphics.DisplayMessage(cc, font, "Machine Gun", x, y, t, t, t, 1);
		        break;
		        
				default:
		        break;
		        
				}
			}
    	}
    
    /**
     * Score, health and ammo are drawn in every game type.
     */
    public void DrawTextOnlyPanel(float globalTint)
	    {
	    DrawScoreAndHighScore(globalTint);
	    DrawHealth(globalTint);
		DrawAmmoIndicator(globalTint);
	    }
    
    /**
     * Non-frenzy games show the level, the timer and, if enabled, grenades. Frenzy games always
     * show the timer and grenades but no level.
     */
    public void DrawMixedPanel(float globalTint)
	    {
		if (!thisIsAFrenzyGame)
			{
			DrawLevelIndicator(globalTint);
			DrawTimer(globalTint);
			if (currentGameParameters.enableGrenades)
				{
				DrawGrenadeIndicator(globalTint);
				}
			}
		else
			{
			DrawTimer(globalTint);
			DrawGrenadeIndicator(globalTint);
			}
	    }
    
    /**
     * Maps the heartbeat and ambient switch rectangles into the panel and forces each to a square
     * (aspect 1.0) while keeping its width; the landscape version keeps the height.
     */
    public void AudioSwitchesPortraitCommon()
    	{
    	c_SH_RECT sr;
   		
		if (leftHandedInterface)
			{
			sr=heartbeatSwitchPortraitLHS;
			}
		else
			{
			sr=heartbeatSwitchPortraitRHS;
			}
		currentGraphics.CalculateAreaWithinWindow(heartbeatSwitchFinal, sr, triggerFinalRect);
		currentGraphics.CorrectRectangleAspectMaintainWidth(heartbeatSwitchFinal, 1.0f);
		
		if (leftHandedInterface)
			{
			sr=ambientSwitchPortraitLHS;
			}
		else
			{
			sr=ambientSwitchPortraitRHS;
			}
		currentGraphics.CalculateAreaWithinWindow(ambientSwitchFinal, sr, triggerFinalRect);
		currentGraphics.CorrectRectangleAspectMaintainWidth(ambientSwitchFinal, 1.0f);
    	}
    
    public void AudioSwitchesLandscapeCommon()
		{
		c_SH_RECT sRect;
		
		if (leftHandedInterface)
			{
			sRect=heartbeatSwitchLandscapeLHS;
			}
		else
			{
			sRect=heartbeatSwitchLandscapeRHS;
			}
	    currentGraphics.CalculateAreaWithinWindow(heartbeatSwitchFinal, sRect, triggerFinalRect);
	    currentGraphics.CorrectRectangleAspectMaintainHeight(heartbeatSwitchFinal, 1.0f);
		
	    
		if (leftHandedInterface)
			{
			sRect=ambientSwitchLandscapeLHS;
			}
		else
			{
			sRect=ambientSwitchLandscapeRHS;
			}
	    currentGraphics.CalculateAreaWithinWindow(ambientSwitchFinal, sRect, triggerFinalRect);
	    currentGraphics.CorrectRectangleAspectMaintainHeight(ambientSwitchFinal, 1.0f);
		}
    
    /**
     * Each switch is drawn at full tint when its setting is on and at half tint when it is off.
     */
    public void DrawAudioSwitches(float tint)
    	{
    	float	rt, gt, bt;
    	
    	float	lowTint=tint*0.5f;
		if (screenManager.isPortrait)
			{
	    	AudioSwitchesPortraitCommon();
			}
		else
			{
	    	AudioSwitchesLandscapeCommon();
			}
		
		if (game.AmbientHeartbeatEnabled())
			{
			rt=gt=bt=tint;
			}
		else
			{
			rt=gt=bt=lowTint;
			}
		currentGraphics.DrawScaledTile2d(screenManager, heartbeatSwitchFinal, false, false, sinisterTexture, textureRegions.HeartbeatIcon(), rt, gt, bt, 0);
		
		if (game.AmbientMusicEnabled())
			{
			rt=gt=bt=tint;
			}
		else
			{
			rt=gt=bt=lowTint;
			}
		currentGraphics.DrawScaledTile2d(screenManager, ambientSwitchFinal, false, false, sinisterTexture, textureRegions.AmbientIcon(), rt, gt, bt, 0);
    	}

    /**
     * The main per-frame entry point. It must run before any Draw method because it sets the
     * graphics, parameter and translator fields those methods read. While shooting, the panel
     * background is tinted (0.2, 0, 0.4) times globalTint. The portrait top frame is always drawn
     * at full white. The reload indicator is drawn only in the main game loop mode.
     */
    public void Display(c_COORDINATE_TRANSLATOR cc, c_COMMON_GRAPHICS cug, c_GAME_PARAMETERS gp, float globalTint, boolean isShootingOveride)
	    {
    	float cr, cg, cb;
    	
		isShooting=isShootingOveride;
		currentGraphics=cug;
		currentGameParameters=gp;
		screenManager=cc;
		
		if (isShooting)
			{
		    cr=globalTint*0.2f;
		    cg=globalTint*0.0f;
		    cb=globalTint*0.4f;
			}
		else
			{
			cr=cg=cb=globalTint;
			}
		if (cc.isPortrait)
		   	{
	   		currentGraphics.DrawScaledTile2d(cc, portraitScoreFinalRect, false, false, backgroundFrame, textureRegions.PortraitSurroundTop(), 1.0f, 1.0f, 1.0f, 1);
	    	currentGraphics.DrawScaledTile2d(cc, triggerFinalRect, false, false, backgroundFrame, textureRegions.PortraitSurroundBottom(), cr, cg, cb, 1);
			}
		else
			{
			currentGraphics.DrawScaledTile2d(cc, triggerFinalRect, false, false, backgroundFrame, textureRegions.ScorePanelBackground(), cr, cg, cb, 1);
			}
	    
		
	    DrawLogoPanel(globalTint);
		DrawAudioSwitches(globalTint);
		DrawTextOnlyPanel(globalTint);
		DrawMixedPanel(globalTint);
    	if (gameMode==c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP)
			{
			DrawReloadIndicator(cc);
			}
    	}

	/**
	 * Fills the panel areas with black: in portrait, the strip above portraitScoreFinalRect.bottom
	 * and everything below triggerFinalRect.top; in landscape, just the trigger panel.
	 */
	public void Blank(c_COORDINATE_TRANSLATOR cc, c_COMMON_GRAPHICS cg)
		{
		currentGraphics=cg;
		if (cc.isPortrait)
			{
			currentGraphics.AreaFill(cc, 0, 0, cc.appletWidth, portraitScoreFinalRect.bottom, 0.0f, 0.0f, 0.0f, 1);
			currentGraphics.AreaFill(cc, 0, triggerFinalRect.top, cc.appletWidth, cc.appletHeight, 0.0f, 0.0f, 0.0f, 1);
			}
		else
			{
			currentGraphics.AreaFill(cc, triggerFinalRect.left, triggerFinalRect.top, triggerFinalRect.right, triggerFinalRect.bottom, 0.0f, 0.0f, 0.0f, 1);
			}
		}
	
	/**
	 * An instructions-screen variant that fills the panel with a blue tone scaled by backTint,
	 * blacks out the logo and leaves out the audio switches and reload text.
	 */
	public void Display_ForInstructions(c_COORDINATE_TRANSLATOR cc, c_COMMON_GRAPHICS cg, c_GAME_PARAMETERS gp, float globalTint, float backTint, int currentSlide)
	    {
		currentGraphics=cg;
		currentGameParameters=gp;
		screenManager=cc;
		
		if (screenManager.isPortrait)
			{
			currentGraphics.DrawScaledTile2d(screenManager, portraitScoreFinalRect, false, false, backgroundFrame, textureRegions.PortraitSurroundTop(), 1.0f, 1.0f, 1.0f, 1);
			currentGraphics.AreaFill(screenManager, 0, triggerFinalRect.top, cc.appletWidth, cc.appletHeight, 0.0f, backTint*0.1f, backTint*0.6f, 1);
			}
		else
			{
			currentGraphics.AreaFill(screenManager, triggerFinalRect.left, triggerFinalRect.top, triggerFinalRect.right, triggerFinalRect.bottom, 0.0f, backTint*0.1f, backTint*0.6f, 1);
			}
		
		DrawFakeLogoPanel();
		DrawTextOnlyPanel(globalTint);
		DrawMixedPanel(globalTint);

    	}
    
    
	/**
	 * When firstOfTwo is false the panel is only blanked to black and nothing else is drawn. When
	 * it is true, both panel areas are filled with the blue tone and the logo, text and mixed
	 * indicators are drawn. isShooting is cleared so that the shooting state does not carry over.
	 */
	public void Display_ForLaterInstructions(c_COORDINATE_TRANSLATOR cc, c_COMMON_GRAPHICS cg, c_GAME_PARAMETERS gp, float globalTint, boolean firstOfTwo)
	    {
		isShooting=false;
		currentGraphics=cg;
		currentGameParameters=gp;
		screenManager=cc;
		
		if (!firstOfTwo)
			{
			Blank(screenManager, cg);
			}
		else
		if (screenManager.isPortrait)
			{
			currentGraphics.AreaFill(screenManager, 0, 0, cc.appletWidth, portraitScoreFinalRect.bottom, 0.0f, globalTint*0.1f, globalTint*0.6f, 1);
			currentGraphics.AreaFill(screenManager, 0, triggerFinalRect.top, cc.appletWidth, cc.appletHeight, 0.0f, globalTint*0.1f, globalTint*0.6f, 1);
			}
		else
			{
			currentGraphics.AreaFill(screenManager, triggerFinalRect.left, triggerFinalRect.top, triggerFinalRect.right, triggerFinalRect.bottom, 0.0f, globalTint*0.1f, globalTint*0.6f, 1);
			}
		
		if (firstOfTwo)
			{
			DrawLogoPanel(globalTint);
			}
		if (firstOfTwo)
			{
			DrawTextOnlyPanel(globalTint);
			DrawMixedPanel(globalTint);
			}
    	}

	
}
