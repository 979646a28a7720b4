/*
 * Draws the level-complete summary as a vertical column of centred text lines: a title, an
 * optional flashing unlock banner, the score, the bonus lines and a closing "Get Ready"/"Go!"
 * line. Display has to run first on each frame. It stores the summary screen, graphics helper and
 * texture regions in fields, copies the game window, and derives the tint, line count and
 * wave-multiplier text. It then calls DisplayInWindow, which computes the spacing and calls each
 * Display* method in turn. Those methods share the scratch fields tx, buff and flagX and the
 * static strings, so they depend on the values Display set. A bonus line appears once the summary
 * mode reaches its stage, and its " = value" tail shows only while the mode equals that stage.
 */
package solo.hero.trial;

import teltetec.c_COMMON_GRAPHICS;
import teltetec.c_FONT;
import teltetec.c_TEXTURE;

import belnenex.c_SOLO_HERO_STRINGS;
import belnenex.c_SUMMARY_SCREEN;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_SH_RECT;

public class c_SUMMARY_SCREEN_RENDERER{
	/**
	 * Static, so one value is shared by every instance. It is rebuilt in Display and appended to
	 * every bonus label.
	 */
	private static String waveNumberString = "";
	/**
	 * Static scratch text, overwritten by each line before it is measured and drawn.
	 */
	private static String buff = ""; 
    /**
     * The current draw position. ty walks down the column in DisplayInWindow, while tx is
     * recomputed for each centred string.
     */
    private int tx, ty;
    private int buffPixelWidth;
    private c_COMMON_GRAPHICS commonGraphics;
    private c_SUMMARY_SCREEN currentSummaryScreen;
    /**
     * The right edge of the last centred bonus line. The " = value" tail starts here.
     */
    private int flagX;
    /**
     * A brightness multiplier applied to every colour channel drawn by this class.
     */
    private float summaryTint;
    private c_SOLO_HERO_TEXTURE_REGIONS textureRegions;
    /**
     * The pixel width of waveNumberString, used to step back from a line's right edge to the
     * multiplier segment.
     */
    private int waveNumberWidth;



    /**
     * Reused for every flag icon instead of being allocated on each draw.
     */
    private c_SH_RECT destRect = new c_SH_RECT();
    private c_SH_RECT gameWindow = new c_SH_RECT();

