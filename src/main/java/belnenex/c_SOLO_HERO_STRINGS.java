/*
 * Holds the game's fixed display text as static constants, grouped into credits, menu and button
 * labels, instruction lines split into lettered parts, high score and trial messages, death causes
 * and consolations, and adds static helpers that turn numbers into display text.
 * GetCauseOfDeathString maps a cause code from c_HERO to a death message, and
 * ChooseRandomConsolation produces an index that GetConsolationString turns into one of four
 * messages. BuildScoreString zero-pads a score, while BuildTimeString and BuildTimeStringV2 split
 * seconds into hours and minutes and hand the remaining seconds to FormatTimeFloat and
 * FormatTimeFloatV2 respectively. Every field is final, so the helpers share no changing state and
 * can be called in any order.
 */
package belnenex;

public class c_SOLO_HERO_STRINGS
{


	public static final String copyrightSymbol = "(C)";
	public static final String graphicDesignTitleMessage = "Graphic Design";
	public static final String graphicDesignName = "Alice Harper";
	public static final String graphicDesignNameB = "Ben Carter";
	public static final String landscapeChiefTesterTitleMessage = "Chief Tester";
	public static final String landscapeChiefTesterName = "Chris Dalton";
	public static final String landscapeAudioProducerTitleMessage = "Audio Production";
	public static final String landscapeAudioProducerName = "Dan Ellis";
	public static final String landscapeAmbientLoopsTitleMessage = "Ambient Music by";
	public static final String landscapeAmbientLoopsProducerName = "Lunar Static";
	public static final String landscapeProgrammerTitleMessage = "Game Design and Programming";
	public static final String landscapeProgrammerName = "Evan K. Dalton";
	public static final String assistantsMessage = "Assistant Testers";
	/**
	 * The tester list is split over two constants, the first ending with a comma, so the pair
	 * reads as one sentence.
	 */
	public static final String otherTesterMessage1 = "Fiona Grant-Dalton, Gary Dalton,";
	public static final String otherTesterMessage2 = "Helen Irwin and Dan Ellis";

	public static final String presentsMessage = "presents";
	public static final String loadingMessage = "Loading...";
	public static final String reloadingString = "Reloading...";
	public static final String reloadMessage = "RELOAD!";
	public static final String gameOverMessage1 = "Game Over";
	public static final String ludopusPresentsMessage = "Pixelworks presents...";
	public static final String ludopusNameString = "Pixelworks";
	public static final String levelCompleteMessage = "Level Complete";
	public static final String startMessage = "<Left Click to start>";
	public static final String startMessage2 = "<Right Click for Instant Frenzy>";
	public static final String congratulationsMessage = "Well done! You have a top score.";
	public static final String enterNameMessage = "Please enter your name (10 letter max.)";
	public static final String unlockExpertModeMessage = "Expert Mode Unlocked!";
	public static final String unlockFrenzyModeMessage = "Frenzy Mode Unlocked!";

	public static final String arthurNameString = "Arthur";
	public static final String marthaNameString = "Martha";
	public static final String attractModeString = "Have a go!";
	public static final String behindString = "Behind";
	public static final String infrontString = "In Front";
	public static final String bestFrenzyString = "Best Frenzy";
	public static final String creditsButtonString = "Credits";
	public static final String expertButtonString = "Expert";
	public static final String frenzyButtonString = "Frenzy";
	public static final String instructionsButtonString = "Instructions";
	public static final String noviceButtonString = "Start";
	public static final String grenadeString = "Grenades";
	public static final String machineGunString = "Machine Gun";
	public static final String pistolString = "Pistol";
	public static final String handed = "handed";
	public static final String interfaceString = "interface";
	public static final String left = "Left";
	public static final String right = "Right";
	public static final String healthString = "Health:";
	public static final String highScoreHeadingString = "High Score";
	public static final String highScoreTableTitle = "Hall of Heroes";
	public static final String scoreHeadingString = "Score";
	public static final String pausedString = "Paused";
	public static final String reloadString = "Reload!";
	public static final String restartAfterLevelIntroString = "Tap to continue";
	public static final String tapToReturnString = "Tap to return...";

	/**
	 * The return-to-title question is split into halves A and B, answered by the No and Yes labels
	 * below.
	 */
	public static final String instructionsPausedA = "Do you wish to return";
	public static final String instructionsPausedB = "to the Title Screen?";
	/**
	 * No and Yes carry a space on each side, so their strings are wider than the bare words.
	 */
	public static final String instructionsPausedNo = " No ";
	public static final String instructionsPausedYes = " Yes ";