    /**
     * Centres the score by subtracting half its rendered width from midX. For example, a width of
     * 120 at midX 400 draws from x 340.
     */
    public void DisplayScore(c_COORDINATE_TRANSLATOR cc, int midX, int currentY, int wResolution, int offsetX, c_FONT font){
        buff = c_SOLO_HERO_STRINGS.BuildScoreString((int) currentSummaryScreen.summaryScore, 6);
        tx = midX - (commonGraphics.RenderedFontStringWidth(font, buff) >> 1);
        commonGraphics.DisplayMessage(cc, font, buff, tx, currentY, summaryTint, summaryTint, summaryTint, 0);
    }
    /**
     * currentX is the right edge of a bonus line that ends with waveNumberString. Subtracting half
     * that string's width places the flag at the midpoint of the trailing multiplier segment, so a
     * right edge of 550 and a width of 80 give 510. The unchanged currentX is returned so the
     * caller's tail starts at the line's end. The ty parameter shadows the field.
     */
    public int DisplayEmbeddedFlag(c_COORDINATE_TRANSLATOR cc, int currentX, int ty, String buff, c_TEXTURE spriteTexture, c_FONT font){
        tx = currentX - (waveNumberWidth >> 1);
        commonGraphics.CalculateIconDestinationRect(destRect, tx, ty, textureRegions.Flag(), font);
        commonGraphics.DrawScaledTile2d(cc, destRect, false, false, spriteTexture, textureRegions.Flag(), 
                summaryTint, summaryTint, summaryTint, 0);
        return currentX;
    }
    /**
     * The label ends with the wave multiplier text. The line's right edge is midX plus half its
     * width, so a width of 300 at midX 400 draws from 250 and leaves flagX at 550.
     */
    public void DisplayHealthBonus(c_COORDINATE_TRANSLATOR cc, int midX, int currentY, int wResolution, int offsetX, c_TEXTURE spriteTexture, c_FONT font){
        // The mode is compared as an ordered stage, so once the summary passes HEALTH this line
        // stays on screen.
        if ((currentSummaryScreen != null) && (currentSummaryScreen.mode >= c_SUMMARY_SCREEN.d_LSDM_HEALTH)){
            buff = "Health Bonus: " + currentSummaryScreen.healthBonus + waveNumberString;
            buffPixelWidth = commonGraphics.RenderedFontStringWidth(font, buff); 
            tx = midX - (buffPixelWidth >> 1);
            flagX = (buffPixelWidth >> 1) + midX;
            commonGraphics.DisplayMessage(cc, font, buff, tx, currentY, summaryTint, summaryTint, summaryTint, 0);
            flagX = DisplayEmbeddedFlag(cc, flagX, currentY, buff, spriteTexture, font);
            // The computed " = " result shows only during the health stage itself, and later
            // stages show the label alone.
            if (currentSummaryScreen.mode == c_SUMMARY_SCREEN.d_LSDM_HEALTH){
                // The int cast keeps any fractional part of the adjusted value from being printed.
                buff = " = " + (int) currentSummaryScreen.adjustedHealthBonus;
                commonGraphics.DisplayMessage(cc, font, buff, flagX, currentY, summaryTint, summaryTint, summaryTint, 0);
            }
        }
    }
    /**
     * Same layout as the health line, gated on the ammo stage.
     */
    public void DisplayAmmoBonus(c_COORDINATE_TRANSLATOR cc, int midX, int currentY, int wResolution, int offsetX, c_TEXTURE spriteTexture, c_FONT font){
        if ((currentSummaryScreen != null) && (currentSummaryScreen.mode >= c_SUMMARY_SCREEN.d_LSDM_AMMO)){
            buff = "Ammo Bonus: " + currentSummaryScreen.ammoBonus + waveNumberString;
            buffPixelWidth = commonGraphics.RenderedFontStringWidth(font, buff); 
            tx = midX - (buffPixelWidth >> 1);
            flagX = (buffPixelWidth >> 1) + midX;
            commonGraphics.DisplayMessage(cc, font, buff, tx, currentY, summaryTint, summaryTint, summaryTint, 0);
            flagX = DisplayEmbeddedFlag(cc, flagX, currentY, buff, spriteTexture, font);
            if (currentSummaryScreen.mode == c_SUMMARY_SCREEN.d_LSDM_AMMO){
                buff = " = " + (int) currentSummaryScreen.adjustedAmmoBonus;
                commonGraphics.DisplayMessage(cc, font, buff, flagX, currentY, summaryTint, summaryTint, summaryTint, 0);
            }
        }
    }
    /**
     * Same layout as the health line, gated on the rescue stage.
     */
    public void DisplayRescueBonus(c_COORDINATE_TRANSLATOR cc, int midX, int currentY, int wResolution, int offsetX, c_TEXTURE spriteTexture, c_FONT font){
        if ((currentSummaryScreen != null) && (currentSummaryScreen.mode >= c_SUMMARY_SCREEN.d_LSDM_RESCUE)){
            buff = "Rescue Bonus: " + currentSummaryScreen.rescueBonus + waveNumberString;
            buffPixelWidth = commonGraphics.RenderedFontStringWidth(font, buff); 
            tx = midX - (buffPixelWidth >> 1);
            flagX = (buffPixelWidth >> 1) + midX;
            commonGraphics.DisplayMessage(cc, font, buff, tx, currentY, summaryTint, summaryTint, summaryTint, 0);
            flagX = DisplayEmbeddedFlag(cc, flagX, currentY, buff, spriteTexture, font);
            if (currentSummaryScreen.mode == c_SUMMARY_SCREEN.d_LSDM_RESCUE){
                buff = " = " + (int) currentSummaryScreen.adjustedRescueBonus;
                commonGraphics.DisplayMessage(cc, font, buff, flagX, currentY, summaryTint, summaryTint, summaryTint, 0);
            }
        }
    }
    /**
     * Same layout as the health line, gated on the time stage.
     */
    public void DisplayTimeBonus(c_COORDINATE_TRANSLATOR cc, int midX, int currentY, int wResolution, int offsetX, c_TEXTURE spriteTexture, c_FONT font){
        if ((currentSummaryScreen != null) && (currentSummaryScreen.mode >= c_SUMMARY_SCREEN.d_LSDM_TIME)){
            buff = "Time Bonus: " + currentSummaryScreen.timeBonus + waveNumberString;
            buffPixelWidth = commonGraphics.RenderedFontStringWidth(font, buff); 
            tx = midX - (buffPixelWidth >> 1);
            flagX = (buffPixelWidth >> 1) + midX;
            commonGraphics.DisplayMessage(cc, font, buff, tx, currentY, summaryTint, summaryTint, summaryTint, 0);
            flagX = DisplayEmbeddedFlag(cc, flagX, currentY, buff, spriteTexture, font);
            if (currentSummaryScreen.mode == c_SUMMARY_SCREEN.d_LSDM_TIME){
                buff = " = " + (int) currentSummaryScreen.adjustedTimeBonus;
                commonGraphics.DisplayMessage(cc, font, buff, flagX, currentY, summaryTint, summaryTint, summaryTint, 0);
            }
        }
    }
    /**
     * Same layout as the health line, gated on the grenade stage. It is only called from wave 2
     * on.
     */
    public void DisplayGrenadeBonus(c_COORDINATE_TRANSLATOR cc, int midX, int currentY, int wResolution, int offsetX, c_TEXTURE spriteTexture, c_FONT font){
        if ((currentSummaryScreen != null) && (currentSummaryScreen.mode >= c_SUMMARY_SCREEN.d_LSDM_GRENADES)){
            buff = "Grenade Bonus: " + currentSummaryScreen.grenadeBonus + waveNumberString;
            buffPixelWidth = commonGraphics.RenderedFontStringWidth(font, buff); 
            tx = midX - (buffPixelWidth >> 1);
            flagX = (buffPixelWidth >> 1) + midX;
            commonGraphics.DisplayMessage(cc, font, buff, tx, currentY, summaryTint, summaryTint, summaryTint, 0);
            flagX = DisplayEmbeddedFlag(cc, flagX, currentY, buff, spriteTexture, font);
            if (currentSummaryScreen.mode == c_SUMMARY_SCREEN.d_LSDM_GRENADES){
                buff = " = " + (int) currentSummaryScreen.adjustedGrenadeBonus;
                commonGraphics.DisplayMessage(cc, font, buff, flagX, currentY, summaryTint, summaryTint, summaryTint, 0);
            }
        }
    }
    /**
     * Same layout as the health line, gated on the rivals stage. It is only called from wave 3 on.
     */
    public void DisplayRivalBonus(c_COORDINATE_TRANSLATOR cc, int midX, int currentY, int wResolution, int offsetX, c_TEXTURE spriteTexture, c_FONT font){
        if ((currentSummaryScreen != null) && (currentSummaryScreen.mode >= c_SUMMARY_SCREEN.d_LSDM_RIVALS)){
            buff = "Rival Bonus: " + currentSummaryScreen.rivalBonus + waveNumberString;
            buffPixelWidth = commonGraphics.RenderedFontStringWidth(font, buff); 
            tx = midX - (buffPixelWidth >> 1);
            flagX = (buffPixelWidth >> 1) + midX;
            commonGraphics.DisplayMessage(cc, font, buff, tx, currentY, summaryTint, summaryTint, summaryTint, 0);
            flagX = DisplayEmbeddedFlag(cc, flagX, currentY, buff, spriteTexture, font);
            if (currentSummaryScreen.mode == c_SUMMARY_SCREEN.d_LSDM_RIVALS){
                buff = " = " + (int) currentSummaryScreen.adjustedRivalsBonus;
                commonGraphics.DisplayMessage(cc, font, buff, flagX, currentY, summaryTint, summaryTint, summaryTint, 0);
            }
        }
    }
    /**
     * Drawn only in the get-ready stage, with its colour scaled by summaryTint.
     */
    public void DisplayGetReadyMessage(c_COORDINATE_TRANSLATOR cc, int midX, int currentY, int wResolution, int offsetX, c_FONT font){
        if ((currentSummaryScreen != null) && (currentSummaryScreen.mode == c_SUMMARY_SCREEN.d_LSDM_GET_READY)){
            float cr, cg, cb;
            // More than 0.25 left shows orange "Get Ready" and anything at or below shows green
            // "Go!". For example, 0.3 gives "Get Ready" and 0.25 gives "Go!".
            if (currentSummaryScreen.untilNextLevel > 0.25f){
                cr = 0.8f;
                cg = 0.4f;
                cb = 0;
                buff = "Get Ready";
            }
            else{
                cr = 0.1f;
                cg = 1.0f;
                cb = 0.1f;
                buff = "Go!";
            }
            tx = midX - (commonGraphics.RenderedFontStringWidth(font, buff) >> 1);
            commonGraphics.DisplayMessage(cc, font, buff, tx, currentY, cr*summaryTint, cg*summaryTint, cb*summaryTint, 0);
        }
    }

    /**
     * Spreads lineCount lines evenly between a top margin and a matching bottom margin. lineCount
     * must be above 1, or the spacing division is by zero; Display always passes at least 7.
     */
    public void DisplayInWindow (c_COORDINATE_TRANSLATOR cc, int lineCount, c_TEXTURE spriteTexture, c_FONT font){
        if (currentSummaryScreen != null){
            int textHeight = commonGraphics.RenderedFontHeight(font);
            // Worked layout: with a resolution of 800, a text height of 32 and 7 lines, ty = 100 -
            // 16 = 84 and spacing = (800 - 168 - 224) / 6 + 32 = 100. The lines start at 84, 184
            // and so on up to 684, and the last one ends at 716, which is 800 - 84.
            ty = cc.gameResolution>>3;
            ty -= textHeight>>1;
            int totalTextHeight = lineCount * textHeight;
            int spacing = cc.gameResolution-(ty<<1);
            spacing -= totalTextHeight;
            spacing /= (lineCount-1);
            // The text height is added back because ty steps from the top of one line to the top
            // of the next.
            spacing += commonGraphics.RenderedFontHeight(font);
            // The window offset is added only after the spacing is computed, because the spacing
            // uses game-resolution units.
            ty += cc.translationWindow.top;           
            int midX = (cc.gameResolution >> 1) + cc.translationWindow.left;
            tx = midX - (commonGraphics.RenderedFontStringWidth(font, "Level Complete")>>1);
            commonGraphics.DisplayMessage(cc, font, "Level Complete", tx, ty, summaryTint, summaryTint, summaryTint, 0);
            ty += spacing;
            int f;
            // 1 and 2 choose which unlock banner flashes. It is visible while the integer part of
            // flashPeriod is even.
            switch(currentSummaryScreen.unlockThisTime){
                case 1:
                    f = (int) currentSummaryScreen.flashPeriod;
                    if ((f&1) == 0){
                        tx = midX - (commonGraphics.RenderedFontStringWidth(font, "Expert Mode Unlocked!") >>1);
                        commonGraphics.DisplayMessage(cc, font, "Expert Mode Unlocked!", tx, ty, summaryTint, 0.2f*summaryTint, 0.2f*summaryTint, 0);
                    }
                    // ty advances even on hidden flash frames, so the lines below do not jump
                    // while the banner blinks.
                    ty += spacing;
                    break;
                case 2:
                    f = (int) currentSummaryScreen.flashPeriod;
                    if ((f&1) == 0){
                        tx = midX - (commonGraphics.RenderedFontStringWidth(font, "Frenzy Mode Unlocked!") >>1);
                        commonGraphics.DisplayMessage(cc, font, "Frenzy Mode Unlocked!", tx, ty, summaryTint, 0.2f*summaryTint, 0.2f*summaryTint, 0);
                    }
                    ty += spacing;
                    break;
                default: break;
            }
            DisplayScore(cc, midX, ty, cc.gameResolution, gameWindow.left, font);
            ty += spacing;
            DisplayHealthBonus(cc, midX, ty, cc.gameResolution, gameWindow.left, spriteTexture, font);
            ty += spacing;
            DisplayAmmoBonus(cc, midX, ty, cc.gameResolution, gameWindow.left, spriteTexture, font);
            ty += spacing;
            DisplayRescueBonus(cc, midX, ty, cc.gameResolution, gameWindow.left, spriteTexture, font);
            ty += spacing;
            DisplayTimeBonus(cc, midX, ty, cc.gameResolution, gameWindow.left, spriteTexture, font);
            ty += spacing;
            // These wave thresholds must match the ones Display uses to add lines, or the spacing
            // will not fit the lines drawn.
            if (currentSummaryScreen.waveNumber >= 2){
                DisplayGrenadeBonus(cc, midX, ty, cc.gameResolution, gameWindow.left, spriteTexture, font);
                ty += spacing;
            }
            if (currentSummaryScreen.waveNumber >= 3){
                DisplayRivalBonus(cc, midX, ty, cc.gameResolution, gameWindow.left, spriteTexture, font);
                ty += spacing;
            }
            DisplayGetReadyMessage(cc, midX, ty, cc.gameResolution, gameWindow.left, font);
       }
     }