	// Instruction screen text.
	public static final String autoReloadPartAString = "When your pistol completely runs out of";
	public static final String autoReloadPartBString = "bullets it will replenished from your ammo";
	public static final String autoReloadPartCString = "stores automatically.";
	public static final String finishedShootingPartAString = "When you're ready to stop shooting just";
	public static final String finishedShootingPartBString = "release the weapon trigger.";
	public static final String heroIntroductionString = "The hero teleports into the game area...";
	public static final String heroIntroductionPartBString = "...then you tap anywhere in the game area";
	public static final String heroIntroductionPartCString = "to make the hero move there.";
	public static final String introducingGameAreaString = "This is the game area.";
	public static final String introducingScorePanelString = "This is the score panel";
	public static final String introducingScorePanel_and_String = "and also";
	public static final String movingAgainPartAString = "And, as before, tapping in the game area";
	public static final String movingAgainPartBString = "prompts the hero to move around.";
	public static final String movingAndShootingPartAString = "You don't need to be standing still to shoot";
	public static final String movingAndShootingPartBString = "things. You can also reload without having";
	public static final String movingAndShootingPartCString = "to use the weapon trigger.";
	public static final String portraitSecondaryScorePanelString = "and this is the weapon trigger";
	public static final String portraitWeaponIntroductionPartAString = "The weapon trigger is a switch allowing";
	public static final String portraitWeaponIntroductionPartBString = "you to use the hero's weapons.";
	public static final String reloadButtonPartAString = "You can reload even if your pistol still";
	public static final String reloadButtonPartBString = "has bullets by tapping the logo on the";
	public static final String reloadButtonPartCString = "score panel.";
	public static final String secondaryScorePanelString = "the weapons trigger.";
	public static final String sinisterButtonPartAString = "And what's this?";
	public static final String sinisterButtonPartBString = "It's the sinister button. Try it if you dare...";
	public static final String weaponActivationPartAString = "Tap and hold on the weapon trigger...";
	public static final String weaponActivationPartBString = "...and the colour will change to show that";
	public static final String weaponActivationPartCString = "the hero's weapons are active.";
	public static final String weaponIntroductionPartAString = "The main area of the score panel acts as";
	public static final String weaponIntroductionPartBString = "a switch allowing you to use the hero's";
	public static final String weaponIntroductionPartCString = "weapons.";
	public static final String weaponUsePartAString = "Now when you tap in the game area in";
	public static final String weaponUsePartBString = "front of the hero it will prompt the hero";
	public static final String weaponUsePartCString = "to shoot in that direction.";
	public static final String zombieIntroductionPartAString = "But sometimes you need to do more than";
	public static final String zombieIntroductionPartBString = "just run around. Sometimes you need to";
	public static final String zombieIntroductionPartCString = "shoot at things too.";

	// High score and trial completion text.
	public static final String newHighScorePartAString = "Well done!";
	public static final String newHighScorePartBString = "Your score of...";
	public static final String newHighScorePartCString = "is the best yet.";
	public static final String newHighScorePartDString = "You survived for...";
	public static final String shareHighScoreNewsString = "Why not share it with the world?";
	public static final String shareTrialCompleteString = "Why not share the news with everyone?";
	public static final String fullScreenAdPartAString = "Please buy the full game if you enjoyed this free version.";
	public static final String fullScreenAdSpaceHippiesPartAString = "Space Hippies is an intense 2D arcade shoot-em-up!";
	public static final String trialCompletePartAString = "Congratulations!";
	public static final String trialCompletePartBString = "You have completed the trial version of...";
	public static final String trialCompletePartCString = "Please buy the full game if you enjoyed it.";
	/**
	 * PartCbString carries the wording of PartC, with version in place of game, followed by the
	 * same sentence as PartD, all in one string.
	 */
	public static final String trialCompletePartCbString = "Please buy the full version if you enjoyed it. Available at the Google Play store now.";
	public static final String trialCompletePartDString = "Available at the Google Play store now.";
	public static final String trialCompletePartEString = "That's if you think you can handle...";
	/**
	 * PartEbString runs the sentences of PartE and PartF together as one string.
	 */
	public static final String trialCompletePartEbString = "That's if you think you can handle more enemies, more levels, more MAYHEM!";
	public static final String trialCompletePartFString = "More enemies, More levels, More MAYHEM!";
	public static final String trialCompletePartGString = "Thank you for playing. Tap to continue...";
	/**
	 * Same text as trialCompletePartDString.
	 */
	public static final String trialCompleteSpaceHippiesPartCbString = "Available at the Google Play store now.";
	public static final String trialCompleteSpaceHippiesPartEbString = "We hope you enjoy it.";
	