    /**
     * Entry point for each frame. It sets every field the other methods read, then lays out and
     * draws the summary.
     */
    public void Display(c_SUMMARY_SCREEN summaryScreen,
                        c_COORDINATE_TRANSLATOR cc,
                        c_COMMON_GRAPHICS cg,
                        c_SH_RECT in_gameWindow,
                        c_SOLO_HERO_TEXTURE_REGIONS tr,
                        c_TEXTURE spriteTexture,
                        float gameTint,
                        c_FONT font){
        // The 7 base lines are the title, the score, four bonuses and the get-ready line.
        int lineCount = 7;
        currentSummaryScreen = summaryScreen;
        commonGraphics = cg;
        textureRegions = tr;
        gameWindow.left = in_gameWindow.left;
        gameWindow.top = in_gameWindow.top;
        gameWindow.right = in_gameWindow.right;
        gameWindow.bottom = in_gameWindow.bottom;

        // A gameTint of 0 gives 1.0, 0.375 gives 0.75 and 0.75 gives 0.5, so a higher game tint
        // dims the summary.
        summaryTint = (1-(gameTint/0.75f))*0.5f + 0.5f;
        if (currentSummaryScreen.waveNumber >= 2){
            lineCount++;
        }
        if (currentSummaryScreen.waveNumber >= 3){
            lineCount++;
        }
        if (currentSummaryScreen.unlockThisTime != 0){
            lineCount++;
        }
        // The multiplier shown is one more than waveNumber. For example, wave 2 prints " x      3
        // ".
        int wn = currentSummaryScreen.waveNumber + 1;
        waveNumberString = " x      " + wn + "   ";
        // Measured once per frame for DisplayEmbeddedFlag.
        waveNumberWidth = commonGraphics.RenderedFontStringWidth(font, waveNumberString);
        DisplayInWindow (cc, lineCount, spriteTexture, font);
    }
}