	/**
	 * Maps a death-cause code to its message; because the c_HERO values are used as case labels
	 * they must be compile-time int constants, and no two may be equal.
	 */
	public static final String GetCauseOfDeathString( final int cause )
	{
		String reason;
		
		switch( cause )
		{
			case c_HERO.d_DEATH_CAUSE_LURGY:
				reason = deathLurgyString;
				break;
				
			case c_HERO.d_DEATH_CAUSE_EXPLOSION:
				reason = deathExplosionString;
				break;
				
			case c_HERO.d_DEATH_CAUSE_STRAY_BULLET:
				reason = deathStrayBulletString;
				break;
		
			case c_HERO.d_DEATH_CAUSE_BIRD:
				reason = deathBirdString;
				break;

			case c_HERO.d_DEATH_CAUSE_RIVAL_SHOT:
				reason = deathRivalString;
				break;
				
			// Any code not matched above falls back to deathUnknownString, so the result is never
			// null.
			default:
				reason = deathUnknownString;
				break;
		}
			
		return reason;
	}
	
	/**
	 * These constants are declared after the method that reads them, which Java allows because
	 * they are read inside a method body, not in a field initializer.
	 */
	public static final String deathLurgyString = "You caught the LURGY!!";
	public static final String deathExplosionString = "You got kaboomed!";
	public static final String deathStrayBulletString = "You were dinged by a stray bullet!";
	public static final String deathBirdString = "Oops! You didn't watch the birdies";
	public static final String deathRivalString = "You was got by that darn rival!";
	public static final String deathUnknownString = "What got you? I didn't see it!";
	
	// Consolation messages for when Game Over occurs.
	public static final String consolationString1 = "Never mind, eh? Have another go!";	
	public static final String consolationString2 = "Try again! You're in the zone now.";
	public static final String consolationString3 = "Keep smiling. It's only a game!";
	public static final String consolationString4 = "Oh well. Worse things happen at sea...";
	
	/**
	 * Returns a random consolation index for GetConsolationString.
	 */
	public static int ChooseRandomConsolation()
	{
		// random float from 0.0 up to 1.0
		float r = (float) Math.random();
		// Scaling to the range 0 up to 4 and truncating with the int cast picks among 0, 1, 2 and
		// 3; for example r = 0.6 becomes 2.4 and returns 2, selecting consolationString3.
		r *= 4;
		
		return (int) r;
	}
	
	/**
	 * Returns the consolation message for an index from ChooseRandomConsolation.
	 */
	public static final String GetConsolationString( final int selector )
	{
		String s;
		
		switch( selector )
		{
			// The default branch is listed first, but Java matches cases by value, so selector 0
			// and any value outside 1 to 3 both give consolationString1.
			default:
				s = consolationString1;
				break;
				
			case 1:
				s = consolationString2;
				break;
				
			case 2:
				s = consolationString3;
				break;
			
			case 3:
				s = consolationString4;
				break;
		}
		
		return s;
	}

	/**
	 * Returns value as decimal text left-padded with zeros to maxDigits characters, for example 42
	 * with 5 digits gives 00042.
	 */
	public static String BuildScoreString( final int value, final int maxDigits )
	{
		// Zero needs its own branch: the padding loop below would add maxDigits zeros before ld
		// reached 0, then append the value's own 0, giving one digit too many.
		if( value == 0 )
		{
			String d = "";
			for( int i = 0; i < maxDigits; ++i )
			{
				d += "0";
			}
			return d;
		}

		// ld becomes 10 to the power maxDigits minus one, the smallest number that fills every
		// digit; maxDigits above 10 would push it past the int range.
		int ld = 1;
		for( int i = 0; i < ( maxDigits - 1 ); ++i )
			ld *= 10;
		
		String leadingZeroString = "";
		// Each pass adds one zero and drops ld by a factor of ten until ld no longer exceeds
		// value: for 42 with 5 digits, ld goes 10000, 1000, 100 giving three zeros, then stops at
		// 10.
		while( ld > value )
		{	
			leadingZeroString += "0";
			ld /= 10;
		}
		// A value already wider than maxDigits gets no zeros and is not cut, so 123456 with 5
		// digits stays 123456.
		String d = leadingZeroString + value;
		
		return d;
	}

	/**
	 * Seconds per minute and per hour (3600) as floats, used by the time builders to split a
	 * duration.
	 */
	public static final float d_ONE_MINUTE = 60.0f;
	public static final float d_ONE_HOUR = 60.0f * 60.0f;
		
	/**
	 * Formats seconds as whole seconds, a colon and two digits of hundredths, such as 7.25 giving
	 * 7:25, or 07:25 with wholeNeedsLeadingZero set.
	 */
	public static String FormatTimeFloat( final float inSeconds, final boolean wholeNeedsLeadingZero )
	{
		final int iS = (int) inSeconds;
		// Hundredths are truncated, not rounded, so 7.999 yields 99 rather than rolling over to
		// 8:00.
		final int rS = (int) ( ( inSeconds - (float) iS ) * 100.0f );
			
		String i, f;
		
		// The extra zero is added only below 10 seconds, so 12.5 stays 12:50 even when requested,
		// keeping the seconds two digits wide after a minutes value.
		if( wholeNeedsLeadingZero && inSeconds < 10.0f )
			i = "0" + iS;
		else
			i = "" + iS;
		
		// Pads a single-digit hundredths value; for example 2.0625 gives 6 hundredths and the text
		// 06.
		if( rS == 0 )
			f = "00";
		else if( rS < 10 )
			f = "0" + rS;
		else
			f = "" + rS;
		
		return i + ":" + f;
	}
			
	/**
	 * Turns a duration in seconds into colon-separated hours, minutes, seconds and hundredths,
	 * leaving out hours, then minutes, when they are zero.
	 */
	public static String BuildTimeString( float inSeconds )
	{
		int iH = 0;
		int iM = 0;
		
		if( inSeconds >= d_ONE_HOUR )
		{
			// Whole hours come from truncating the quotient, and only those hours are subtracted
			// so the fraction of a second survives; 3725.5 gives 1 hour and leaves 125.5.
			final float hours = inSeconds / d_ONE_HOUR;
			iH = (int) hours;
			final int secondsToRemove = iH * (int) d_ONE_HOUR;
			inSeconds -= secondsToRemove;
		}
		
		if( inSeconds >= d_ONE_MINUTE )
		{
			// Minutes are split the same way from what remains, so 125.5 gives 2 minutes and
			// leaves 5.5 seconds.
			final float mins = inSeconds / d_ONE_MINUTE;
			iM = (int) mins;
			final int secondsToRemove = iM * (int) d_ONE_MINUTE;
			inSeconds -= secondsToRemove;
		}
			
		String buff;
		String secondsString;
		
		// Only the seconds are zero-padded, not the minutes, so 3725.5 becomes 1:2:05:50 and 125.5
		// becomes 2:05:50.
		if( iH > 0 )
		{
			secondsString = FormatTimeFloat( inSeconds, true );
			buff = iH + ":" + iM + ":" + secondsString;
		}
		else if( iM > 0 )
		{
			secondsString = FormatTimeFloat( inSeconds, true );
			buff = iM + ":" + secondsString;
		}
		else
		{
			// Under a minute the seconds carry no leading zero, so 5.5 becomes 5:50.
			secondsString = FormatTimeFloat( inSeconds, false );
			buff = secondsString;	
		}
		
		return buff;
	}	
				
	/**
	 * Same truncation and padding rules as FormatTimeFloat but with a decimal point, so 7.25 gives
	 * 7.25, and 5.5 with the leading zero gives 05.50.
	 */
	public static String FormatTimeFloatV2( final float inSeconds, final boolean wholeNeedsLeadingZero )
	{
		final int iS = (int) inSeconds;
		final int rS = (int) ( ( inSeconds - (float) iS ) * 100.0f );
			
		String i, f;
		
		if( wholeNeedsLeadingZero && inSeconds < 10.0f )
			i = "0" + iS;
		else
			i = "" + iS;
		
		if( rS == 0 )
			f = "00";
		else if( rS < 10 )
			f = "0" + rS;
		else
			f = "" + rS;
		
		return i + "." + f;
	}
		
	/**
	 * Splits hours and minutes exactly as BuildTimeString but labels each field with a unit, so
	 * 3725.5 becomes 1h 2m 05.50s.
	 */
	public static String BuildTimeStringV2( float inSeconds )
	{
		int iH = 0;
		int iM = 0;
		
		if( inSeconds >= d_ONE_HOUR )
		{
			final float hours = inSeconds / d_ONE_HOUR;
			iH = (int) hours;
			final int secondsToRemove = iH * (int) d_ONE_HOUR;
			inSeconds -= secondsToRemove;
		}
		
		if( inSeconds >= d_ONE_MINUTE )
		{
			final float mins = inSeconds / d_ONE_MINUTE;
			iM = (int) mins;
			final int secondsToRemove = iM * (int) d_ONE_MINUTE;
			inSeconds -= secondsToRemove;
		}
			
		String buff;
		String secondsString;
		
		if( iH > 0 )
		{
			secondsString = FormatTimeFloatV2( inSeconds, true );
			buff = iH + "h " + iM + "m " + secondsString + "s";
		}
		else if( iM > 0 )
		{
			secondsString = FormatTimeFloatV2( inSeconds, true );
			buff = iM + "m " + secondsString + "s";	
		}
		else
		{
			// Under a minute the text is bare seconds with an s, such as 5.50s for 5.5.
			secondsString = FormatTimeFloatV2( inSeconds, false );
			buff = secondsString + "s";	
		}
		
		return buff;
			
	}
	
}
