/*
 * Runs the whole trial game as one state machine. Update is called once per frame and dispatches
 * on gameMode to the title screen, attract mode, the main game loop, level summary and intro
 * screens, instructions, adverts and test modes. During play, UpdateGame moves the hero, zombies,
 * hostages and birds, then resolves collisions, bullets, grenades and pickups. Every projectile,
 * effect and pickup comes from fixed-size pools built in the constructor and reused by visibility
 * or expiry. Sounds are never played here; methods record requests in soundTriggers, which is
 * exposed through GetSoundTriggers and cleared by ResetSoundTriggers. A level is entered through
 * InitialiseLevel, which picks the wave's parameters before RestoreLevel places agents, because
 * the zombie, hostage and bird loop counts all come from those parameters.
 */
package belnenex;

import java.util.Arrays;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_SH_RECT;
import velnoro.c_TOOLS;
import velnoro.vector2d;

public class c_SOLO_HERO_GAME_TRIAL {

	/**
	 * Bit flags combined in ambientMode. MUTE is the empty set, and MUSIC and HEARTBEAT sit in
	 * separate bits, so both can be on at once (value 3).
	 */
	public static final int d_AMBIENT_MUTE = 0x0;
	public static final int d_AMBIENT_MUSIC = 0x1;
	public static final int d_AMBIENT_HEARTBEAT = 0x2;
	
    /**
     * Reused snapshot handed to the attract-mode hero. GetGameStateAsThought fills it with
     * references to the live pools, and UpdateAttractMode sets its free bullet each frame.
     */
    public c_ATTRACT_MODE_HERO_THOUGHT attractModeThought;
    public int score;
    public float gameTime;
    public int gameMode;
    /**
     * Zombie variety values, matching the i % 5 given to each c_ZOMBIE in the constructor. In the
     * zombie shot handlers, varieties 3 and 4 pick the female hit sound and every other value
     * picks the male one.
     */
    private static final int d_FEMALE_ZOMBIE_1 = 0x3;
    /**
     * Screengrab index advance per second. At 0.25, each image stays for four seconds before the
     * wrapped index moves on.
     */
    private static final float d_SCREENGRAB_SWAP_RATE = 0.25f;
    /**
     * Running total of play time in the main loop, cleared by ResetGame.
     */
    public float accumulatedGameTime;
    /**
     * Set the first time gameTime reaches zero in a non-frenzy game, so the alarm sound is
     * requested only once per level; RestoreLevel clears it.
     */
    public boolean alarmHasRung;
    public c_SOUND_TRIGGER[] soundTriggers;
    /**
     * Blast damages are rates per second. They are multiplied by the frame's elapsed time for as
     * long as a target stays inside an exploding blast radius, so 0.5 s inside a zombie blast
     * costs 7.5 health.
     */
    private static final float d_ZOMBIE_BLAST_DAMAGE = 15.0f;
    private static final float d_HERO_BLAST_DAMAGE = 30.0f;
    private static final float d_HOSTAGE_BLAST_DAMAGE = 15.0f;
    /**
     * Weighted list of targets for zombies, cleared and rebuilt every frame by UpdateZombies or
     * UpdateZombies_ForInstructions.
     */
    public c_CHASELIST zombieChaseList;
    /**
     * Timer shared by several modes. The title screen, death and high-score table count it down;
     * credits, trial complete, adverts and new high score count it up from zero.
     */
    public float untilNextPhase;
    /**
     * End-of-level flags. The Are... checks set them, ResetEndLevelConditions clears them, and
     * TestForEndLevel needs all four character flags plus the three artefact flags and
     * shakingFinishedFlag to be true at once.
     */
    public boolean bulletsAreFinishedFlag;
    public boolean explosionsAreFinishedFlag;
    public boolean grenadesAreFinishedFlag;
    public boolean shakingFinishedFlag;
    /**
     * Copied from hero.causeOfDeath when the hero dies, together with a random consolation index,
     * for the death screen.
     */
    public int causeOfDeathIndex;
    public int consolationIndex;
    public float attractModeTimer;
    public float highScoreFlashPeriod;
    public float totalGameTime;
    public int lastScoreEntry;
    public int instructionsSlide;
    private static final int d_FEMALE_ZOMBIE_2 = 0x4;
    private static final int d_MALE_ZOMBIE_1 = 0x0;
    private static final int d_MALE_ZOMBIE_2 = 0x1;
    private static final int d_MALE_ZOMBIE_3 = 0x2;
    /**
     * Hostage variety values. In HostageShotByBullet, varieties 0 and 3 pick the male hit sound
     * and any other value picks the female one.
     */
    private static final int d_FEMALE_HOSTAGE_2 = 0x2;
    private static final int d_FEMALE_HOSTAGE_1 = 0x1;
    private static final int d_MALE_HOSTAGE_1 = 0x0;
    private static final int d_MALE_HOSTAGE_2 = 0x3;
    /**
     * Base points for shooting an ammo pickup or grenade pack, multiplied by the shooter's streak
     * multiplier (a grenade pack hit at multiplier 3 adds 150).
     */
    public static final int d_AMMO_EXPLODE_REWARD = 25;
    public static final int d_GRENADE_EXPLODE_REWARD = 50;
    /**
     * Number of screengrab images cycled for each advert; the fractional index wraps back below
     * this count.
     */
    public static final int d_MAX_SCREENGRAB_SHOW_INDEX_FOR_SPACE_HIPPIES = 0x2;
    public static final int d_MAX_SCREENGRAB_SHOW_INDEX_FOR_SOLO_HERO = 0x3;
    /**
     * Scale passed to every multiplier effect started by TriggerMultiplier.
     */
    public static final float d_MULTIPLIER_SCALE = 18.0f;
    public float adTick;
    /**
     * Mode that was active when a full-screen advert opened; DismissFullScreenAdvert uses it to
     * choose where to return.
     */
    private int fullScreenAdvertSavedMode;
    /**
     * Set after a game ends without a high score; within this class it is written false only in
     * the constructor.
     */
    public boolean readyForBigAdvert;
    /**
     * Seconds until the next heartbeat. UpdateGameHeartBeat reloads it from the hero's health, and
     * UpdateHeartBeat adds a fixed period to it.
     */
    public float heartBeatCounter;
    /**
     * Whole-number image index, the truncation of realScreengrabIndex, which accumulates
     * fractional progress.
     */
    public int screengrabIndex;
    private float realScreengrabIndex;
    public c_SUMMARY_SCREEN summaryScreen;
    public c_LEVEL_INTRO levelIntro;
    /**
     * When true, each end of the level intro advances the wave and replays the intro instead of
     * starting play; only InitialiseLevelIntroTest sets it.
     */
    private boolean levelIntroTest;
    /**
     * Zero-based wave. IncrementLevel stops at 2, and wave 2 makes killed zombies regenerate.
     */
    public int waveNumber;
    /**
     * Starting and reset value of attractModeCounter, restored in ReturnFromAttractMode.
     */
    public static final int d_RATIO_OF_HIGH_SCORE_DISPLAY_TO_ATTRACT_MODE = 0x2;
    public boolean playingTitleTune;
    public boolean titleTuneIsLoaded;
    public boolean triggerTitleTune;
    public float titleTunePeriod;
    public int ambientMode;
    /**
     * Seconds the title tune plays before UpdateTitleTune requests it again.
     */
    private static final float d_TITLE_TUNE_LOOP_PERIOD = 110.0f;
    /**
     * Remaining shake time in seconds. Explosions set it, and UpdateShaking counts it down while
     * using it to scale the random screen offsets.
     */
    public float shakePeriod;
    public float shakeX;
    public float shakeY;
    /**
     * Screen point the machine gun aims at. It is set when the trigger is pressed and updated by
     * TapUpdate while the same pointer moves.
     */
    public int firePosX;
    public int firePosY;
    /**
     * Mode saved on entering a force or teleport test. PopForceTest or TriggerTeleportTest
     * restores it, and IdentifyCurrentHero reads it to pick a hero.
     */
    public int forceTestPopMode;
    /**
     * In a frenzy game gameTime does not count down, killed zombies regenerate, and wave 2 skips
     * the end-of-level test.
     */
    public boolean thisIsAFrenzyGame;
    public c_SOLO_HERO_GAME_CONFIGURATION configuration;
    public float worldScale;
    public c_HERO hero;
    public c_ATTRACT_MODE_HERO attractModeHero;
    public c_PICKUPMAP pickupMap;
    public c_ARENA arena;
    /**
     * Fixed pools filled once in the constructor and reused for every level. Where the level
     * parameters give zombieWave, hostageWave or birdWave, only that many leading entries are
     * simulated.
     */
    public c_ZOMBIE[] zombie;
    public c_BIRD[] bird;
    public c_AMMO[] ammo;
    public c_HEALTH[] health;
    public c_SUPERBOOTS[] superboots;
    public c_SHIELD[] shield;
    public c_GRENADE_PACK[] grenadePack;
    public c_HOSTAGE[] hostage;
    public c_BULLET[] bullets;
    public c_EXPLOSION[] explosion;
    public c_MULTIPLIER[] multiplier;
    public c_MUZZLE_FLASH[] muzzleFlash;
    public c_GRENADE[] grenade;
    /**
     * Pointer id that pressed the machine-gun trigger, or -1 after it is released.
     */
    public int machineGunIndex;
    /**
     * Scratch list of bullets taken for one ammo explosion. It starts null, grows with
     * Arrays.copyOf whenever a pickup yields more than maxAmmoBulletCount, and never shrinks.
     */
    public c_BULLET[] ammoBullets;
    public int maxAmmoBulletCount;
    /**
     * Scratch list of grenades for one grenade-pack explosion, managed the same way as
     * ammoBullets.
     */
    public c_GRENADE[] grenadePackGrenades;
    public int maxGrenadePackGrenadeCount;
    public boolean zombiesAreGoneFlag;
    public boolean rivalsAreGoneFlag;
    public boolean birdsAreGoneFlag;
    public boolean lurkersAreGoneFlag;
    public int attractModeCounter;
    /**
     * Result of hero.Behind for the current fire position, refreshed each game frame by
     * UpdateBehindIndicator.
     */
    public boolean behindStatus;
    public c_SOLO_HERO_LEVELS levelManager;
    /**
     * World scale that ResetGame restores. The arena, the pickup map and the spawn positions are
     * all sized from worldScale.
     */
    public static final float d_FIRST_WORLD_SCALE = 400.0f;
    /**
     * Summary bonus rates: per whole second left, per health point, per bullet held, per grenade,
     * per rival scalp, per rescued hostage and per point of rescued hostage health.
     */
    private static final int d_BONUS_PER_SECOND = 5;
    private static final int d_BONUS_PER_HEALTH_POINT = 0x3;
    private static final int d_BONUS_PER_BULLET = 0x2;
    private static final int d_BONUS_PER_GRENADE = 10;
    private static final int d_BONUS_PER_RIVAL_SCALP = 100;
    private static final int d_BONUS_PER_RESCUE = 100;
    private static final int d_BONUS_PER_RESCUE_HEALTH = 0x5;
    private static final float d_PROMO_ZOOM_DELTA = 0.025f;
    /**
     * Advert pan window in normalised 0 to 1 coordinates. promoX/Y drift toward promoTarget, and
     * promoZoom/promoZoomY are the window's width and height, used to keep the target inside the
     * unit square.
     */
    public float promoZoom;
    public float promoZoomY;
    public float advertAspectRatio;
    public int spriteTextureId;
    public vector2d promoVelocity;
    /**
     * Shared scratch vector written by LaunchGrenade and UpdateAdvert. Its value only holds right
     * after the write.
     */
    public vector2d tmp;
    /**
     * Aspect ratios are compared after multiplying by this value and truncating to int, so
     * differences below 1/10000 do not count as a change.
     */
    private static final float d_ASPECT_RATIO_TEST_RESOLUTION = 10000.0f;
    /**
     * Menu button rectangles in screen coordinates, hit-tested by ChooseGame through WithinRect.
     */
    public c_SH_RECT novice;
    public c_SH_RECT expert;
    public c_SH_RECT frenzy;
    public c_SH_RECT instructions;
    public c_SH_RECT credits;
    public float zoomDelay;
    public String copyrightMessage;
    public String testerMessage;
    public float promoX;
    public float promoY;
    public float promoTargetX;
    public float promoTargetY;
    public float promoTargetZoom;
    public boolean triggeredHighScoreJingle;
	public c_SAVEDATA saveManager;
	public boolean showStartMessage;
	/**
	 * Eight elbow points per hero gender and side, filled by the Set...ElbowPoint methods and
	 * handed together to each hero's InitialiseElbows.
	 */
	private vector2d []maleLeftElbowPoint;
	private vector2d []maleRightElbowPoint;
	private vector2d []femaleLeftElbowPoint;
	private vector2d []femaleRightElbowPoint;
	/**
	 * Chosen at random in the constructor, replaced by SetGender, and forced true by the formation
	 * test. It is passed to Shoot and used to pick the elbow set.
	 */
	public boolean heroGender;
	/**
	 * Countdown to the next machine-gun shot, in seconds. A shot fires when it drops below zero.
	 */
	public float machineGunDelay;
	public boolean machineGunTrigger;
    public float gameHeartBeat;
    public float fractalTick;
    /**
     * Moves between d_MIN_GAME_TINT and d_MAX_GAME_TINT in UpdateTint; incrementGameTint chooses
     * the direction.
     */
    public float gameTint;
    public boolean incrementGameTint;
    public float lastGameTick;
    /**
     * Fraction of hero health lost, from 0 to 1, stored at each in-game heartbeat.
     */
    public float latestHeartRate;
	/**
	 * Passed with worldScale to the c_PICKUPMAP constructor.
	 */
	private static final int d_PICKUP_MAP_SIZE = 20;
    
    /**
     * Builds every pool at its fixed size and ends in title mode (gameMode 0, 90 seconds before
     * attract mode).
     */
    public c_SOLO_HERO_GAME_TRIAL(int in_spriteTextureId, c_SOLO_HERO_GAME_CONFIGURATION in_configuration)
    {
    	// Construction order matters here. configuration must be stored before saveManager and the
    	// two heroes read its flags, and pickupMap must exist before the pickups, whose
    	// constructors take pickupMap.pickupScale.
    	int i, h;
    	
    	attractModeThought = new c_ATTRACT_MODE_HERO_THOUGHT();
      	adTick = 0;
    	
    	fullScreenAdvertSavedMode = c_SOLO_HERO_GAME_MODES.d_GM_TITLE_SCREEN;
    	readyForBigAdvert = false;

    	screengrabIndex = 0;
    	realScreengrabIndex = 0;
    	
    	titleTuneIsLoaded = false;
    	
    	// Music on and heartbeat off is the starting ambient setting; it is set again after
    	// InitialiseTitleScreen below.
    	ambientMode = c_SOLO_HERO_GAME_TRIAL.d_AMBIENT_MUSIC;
    	
    	levelIntroTest = false;
    	
    	promoZoom = 0.6f;
    	promoZoomY = 0.3f;
    	advertAspectRatio = 0.5f;
    	promoX = 0.5f;
    	promoY = 0.25f;
    	promoTargetX = 0.5f;
    	promoTargetY = 0.25f;
    	promoTargetZoom = 0.75f;
    	promoVelocity = new vector2d(0, 0);
    	zoomDelay = 1.0f;
    	
    	// One trigger per sound index. SetSoundTrigger and StopPlayingSound check indices against
    	// the same count.
    	soundTriggers = new c_SOUND_TRIGGER[ c_SOLO_HERO_SOUNDS.d_NUMBER_OF_SOLO_HERO_SOUNDS ];
    	for(i=0; i < c_SOLO_HERO_SOUNDS.d_NUMBER_OF_SOLO_HERO_SOUNDS; i++)
    	{
    		soundTriggers[i] = new c_SOUND_TRIGGER();
    	}

        tmp = new vector2d();
        
        novice = new c_SH_RECT();
        expert = new c_SH_RECT();
        frenzy = new c_SH_RECT();
        instructions = new c_SH_RECT();
        credits = new c_SH_RECT();
        
    	spriteTextureId = in_spriteTextureId;
    	
    	configuration = in_configuration;
    	
    	worldScale = c_SOLO_HERO_GAME_TRIAL.d_FIRST_WORLD_SCALE;
    	
    	arena = new c_ARENA();
    	
    	fractalTick = 0;
    	gameTint = c_SOLO_HERO_COLOURS.d_MIN_GAME_TINT;
    	incrementGameTint = true;
    	lastGameTick = 0;
    	
    	latestHeartRate = 0;
    	
    	levelIntro = new c_LEVEL_INTRO();
    	
    	summaryScreen = new c_SUMMARY_SCREEN();
    	
    	saveManager = new c_SAVEDATA(configuration.resetHighScores);
    	
    	levelManager = new c_SOLO_HERO_LEVELS();
    	
    	zombieChaseList = new c_CHASELIST();
    	
    	heartBeatCounter = 0.75f;
    	gameHeartBeat = 0.75f;
    	
    	attractModeHero = new c_ATTRACT_MODE_HERO(configuration.attractModeHeroInvunerable);
    	
    	hero = new c_HERO(configuration.heroInvunerable);
    	
    	pickupMap = new c_PICKUPMAP(worldScale, c_SOLO_HERO_GAME_TRIAL.d_PICKUP_MAP_SIZE);
    	// Zombie variety cycles through 0 to 4, so zombie 7 gets variety 2 and the female
    	// varieties 3 and 4 recur every five zombies.
    	zombie = new c_ZOMBIE[ c_SOLO_HERO_GROUP_NUMBERS.d_MAX_ZOMBIE ];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_ZOMBIE; i++)
    	{
    		zombie[i] = new c_ZOMBIE(i % 5);
    	}
    	bird = new c_BIRD[ c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BIRDS ];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BIRDS; i++)
    	{
    		bird[i] = new c_BIRD(spriteTextureId);
    	}
    	ammo = new c_AMMO[ c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO ];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO; i++)
    	{
    		ammo[i] = new c_AMMO(pickupMap.pickupScale);
    	}
    	health = new c_HEALTH[ c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH ];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH; i++)
    	{
    		health[i] = new c_HEALTH(pickupMap.pickupScale);
    	}
    	superboots = new c_SUPERBOOTS[ c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS ];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS; i++)
    	{
    		superboots[i] = new c_SUPERBOOTS(pickupMap.pickupScale);
    	}
    	shield = new c_SHIELD[ c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS ];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS; i++)
    	{
    		shield[i] = new c_SHIELD(pickupMap.pickupScale);
    	}
    	grenadePack = new c_GRENADE_PACK[ c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS ];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS; i++)
    	{
    		grenadePack[i] = new c_GRENADE_PACK(pickupMap.pickupScale);
    	}
 
    	hostage = new c_HOSTAGE[ c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HOSTAGES ];
    	// Random offset from 0 to 4; Math.random() is below 1, so truncation never reaches 5. With
    	// h = 2, hostages 0, 1 and 2 get varieties 2, 3 and 4, and hostage 3 wraps to 0.
    	h = (int)(Math.random() * 5);
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HOSTAGES; i++)
    	{
    		hostage[i] = new c_HOSTAGE((i+h) % 5);
    	}
    	
    	bullets = new c_BULLET[ c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS ];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS; i++)
    	{
    		bullets[i] = new c_BULLET(spriteTextureId);
    	}
    	
    	explosion = new c_EXPLOSION[c_SOLO_HERO_GROUP_NUMBERS.d_MAX_EXPLOSIONS];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_EXPLOSIONS; i++)
    	{
    		explosion[i] = new c_EXPLOSION(spriteTextureId);
    	}
    	
    	multiplier = new c_MULTIPLIER[c_SOLO_HERO_GROUP_NUMBERS.d_MAX_MULTIPLIERS];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_MULTIPLIERS; i++)
    	{
    		multiplier[i] = new c_MULTIPLIER(spriteTextureId);
    	}
    	
    	muzzleFlash = new c_MUZZLE_FLASH[c_SOLO_HERO_GROUP_NUMBERS.d_MAX_MUZZLE_FLASH];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_MUZZLE_FLASH; i++)
    	{
    		muzzleFlash[i] = new c_MUZZLE_FLASH();
    	}
    	
    	grenade = new c_GRENADE[c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADES];
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADES; i++)
    	{
    		grenade[i] = new c_GRENADE();
    	}
    	
    	// Both scratch arrays start empty and are created by the first ammo or grenade-pack
    	// explosion.
    	ammoBullets = null;
    	maxAmmoBulletCount = 0;
    	
    	grenadePackGrenades = null;
    	maxGrenadePackGrenadeCount = 0;
    	
    	attractModeCounter = c_SOLO_HERO_GAME_TRIAL.d_RATIO_OF_HIGH_SCORE_DISPLAY_TO_ATTRACT_MODE;
    	
		// Elbow tables start as zero vectors until the Set...ElbowPoint methods fill them.
		maleLeftElbowPoint = new vector2d[8];
		maleRightElbowPoint = new vector2d[8];
		femaleLeftElbowPoint = new vector2d[8];
		femaleRightElbowPoint = new vector2d[8];
		for(i = 0; i < 8; i++)
		{
			maleLeftElbowPoint[i] = new vector2d();
			maleRightElbowPoint[i] = new vector2d();
			femaleLeftElbowPoint[i] = new vector2d();
			femaleRightElbowPoint[i] = new vector2d();
		}
    	
		// Values above 0.5 give false, and anything else gives true, so each gender is picked
		// about half the time.
		if( Math.random() > 0.5 )
		{
			heroGender = false;
		}
		else
		{
			heroGender = true;
		}
		
		// Puts the game in title mode with its idle timer running before the audio state is
		// prepared.
		InitialiseTitleScreen();
		
		machineGunDelay = 0.1f;
		machineGunTrigger = false;
		
		ambientMode = c_SOLO_HERO_GAME_TRIAL.d_AMBIENT_MUSIC;
		
		// The title tune starts neither playing nor loaded, so UpdateTitleTune does nothing until
		// titleTuneIsLoaded becomes true.
		PrepareTitleTune();
		
		ResetAudioState();
	}
    
    /**
     * Flips the given bit or bits in ambientMode and saves the new value. With ambientMode 1
     * (music only), toggling HEARTBEAT (2) gives 3; toggling it again gives 1.
     */
    public void ToggleAmbientFlag(int flag)
    {
    	// The equality test needs every bit of flag to be set, so a multi-bit flag that is only
    	// partly on gets all its bits set rather than cleared.
    	if( (ambientMode & flag) == flag )
    	{
    		ambientMode &= ~flag;
    	}
    	else
    	{
    		ambientMode |= flag;
    	}
    	saveManager.SetAmbientPreference(ambientMode);
    }
    
    public void ToggleAmbientHeartbeat()
    {
    	ToggleAmbientFlag(c_SOLO_HERO_GAME_TRIAL.d_AMBIENT_HEARTBEAT);
    }

    public void ToggleAmbientLoops()
    {
    	ToggleAmbientFlag(c_SOLO_HERO_GAME_TRIAL.d_AMBIENT_MUSIC);
    }
    
    public boolean AmbientHeartbeatEnabled()
    {
    	return (ambientMode & c_SOLO_HERO_GAME_TRIAL.d_AMBIENT_HEARTBEAT) != 0x0;
    }
    
    public boolean AmbientMusicEnabled()
    {
    	return (ambientMode & c_SOLO_HERO_GAME_TRIAL.d_AMBIENT_MUSIC) != 0x0;
    }
    
    /**
     * Picks the in-game music track from the hero's health, or returns -1 when music is off or the
     * game is not in the main loop. Health 100 gives tier 4, clamped to 3, so track 0; health 60
     * gives tier 2 and track 1; health 10 gives tier 0 and track 3.
     */
    public int GameAmbientTrack()
    {
    	int trackValue;
    	
    	trackValue = -1;
    	
    	if( AmbientMusicEnabled() == true && gameMode == c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP )
    	{
    		int healthTier;
    		
    		// Integer division by 25 after truncation. The clamps keep the tier in 0 to 3 for
    		// health above 100 and for negative health.
    		healthTier = (int)(hero.health / 25);
    		if( healthTier > 3 )
    		{
    			healthTier = 3;
    		}
    		if( healthTier < 0 )
    		{
    			healthTier = 0;
    		}
    		
    		trackValue = 3 - healthTier;
    	}
    	
    	return trackValue;
    }
    
    public c_SUMMARY_SCREEN GetSummary()
    {
    	return summaryScreen;
    }
    
	/**
	 * Stores one elbow point. Indices of 8 or more are ignored, and callers must pass a
	 * non-negative index because only the upper bound is checked; the other three setters follow
	 * the same rule.
	 */
	public void SetMaleLeftElbowPoint(int i, float in_x, float in_y)
	{
		if( i < maleLeftElbowPoint.length )
		{
			maleLeftElbowPoint[i].x = in_x;
			maleLeftElbowPoint[i].y = in_y;
		}
	}
	
	public void SetMaleRightElbowPoint(int i, float in_x, float in_y)
	{
		if( i < maleRightElbowPoint.length )
		{
			maleRightElbowPoint[i].x = in_x;
			maleRightElbowPoint[i].y = in_y;
		}
	}

	public void SetFemaleLeftElbowPoint(int i, float in_x, float in_y)
	{
		if( i < femaleLeftElbowPoint.length )
		{
			femaleLeftElbowPoint[i].x = in_x;
			femaleLeftElbowPoint[i].y = in_y;
		}
	}
	
	public void SetFemaleRightElbowPoint(int i, float in_x, float in_y)
	{
		if( i < femaleRightElbowPoint.length )
		{
			femaleRightElbowPoint[i].x = in_x;
			femaleRightElbowPoint[i].y = in_y;
		}
	}

    public void ResizeArena(float floorWidth, float textureWidth)
    {
    	arena.Resize(worldScale, floorWidth, textureWidth);
    }
    
    public int GetArenaIndex()
    {
    	// Waves are paired up, two waves per arena.
    	int index;
    	
    	// Shifting right by one halves the wave, so waves 0 and 1 use arena 0 and wave 2 uses
    	// arena 1.
    	index = (waveNumber >> 1);
    	    	
    	return index;
    }
    
    public boolean GetResetHighScoresFlag()
    {
    	return configuration.resetHighScores;
    }
    
    public float GetWorldScale()
    {
    	return worldScale;
    }
    
    public c_GAME_PARAMETERS GetGameParameters()
    {
    	return levelManager.currentGameParameters;
    }
    
    public c_SOUND_TRIGGER [] GetSoundTriggers()
    {
    	return soundTriggers;
    }
    
    /**
     * Puts every trigger back to opcode 3 with a zero count, the state later requests build on.
     */
    public void ResetSoundTriggers()
    {
    	int i;
    	for(i=0; i < c_SOLO_HERO_SOUNDS.d_NUMBER_OF_SOLO_HERO_SOUNDS; i++)
    	{
    		soundTriggers[i].opcode = 3;
    		soundTriggers[i].count = 0;
    	}
    }
    
    /**
     * Requests a sound by index; out-of-range indices are ignored. Each call increments count, so
     * several requests in one frame add up, and opcode records the latest request: 1 for looping,
     * 2 for one-shot.
     */
    public void SetSoundTrigger(int soundTriggerIndex, boolean looping)
    {
    	if( soundTriggerIndex >= 0 && soundTriggerIndex < c_SOLO_HERO_SOUNDS.d_NUMBER_OF_SOLO_HERO_SOUNDS )
    	{
    		soundTriggers[soundTriggerIndex].count++;
    		
    		if( looping == false )
    		{
    			soundTriggers[soundTriggerIndex].opcode = 2;
    		}
    		else
    		{
    			soundTriggers[soundTriggerIndex].opcode = 1;
    		}
    	}
    }
    
    /**
     * Marks a sound for stopping with opcode 0. The count is set to 1, not incremented, so this
     * replaces any play requests made earlier in the frame.
     */
    public void StopPlayingSound(int soundTriggerIndex)
    {
    	if( soundTriggerIndex >= 0 && soundTriggerIndex < c_SOLO_HERO_SOUNDS.d_NUMBER_OF_SOLO_HERO_SOUNDS )
    	{
    		soundTriggers[soundTriggerIndex].count = 1;
    		soundTriggers[soundTriggerIndex].opcode = 0;
    	}
    }
    
    public void SetFractalTick(float elapsed)
    {
    	fractalTick = elapsed;
    }
    
	/**
	 * Restores the mode saved by InitialiseForceTest or InitialiseTeleportTest.
	 */
	public void PopForceTest()
	{
		gameMode = forceTestPopMode;
	}

	/**
	 * Clears the character and artefact flags so the end-of-level checks start again.
	 * shakingFinishedFlag is left to UpdateShaking, which rewrites it every game frame.
	 */
	public void ResetEndLevelConditions()
	{
		zombiesAreGoneFlag = false;
		rivalsAreGoneFlag = false;
		birdsAreGoneFlag = false;
		lurkersAreGoneFlag = false;
		
		explosionsAreFinishedFlag = false;
		grenadesAreFinishedFlag = false;
		bulletsAreFinishedFlag = false;
	}
	
	/**
	 * Sets zombiesAreGoneFlag only when none of the first zombieWave zombies is alive. With
	 * zombieWave 0 the loop is empty and the flag is set at once.
	 */
	public void AreZombiesGone()
	{
		int i;

		for(i=0; i < levelManager.currentGameParameters.zombieWave; i++)
		{
			if( zombie[i].IsAlive() == true )
			{
				return;
			}
		}
		
		zombiesAreGoneFlag = true;
	}
	
	public void AreBirdsGone()
	{
		int i;

        // With birds disabled the check is skipped and the flag is set at once; otherwise any
        // visible bird among the first birdWave keeps the level running.
        if( levelManager.currentGameParameters.enableBirds == true )
        {
        	for(i=0; i < levelManager.currentGameParameters.birdWave; i++)
        	{
        		if( bird[i].IsVisible() == true )
        		{
        			return;
        		}
        	}
        }
        
        birdsAreGoneFlag = true;
	}
	
	/**
	 * Explosions count as finished only when no explosion effect is visible, no visible ammo
	 * pickup is still exploding and, if grenades are enabled, no grenade pack is exploding.
	 */
	public void AreExplosionsFinished()
	{
		int i;
		
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_EXPLOSIONS; i++)
		{
			if( explosion[i].IsVisible() == true )
			{
				return;
			}
		}
		
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO; i++)
		{
			if( ammo[i].IsVisible() == true && ammo[i].IsExploding() == true )
			{
				return;
			}
		}
		
        if( levelManager.currentGameParameters.enableGrenades == true )
        {
        	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS; i++)
        	{
        		if( grenadePack[i].IsVisible() == true && grenadePack[i].IsExploding() == true )
        		{
        			return;
        		}
        	}
        }
        
        explosionsAreFinishedFlag = true;
	}

	/**
	 * Needs every grenade in the pool to have expired, or grenades to be disabled for this level.
	 */
	public void AreGrenadesFinished()
	{
		int i;
		
        if( levelManager.currentGameParameters.enableGrenades == true )
        {
        	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADES; i++)
        	{
        		if( grenade[i].Expired() == false )
        		{
        			return;
        		}
        	}
        }
        
        grenadesAreFinishedFlag = true;
	}

	/**
	 * Needs every bullet in the pool to have expired. GetFreeBullet stops handing out bullets once
	 * zombies and rivals are gone, so in-flight bullets can drain.
	 */
	public void AreBulletsFinished()
	{
		int i;
		
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS; i++)
		{
			if( bullets[i].Expired() == false )
			{
				return;
			}
		}
	
		bulletsAreFinishedFlag = true;
	}

	/**
	 * Ends the level once every character and artefact flag is true, going to the summary screen
	 * or, in attract mode, back to the title. Each call that does not end the level runs at most
	 * one check, in the order zombies, birds, explosions, grenades, bullets, so the flags fill in
	 * over several frames.
	 */
	public void TestForEndLevel()
    {
		boolean charactersAreGone, artefactsHaveExpired;
		
		charactersAreGone = false;
		// The result here uses the flag values from before the lurker and rival flags are forced
		// true below. Just after ResetEndLevelConditions, the level can therefore only end on a
		// later call.
		if( zombiesAreGoneFlag == true && rivalsAreGoneFlag == true && birdsAreGoneFlag == true && lurkersAreGoneFlag == true )
		{
			charactersAreGone = true;
		}
	
		artefactsHaveExpired = false;
		// shakingFinishedFlag comes from UpdateShaking, so a level cannot end while the screen is
		// still shaking.
		if( explosionsAreFinishedFlag == true && grenadesAreFinishedFlag == true && bulletsAreFinishedFlag == true && shakingFinishedFlag == true )
		{
			artefactsHaveExpired = true;
		}
		
		// Lurkers and rivals are never checked here, so mark them as gone,
		// otherwise the level could never complete.
		lurkersAreGoneFlag = true;
		rivalsAreGoneFlag = true;
		
		// Both branches return, so no check runs on the frame the level ends.
		if( charactersAreGone == true && artefactsHaveExpired == true )
		{
			if( gameMode == c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE )
			{
				ReturnFromAttractMode();
			}
			else
			{
				// The tint is pinned to its maximum and stops rising when the summary screen
				// opens.
				InitialiseSummaryScreen();
				
		        incrementGameTint = false;
		        gameTint = c_SOLO_HERO_COLOURS.d_MAX_GAME_TINT;
			}
			
			return;
		}	

		// Later checks run only after earlier flags are true; a zombie alive keeps the bird,
		// explosion, grenade and bullet checks from running at all.
		if( zombiesAreGoneFlag == false )
		{
			AreZombiesGone();
		}
		else
		{
			if( birdsAreGoneFlag == false )
			{
				AreBirdsGone();
			}
			else
			{
				if( explosionsAreFinishedFlag == false )
				{
					AreExplosionsFinished();
				}
				else
				{
					if( grenadesAreFinishedFlag == false )
					{
						AreGrenadesFinished();
					}
					else
					{
						if( bulletsAreFinishedFlag == false )
						{
							AreBulletsFinished();
						}
					}
				}
			}
		}
    }
    
    /**
     * Switches to the death mode once hero health reaches zero or below. It requests the death
     * sound, gives untilNextPhase 5 seconds, and records the cause of death and a random
     * consolation for display.
     */
    public void TestForEndGame()
	{
		if( hero.health <= 0 )
		{
			gameMode = c_SOLO_HERO_GAME_MODES.d_GM_DEATH;
			
			SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_DEATH_SOUND, false);
			
			untilNextPhase = 5.0f;
			
	        incrementGameTint = false;
	        gameTint = c_SOLO_HERO_COLOURS.d_MAX_GAME_TINT;
	        
	        causeOfDeathIndex = hero.causeOfDeath;
	        
	        consolationIndex = c_SOLO_HERO_STRINGS.ChooseRandomConsolation();
		}
	}

	/**
	 * Returns the first expired bullet in the pool, or null when the pool is exhausted or when
	 * zombies and rivals are both gone, which stops all new shots at the end of a level.
	 */
	public c_BULLET GetFreeBullet()
	{
	    int i;
	    
		if( zombiesAreGoneFlag == true && rivalsAreGoneFlag == true )
		{
			return null;
		}
		
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS; i++)
		{
			c_BULLET b;
			
			b = bullets[i];
			if( b.Expired() == true )
			{
				return b;
			}
		}
		
		return null;
	}

	/**
	 * Same rule as GetFreeBullet for the grenade pool: the first expired grenade, or null at level
	 * end or when none is free.
	 */
	public c_GRENADE GetFreeGrenade()
	{
	    int i;
	    
		if( zombiesAreGoneFlag == true && rivalsAreGoneFlag == true )
		{
			return null;
		}
		
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADES; i++)
		{
			c_GRENADE g;
			
			g = grenade[i];
			if( g.Expired() == true )
			{
				return g;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the first invisible multiplier or, when all are visible, the one with the smallest
	 * period. With periods 0.8, 0.3 and 0.5, index 1 is reused. Only an empty pool gives null.
	 */
	public c_MULTIPLIER FindFreeOrOldestMultiplier()
	{
		float oldest;
		int i, oldestIndex;
		
		oldest = Float.MAX_VALUE;
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_MULTIPLIERS; i++)
		{
			if( multiplier[i].isVisible == false )
			{
				return multiplier[i];
			}
		}

		// This second pass only runs after the first found no invisible entry. The first visible
		// entry seeds the minimum, and later entries replace it only when strictly smaller, so
		// ties keep the lowest index.
		oldestIndex = -1;
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_MULTIPLIERS; i++)
		{
			if( multiplier[i].isVisible == false )
			{
				return multiplier[i];
			}
			
			if( oldestIndex == -1 )
			{
				oldestIndex = i;
				oldest = multiplier[i].period;
			}
			
	        if( multiplier[i].period < oldest )
	    	{
	        	oldest = multiplier[i].period;
	    		oldestIndex = i;
	    	}
		}

		if( oldestIndex != -1 )
	    {
	     	return multiplier[oldestIndex];
	    }
		    
		return null;
	}
	
	/**
	 * Same selection as FindFreeOrOldestMultiplier for muzzle flashes: a free one first, otherwise
	 * the one with the smallest period.
	 */
	public c_MUZZLE_FLASH FindFreeOrOldestMuzzleFlash()
	{
		float oldest;
		int i, oldestIndex;
		
		oldest = Float.MAX_VALUE;
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_MUZZLE_FLASH; i++)
		{
			if( muzzleFlash[i].isVisible == false )
			{
				return muzzleFlash[i];
			}
		}

		oldestIndex = -1;
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_MUZZLE_FLASH; i++)
		{
			if( muzzleFlash[i].isVisible == false )
			{
				return muzzleFlash[i];
			}
			
			if( oldestIndex == -1 )
			{
				oldestIndex = i;
				oldest = muzzleFlash[i].period;
			}
			
	        if( muzzleFlash[i].period < oldest )
	    	{
	        	oldest = muzzleFlash[i].period;
	    		oldestIndex = i;
	    	}
		}

		if( oldestIndex != -1 )
	    {
	     	return muzzleFlash[oldestIndex];
	    }
		    
		return null;
	}
	
	/**
	 * Returns the first invisible explosion, or null when all are in use; in that case the caller
	 * shows no effect.
	 */
	public c_EXPLOSION FindFreeExplosion()
	{
		int i;
		
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_EXPLOSIONS; i++)
		{
			if( explosion[i].isVisible == false )
			{
				return explosion[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Starts a floating multiplier at the given point with the fixed multiplier scale, reusing the
	 * entry with the smallest period if none is free.
	 */
	public void TriggerMultiplier(float x, float y, int multiplier)
	{
		c_MULTIPLIER m;
		
		m = FindFreeOrOldestMultiplier();
		if( null != m )
		{
			m.Trigger(x, y, c_SOLO_HERO_GAME_TRIAL.d_MULTIPLIER_SCALE, multiplier);
		}
	}

	/**
	 * Starts an explosion effect with the given colour. A multiplier label is added only when an
	 * explosion slot was free and the multiplier is above 1, so a x1 hit shows no label.
	 */
	public void TriggerExplosion(float x, float y, float scale, float red, float green, float blue, int multiplierIndex)
	{
		c_EXPLOSION e;
		
		e = FindFreeExplosion();
		if( null != e )
		{
			e.Trigger(x, y, scale, red, green, blue);
			if( multiplierIndex > 1 )
			{
				TriggerMultiplier(x, y, multiplierIndex);
			}
		}
	}
	
	/**
	 * Detonates an ammo pickup: it shakes the screen, requests sounds, and sprays every bullet the
	 * pickup holds evenly around a full circle before handing the pickup to its own explosion
	 * logic.
	 */
	public void TriggerAmmoExplosion(c_AMMO ammoPickup, int multiplierIndex)
	{
		c_BULLET b;
		int i, nb, ub;
		float angleDelta, angle, rx, ry;
		float muzzleVelocity = 400.0f;

		shakePeriod = c_SOLO_HERO_TIMES.d_AMMO_EXPLOSION_SHAKE_PERIOD;
		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_EXPLOSION_SOUND, false);
	
		if( multiplierIndex > 1 )
		{
			TriggerMultiplier(ammoPickup.x, ammoPickup.y, multiplierIndex);
		}
      
		// The pickup's bullet count. When it exceeds the current capacity, ammoBullets is
		// enlarged, keeping the earlier entries through Arrays.copyOf.
		nb = ammoPickup.Get();
		
		if( nb > maxAmmoBulletCount )
		{
			if( null == ammoBullets )
			{
				ammoBullets = new c_BULLET[ nb ];
			}
			else
			{
				ammoBullets = Arrays.copyOf(ammoBullets, nb);
			}
			
			maxAmmoBulletCount = nb;
		}
		
		// ub counts bullets actually taken from the pool, which can be fewer than nb when the pool
		// runs dry or the level has ended. When it is 0, the spray loop below does not run.
		ub = 0;
		
		for(i=0; i < nb; i++)
		{
			b = GetFreeBullet();
			if( null != b )
			{
				// A null owner means these bullets never earn or lose the hero's streak multiplier
				// when they hit or expire.
				b.firedByWho = null;
				b.expiryPeriod = c_SOLO_HERO_TIMES.d_STANDARD_BULLET_EXPIRY_PERIOD;
				ammoBullets[ub] = b;
				ub++;
			}
		}

		// Even spacing: 8 free bullets give angleDelta = pi/4, so they leave 45 degrees apart,
		// starting from a random angle from RandomFloat with angleDelta as its bound.
		angleDelta = c_TOOLS.Pi() * 2.0f / ub;
   		angle = c_TOOLS.RandomFloat(angleDelta, false);
   
		for(i=0; i < ub; i++)
        {
			b = ammoBullets[i];
			rx = (float)Math.cos(angle);
	        ry = (float)Math.sin(angle);
	        angle += angleDelta;
	        
	        b.velocity.x = rx;
	        b.velocity.y = ry;
	        // The unit circle direction is normalised and then scaled, so every bullet leaves at
	        // 400 units per second.
	        b.velocity.Normalise();
	        b.velocity.x *= muzzleVelocity;
	        b.velocity.y *= muzzleVelocity;
	        
	        // Each bullet starts 0.1 s of travel (40 units) out from the pickup centre instead of
	        // at the centre itself.
	        b.x = ammoPickup.x + (b.velocity.x * 0.1f);
	        b.y = ammoPickup.y + (b.velocity.y * 0.1f);
	        		     
	        b.spriteTextureId = spriteTextureId;
	        
	       	SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SHOT_SOUND, false);
        }

		ammoPickup.TriggerExplosion(pickupMap);		
	}

	/**
	 * Detonates a grenade pack the same way TriggerAmmoExplosion handles ammo, but with grenades
	 * launched at 50 units per second, each given a 5-second expiry, and started through
	 * c_GRENADE.Initialise.
	 */
	public void TriggerGrenadePackExplosion(c_GRENADE_PACK gp, int multiplier)
	{
		c_GRENADE g;
		int i, nb, ub;
		float angleDelta, angle;
		float muzzleVelocity = 50.0f;

		// Starts as a full circle and is divided by the number of grenades obtained: 4 grenades
		// give pi/2 between launches.
		angleDelta = c_TOOLS.Pi() * 2;
		
		shakePeriod = c_SOLO_HERO_TIMES.d_GRENADE_PACK_EXPLOSION_SHAKE_PERIOD;
		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_EXPLOSION_SOUND, false);
		
		if( multiplier > 1 )
		{
			TriggerMultiplier(gp.x, gp.y, multiplier);
		}
		
		nb = gp.Get();
		if( nb > maxGrenadePackGrenadeCount )
		{
			if( null == grenadePackGrenades )
			{
				// For the array only.
				grenadePackGrenades = new c_GRENADE[ nb ];
			}
			else
			{
				grenadePackGrenades = Arrays.copyOf(grenadePackGrenades, nb);
			}
		
			maxGrenadePackGrenadeCount = nb;
		}
		
		ub = 0;
		for(i=0; i < nb; i++)
		{
			g = GetFreeGrenade();
			if( null != g )
			{
				g.expiryPeriod = 5.0f;
				grenadePackGrenades[ub] = g;
				ub++;
			}	
		}

		// When no grenade was free ub is 0, and the launch loop below does not run.
		angleDelta /= ub;
	   	angle = c_TOOLS.RandomFloat(angleDelta, false);
	   
	   	for(i=0; i < ub; i++)
	   	{
	   		g = grenadePackGrenades[i];
	   		if( null != g)
	   		{
	   			g.Initialise(muzzleVelocity, gp.x, gp.y, angle, spriteTextureId);
	   			angle += angleDelta;
	
	   			SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SHOT_SOUND, false);
	   		}
	   	}

		gp.TriggerExplosion(pickupMap);
	}

	public boolean BehindHero(int x, int y, c_COORDINATE_TRANSLATOR cc)
	{
		return hero.Behind(x, y, cc);
	}

	/**
	 * Launches a grenade toward a screen point, converted into world coordinates through tmp.
	 * Nothing happens when no grenade is free or the level has ended.
	 */
	public void LaunchGrenade(int mx, int my, c_COORDINATE_TRANSLATOR cc)
	{
		c_GRENADE g;
		
		if( (g = GetFreeGrenade()) != null )
		{
	        cc.TranslateFromScreen(tmp, mx, my);
	        hero.LaunchGrenade(g, tmp.x, tmp.y);
		}
	}
	
	/**
	 * Advances only visible multipliers; the other update loops for muzzle flashes and explosions
	 * below work the same way.
	 */
	public void UpdateScoreMultipliers(float elapsed)
	{
		int i;
		
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_MULTIPLIERS; i++)
		{
			if( multiplier[i].isVisible == true )
			{
				multiplier[i].Update(elapsed);
			}
		}
	}

	public void UpdateScoreMuzzleFlashes(float elapsed)
	{
		int i;

		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_MUZZLE_FLASH; i++)
		{
			if( muzzleFlash[i].isVisible == true )
			{
				muzzleFlash[i].Update(elapsed);
			}
		}
	}
	
	public void UpdateExplosions(float elapsed)
	{
		int i;
		
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_EXPLOSIONS; i++)
		{
			if( explosion[i].isVisible == true )
			{
				explosion[i].Update(elapsed);
			}
		}
	}

	/**
	 * Checks one bullet against every intact ammo pickup. On a hit the bullet expires, the pickup
	 * explodes and the score rises by 25 times the multiplier. The loop stops once the bullet has
	 * expired, so one bullet detonates at most one pickup.
	 */
	public void AmmoShotByBullet(c_BULLET bullet, c_HERO currentHero)
	{
	    int l, multiplier;
	    c_AMMO a;
	    
		for(l=0; l < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO; l++)
		{
		    if( bullet.Expired() == true )
		    {
				break;
		    }
		    
			a = ammo[l];
			if( a.IsVisible() == false )
			{
				continue;
			}
			if( a.IsExploding() == true )
			{
				continue;
			}
			
			if( a.Shot(bullet.x, bullet.y, bullet.scale) == true )
	        {
	           	bullet.ExpireImmediately();
	           	
	           	// Only the current hero's own bullets advance its hit streak; bullets from anyone
	           	// else, including ammo explosions, score at multiplier 1.
	           	if( bullet.firedByWho == currentHero )
	           	{
	           		multiplier = currentHero.BulletHitPositiveTarget();
	           	}
	           	else
	           	{
	           		multiplier = 1;
	           	}
	           	TriggerAmmoExplosion(a, multiplier);
	          	score += c_SOLO_HERO_GAME_TRIAL.d_AMMO_EXPLODE_REWARD * multiplier;
	        }
		}
	}

	/**
	 * Requests one of several ricochet sounds by adding a random offset to d_RICOCHET_SOUND1, so
	 * the ricochet sounds must have consecutive indices.
	 */
	public void TriggerRicochet()
	{
        int r;
        
        r = c_TOOLS.RandomInteger(3, false);
        
        SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_RICOCHET_SOUND1 + r, false);
	}
	
	/**
	 * Checks one bullet against visible health pickups. If the bullet is not deflected it bursts,
	 * expires, and counts as a miss for the hero's streak; if it is deflected only a ricochet
	 * sound is requested and the bullet flies on.
	 */
	public void HealthShotByBullet(c_BULLET bullet, c_HERO currentHero)
	{
	    int l;
	    c_HEALTH h;
	    
		for(l=0; l < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH; l++)
		{
		    if( bullet.Expired() == true )
		    {
				break;
		    }
		    
			h = health[l];
			if( h.IsVisible() == false )
			{
				continue;
			}
			
			if( h.Shot(bullet.x, bullet.y, bullet.scale) == true )
	        {
				if( bullet.Deflect(h) == false )
				{
					TriggerExplosion(bullet.x, bullet.y, bullet.scale, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_R, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_G, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_B, 1);
	
					// Blue ooof.
			        bullet.ExpireImmediately();
	
			        if( bullet.firedByWho == currentHero )
		    		{       
	        			currentHero.BulletMissedOrHitNegativeTarget();
		    		}
		        }
				else
				{
					TriggerRicochet();
				}
			}
		}
	}

	/**
	 * Grenade-pack version of AmmoShotByBullet, skipped entirely when grenades are disabled. A hit
	 * scores 50 times the multiplier and detonates the pack.
	 */
	public void GrenadePackShotByBullet(c_BULLET bullet, c_HERO currentHero)
	{
	    int l, multiplier;
	    c_GRENADE_PACK gp;
	    
        if( levelManager.currentGameParameters.enableGrenades == true )
        {
        	for(l=0; l < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS; l++)
        	{
        	    if( bullet.Expired() == true )
        	    {
        			break;
        	    }
        	    
    			gp = grenadePack[l];
    			if( gp.IsVisible() == false )
    			{
    				continue;
    			}
    			if( gp.IsExploding() == true )
    			{
    				continue;
    			}
    	
    			if( gp.Shot(bullet.x, bullet.y, bullet.scale) == true )
            	{
                	bullet.ExpireImmediately();
                	
	              	if( bullet.firedByWho == currentHero )
	              	{
	              		multiplier = currentHero.BulletHitPositiveTarget();
	              	}
	              	else
	               	{
	               		multiplier = 1;
	               	}
	             	TriggerGrenadePackExplosion(gp, multiplier);
	               	score += c_SOLO_HERO_GAME_TRIAL.d_GRENADE_EXPLODE_REWARD * multiplier;
            	}
        	}
        }
	}
	
	/**
	 * Superboots pickups treat bullets like health pickups do: burst and miss, or ricochet when
	 * deflected. The check runs only when superboots are enabled.
	 */
	public void SuperbootsShotByBullet(c_BULLET bullet, c_HERO currentHero)
	{
	    int l;
	    c_SUPERBOOTS sb;
	    
        if( levelManager.currentGameParameters.enableSuperboots == true )
        {
        	for(l=0; l < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS; l++)
        	{
        	    if( bullet.Expired() == true )
        	    {
        			break;
        	    }
        	    
    			sb = superboots[l];
    			if( sb.IsVisible() == false )
    			{
    				continue;
    			}
    
    			if( sb.Shot(bullet.x, bullet.y, bullet.scale) == true )
            {
				if( bullet.Deflect(sb) == false )
				{
					TriggerExplosion(bullet.x, bullet.y, bullet.scale, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_R, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_G, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_B, 1);
	
					// Blue ooof.
			        bullet.ExpireImmediately();
	
			        if( bullet.firedByWho == currentHero )
		    		{       
	        			currentHero.BulletMissedOrHitNegativeTarget();
		    		}
		        }
				else
				{
					TriggerRicochet();
				}
            }
        	}
        }
	}
	
	/**
	 * Shield pickups use the same burst-or-ricochet handling, and only when shields are enabled.
	 */
	public void ShieldShotByBullet(c_BULLET bullet, c_HERO currentHero)
	{
	    int l;
	    c_SHIELD s;
	    
        if( levelManager.currentGameParameters.enableShields == true )
        {
        	for(l=0; l < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS; l++)
        	{
        	    if( bullet.Expired() == true )
        	    {
        			break;
        	    }
        	    
    			s = shield[l];
    			if( s.IsVisible() == false )
    			{
    				continue;
    			}
    
    			if( s.Shot(bullet.x, bullet.y, bullet.scale) == true )
            {
				if( bullet.Deflect(s) == false )
				{
					TriggerExplosion(bullet.x, bullet.y, bullet.scale, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_R, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_G, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_B, 1);
	
					// Blue ooof.
			        bullet.ExpireImmediately();
	
			        if( bullet.firedByWho == currentHero )
		    		{       
	        			currentHero.BulletMissedOrHitNegativeTarget();
		    		}
		        }
				else
				{
					TriggerRicochet();
				}
            }
        	}
        }
	}

	/**
	 * Damages the first living zombie the bullet hits and expires the bullet. Minimal damage
	 * scores 5 times the multiplier, anything else 25 times, so a strong hit at multiplier 2 adds
	 * 50.
	 */
	public void ZombieShotByBullet(c_BULLET bullet, c_HERO currentHero)
	{
	    int l, damage, multiplier;
	    c_ZOMBIE z;
	    
		for(l=0; l < levelManager.currentGameParameters.zombieWave; l++)
		{
		    if( bullet.Expired() == true )
		    {
				break;
		    }
		    
			z = zombie[l];
			if( z.health > 0 )
			{
		    	damage = z.Shot(bullet);
		    	if( damage != 0 )
				{   	
		        	if( bullet.firedByWho == currentHero )
		        	{
		        		multiplier = currentHero.BulletHitPositiveTarget();
		        	}
		        	else
		        	{
		        		multiplier = 1;
		        	}
		        		     
					// c_ZOMBIE.Shot returns the damage dealt. Zero means a miss, which leaves the
					// bullet flying to test the next zombie.
					if( damage == c_ZOMBIE.d_MINIMAL_DAMAGE_TO_ZOMBIE )
					{
						score += 5 * multiplier;
					}
					else
					{
						score += 25 * multiplier;
					}
		        								   
		        	if( z.health <= 0 )
		          	{
		        		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_ZOMBIE_DEATH_SOUND, false);
		        		
		          		TriggerExplosion(z.x, z.y, z.scale, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_R, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_G, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_B, multiplier);

		          		// On wave 2 or in frenzy games a killed zombie is regenerated, so the
		          		// horde is kept up rather than thinned.
		          		if( waveNumber == 2 || thisIsAFrenzyGame == true )
		          		{
		          			z.TriggerRegeneration(worldScale);
		          		}
		          	}
		        	else
		        	{
		        		TriggerExplosion(bullet.x, bullet.y, bullet.scale, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_R, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_G, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_B, multiplier);

		        		// Surviving zombies request a gendered hit sound chosen by variety.
		        		switch( z.variety )
		        		{
		        			case c_SOLO_HERO_GAME_TRIAL.d_FEMALE_ZOMBIE_2:
		        			case c_SOLO_HERO_GAME_TRIAL.d_FEMALE_ZOMBIE_1:
		        				SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_FEMALE_ZOMBIE_HIT_SOUND, false);
		        				break;

		        			default:
		        				SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_MALE_ZOMBIE_HIT_SOUND, false);
		        				break;
		        		}
		        	}
		        			        		    		
		        	// Blue ooof.
		        	bullet.ExpireImmediately();
		      	}
			}
		}
	}
	
	/**
	 * Checks a bullet against living hostages. A hit always counts as a miss for the hero's
	 * streak, requests a gendered hit sound, and shows a hostage-coloured burst if the hostage
	 * died or a bullet burst otherwise.
	 */
	public void HostageShotByBullet(c_BULLET bullet, c_HERO currentHero)
	{
	    int l;
	    c_HOSTAGE h;
	    
		for(l=0; l < levelManager.currentGameParameters.hostageWave; l++)
		{
		    if( bullet.Expired() == true )
		    {
				break;
		    }
		    
			h = hostage[l];

			if( h.IsAlive() == false )
			{
				continue;
			}
			
		    if( h.Shot(bullet) == true )
			{
		        if( bullet.firedByWho == currentHero )
		    	{       
		    		currentHero.BulletMissedOrHitNegativeTarget();
		    	}
		    	bullet.ExpireImmediately();
		    	
		    	switch( h.variety )
		    	{
		    		// Oof.
		    		case c_SOLO_HERO_GAME_TRIAL.d_MALE_HOSTAGE_1:
		    		case c_SOLO_HERO_GAME_TRIAL.d_MALE_HOSTAGE_2:
		        		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_MALE_HOSTAGE_HIT_SOUND, false);
		        		break;
		        	
		        	default:
		        		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_FEMALE_HOSTAGE_HIT_SOUND, false);
		        		break;
		    	}
		    	
		    	if( h.IsAlive() == false )
		        {
		        	TriggerExplosion(h.x, h.y, h.scale, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_B, 1);
		        }
		        else
		        {
		        	TriggerExplosion(bullet.x, bullet.y, bullet.scale, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_R, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_G, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_B, 1);
		        }
			}
		}
	}

	/**
	 * Lets any bullet, including the hero's own, damage the hero. A fatal hit records stray bullet
	 * as the cause of death, which TestForEndGame later copies.
	 */
	public void HeroShotByBullet(c_BULLET bullet, c_HERO currentHero)
	{
		if( bullet.Expired() == true )
	    {
			return;
	    }
	    
	    if( currentHero.Shot(bullet) == true )
		{
	    	bullet.ExpireImmediately();
	    	
	    	if( bullet.firedByWho == currentHero )
	    	{       
	    		currentHero.BulletMissedOrHitNegativeTarget();
	    	}
	    	
		    if( currentHero.IsAlive() == false )
			{
		    	currentHero.SetCauseOfDeath(c_HERO.d_DEATH_CAUSE_STRAY_BULLET);
		    	TriggerExplosion(currentHero.x, currentHero.y, currentHero.scale, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_B, 1);
			}
		    else
		    {
		    	TriggerExplosion(bullet.x, bullet.y, bullet.scale, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_R, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_G, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_B, 1);
		    }
		}
	}
	
	/**
	 * Moves every bullet in 8 equal substeps and runs all collision checks after each one, so a
	 * 0.04 s frame is tested at 0.005 s intervals. A fast bullet therefore travels only an eighth
	 * of its per-frame distance between tests.
	 */
	public void UpdateBullets(float elapsed, c_HERO currentHero)
	{
	    boolean justExpired;
	    int i, j, k, nDiv;
	    float substepElapsed;

		nDiv = 8;
		
		substepElapsed = elapsed / nDiv;
		
		for(j=0; j < nDiv; j++)
		{
		    for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS; i++)
		    {
		    	justExpired = bullets[i].Update(substepElapsed);
		    	// Bullets that expire on their own while owned by the current hero count as misses
		    	// and reset or lower its streak.
		    	if( justExpired == true && bullets[i].firedByWho == currentHero )
		    	{
		    		currentHero.BulletMissedOrHitNegativeTarget();
		    	}
		    }
	    
		    // Checks run against every target type in a fixed order. Each handler returns early
		    // once the bullet has expired, so ammo and pickups are hit before zombies, hostages
		    // and the hero.
		    for(k=0; k < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS; k++)
		    {
				if( bullets[k].Expired() == true )
				{
					continue;
				}
				
		    	c_BULLET bullet = bullets[k];
	    	
		    	AmmoShotByBullet(bullet, currentHero);
		    	HealthShotByBullet(bullet, currentHero);
		    	GrenadePackShotByBullet(bullet, currentHero);
		    	SuperbootsShotByBullet(bullet, currentHero);
		    	ShieldShotByBullet(bullet, currentHero);
		    	ZombieShotByBullet(bullet, currentHero);
		    	HostageShotByBullet(bullet, currentHero);
		    	HeroShotByBullet(bullet, currentHero);
		    }
		}
	}
	
	/**
	 * Drains health from every living zombie inside the grenade's blast for this frame. A zombie
	 * killed by a blast scores a flat 50, with no multiplier, and regenerates on wave 2 or in
	 * frenzy games.
	 */
	public void ZombiesBlastedByGrenade(c_GRENADE g, float elapsed)
	{
	    float dec;
	    int j;
	    c_ZOMBIE z;
	    
		for(j=0; j < levelManager.currentGameParameters.zombieWave; j++)
		{
			z = zombie[j];
			
			if( z.IsAlive() == false )
			{
				continue;
			}
				
			if( g.WithinBlastRadius(z.x, z.y, z.scale) == true )
		    {
		        // The damage rate scales with frame time: 15 per second, so a 0.02 s frame removes
		        // 0.3 health.
		        dec = c_SOLO_HERO_GAME_TRIAL.d_ZOMBIE_BLAST_DAMAGE * elapsed;
		        z.health -= dec;
		        if( z.IsAlive() == false )
		        {
		        	TriggerExplosion(z.x, z.y, z.scale, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_R, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_G, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_B, 1);
		        	SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_ZOMBIE_DEATH_SOUND, false);
		        	
		        	score += 50;
		        	
		        	if( waveNumber == 2 || thisIsAFrenzyGame == true )
		        	{
		        		z.TriggerRegeneration(worldScale);
		        	}
		        }
		    }
		}
	}
	
	/**
	 * Hostages lose health at 15 per second while inside the blast, and show a burst on the frame
	 * they die.
	 */
	public void HostageBlastedByGrenade(c_GRENADE g, float elapsed)
	{
	    float dec;
	    int j;
	    c_HOSTAGE h;
	    
		for(j=0; j < levelManager.currentGameParameters.hostageWave; j++)
		{
			h = hostage[j];
			
			if( h.health <= 0 )
			{
				continue;
			}
				
			if( g.WithinBlastRadius(h.x, h.y, h.scale) == true )
		    {
		        dec = c_SOLO_HERO_GAME_TRIAL.d_HOSTAGE_BLAST_DAMAGE * elapsed;
		        h.DecreaseHealth(dec);
		        if( h.IsAlive() == false )
		        {
		        	TriggerExplosion(h.x, h.y, h.scale, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_B, 1);
		        }
		    }
		}
	}

	/**
	 * Chain reaction: any intact ammo pickup inside the blast detonates at multiplier 1. Pickups
	 * already exploding are skipped, so each detonates once.
	 */
	public void AmmoBlastedByGrenade(c_GRENADE g)
	{
	    int j;
	    c_AMMO a;
	    
		for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO; j++)
		{
			a = ammo[j];
			if( a.IsVisible() == false )
			{
				continue;
			}
			
			if( a.IsExploding() == true )
		    {
				continue;
		    }
		    if( g.WithinBlastRadius(a.x, a.y, a.scale) == true )
	        {
				TriggerAmmoExplosion(a, 1);
	        }
	    }
	}

	/**
	 * Health pickups caught in a blast are moved to a new spot through RegeneratePickup and show a
	 * health-coloured burst; they do not explode further.
	 */
	public void HealthBlastedByGrenade(c_GRENADE g)
	{
	    int j;
	    c_HEALTH h;
	    
		for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH; j++)
		{
			h = health[j];
			if( h.IsVisible() == false )
			{
				continue;
			}
			if( g.WithinBlastRadius(h.x, h.y, h.scale) == true )
	        {
				pickupMap.RegeneratePickup(h);
				
	        	TriggerExplosion(h.x, h.y, h.scale, c_SOLO_HERO_COLOURS.d_HEALTH_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HEALTH_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HEALTH_EXPLODE_B, 1);
	        }
		}
	}
	
	/**
	 * Same relocate-and-burst handling for superboots, only when superboots are enabled.
	 */
	public void SuperbootsBlastedByGrenade(c_GRENADE g)
	{
	    int j;
	    c_SUPERBOOTS sb;
	    
        if( levelManager.currentGameParameters.enableSuperboots == true )
        {
        	for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS; j++)
        	{
    			sb = superboots[j];
            	if( sb.IsVisible() == false )
    			{
    				continue;
    			}
    			
        		if( g.WithinBlastRadius(sb.x, sb.y, sb.scale) == true )
                {
                	pickupMap.RegeneratePickup(superboots[j]);
        			
        			TriggerExplosion(sb.x, sb.y, sb.scale, c_SOLO_HERO_COLOURS.d_SUPERBOOTS_EXPLODE_R, c_SOLO_HERO_COLOURS.d_SUPERBOOTS_EXPLODE_G, c_SOLO_HERO_COLOURS.d_SUPERBOOTS_EXPLODE_B, 1);
                }
            }
        }
	}

	/**
	 * Same relocate-and-burst handling for shields, only when shields are enabled.
	 */
	public void ShieldBlastedByGrenade(c_GRENADE g)
	{
	    int j;
	    c_SHIELD s;
	    
        if( levelManager.currentGameParameters.enableShields == true )
        {
        	for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS; j++)
        	{
    			s = shield[j];
            	if( s.IsVisible() == false )
    			{
    				continue;
    			}
    			
        		if( g.WithinBlastRadius(s.x, s.y, s.scale) == true )
                {
                	pickupMap.RegeneratePickup(shield[j]);
        			
        			TriggerExplosion(s.x, s.y, s.scale, c_SOLO_HERO_COLOURS.d_SHIELD_EXPLODE_R, c_SOLO_HERO_COLOURS.d_SHIELD_EXPLODE_G, c_SOLO_HERO_COLOURS.d_SHIELD_EXPLODE_B, 1);
                }
            }
        }
	}
	
	/**
	 * Grenade packs inside the blast detonate at multiplier 1 unless they are already exploding.
	 */
	public void GrenadePackBlastedByGrenade(c_GRENADE g)
	{
	    int j;
	    c_GRENADE_PACK gp;
	    
        if( levelManager.currentGameParameters.enableGrenades == true )
        {
        	for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS; j++)
        	{
    			gp = grenadePack[j];
    			if( gp.IsVisible() == false )
    			{
    				continue;
    			}
    			
    			if( gp.IsExploding() == true )
    		    {
    				continue;
    		    }
        		if( g.WithinBlastRadius(gp.x, gp.y, gp.scale) == true )
	            {
        			TriggerGrenadePackExplosion(gp, 1);
	            }
        	}
        }
	}
	
	/**
	 * Advances live grenades and applies each exploding grenade's blast to the hero, zombies,
	 * hostages and every pickup type, once per frame for as long as the explosion lasts.
	 */
	public void UpdateGrenades(float elapsed, c_HERO currentHero)
	{
	    int i;
	    c_GRENADE g;
	    
		for(i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADES;i++)
		{
			if( grenade[i].Expired() == false )
	        {
				g = grenade[i];
				// Checking isExploding before and after Update finds the single frame a grenade
				// starts exploding, so the shake and explosion sound are requested once and not
				// every frame.
				if( g.isExploding == false )
				{
					g.Update(elapsed);
					if( g.isExploding == true )
	            	{
	            		shakePeriod = c_SOLO_HERO_TIMES.d_GRENADE_EXPLOSION_SHAKE_PERIOD;
	            		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_EXPLOSION_SOUND, false);
	            	}
				}
				else
				{
					g.Update(elapsed);
				}
      		
				if( g.isExploding == true )
	            {
					if( g.WithinBlastRadius(currentHero.x, currentHero.y, currentHero.scale) == true )
		        	{
					    // The hero takes 30 health per second inside a blast, so staying 0.5 s
					    // costs 15, and an explosion death is recorded as its cause.
					    currentHero.DecreaseHealth(c_SOLO_HERO_GAME_TRIAL.d_HERO_BLAST_DAMAGE * elapsed);
		            	if( currentHero.IsAlive() == false )
		            	{
		            		currentHero.SetCauseOfDeath(c_HERO.d_DEATH_CAUSE_EXPLOSION);
		    				TriggerExplosion(currentHero.x, currentHero.y, currentHero.scale, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_B, 1);
		            	}
		            }
		       	
					ZombiesBlastedByGrenade(g, elapsed);
			        HostageBlastedByGrenade(g, elapsed);
					AmmoBlastedByGrenade(g);
					HealthBlastedByGrenade(g);
					SuperbootsBlastedByGrenade(g);
					ShieldBlastedByGrenade(g);
					GrenadePackBlastedByGrenade(g);
	            }
	        }
		}
	}

	/**
	 * Grenade-pack blast versions of the grenade handlers follow, with the same per-second damage
	 * and scoring rules.
	 */
	public void ZombieBlastedByGrenadePack(c_GRENADE_PACK gp, float elapsed)
	{
	    float dec;
	    int j;
	    c_ZOMBIE z;
	    
		for(j=0; j < levelManager.currentGameParameters.zombieWave; j++)
		{
			if( zombie[j].IsAlive() == false )
			{
				continue;
			}
			
			z = zombie[j];
			if( gp.WithinBlastRadius(z.x, z.y, z.scale) == true )
		    {
				dec = c_SOLO_HERO_GAME_TRIAL.d_ZOMBIE_BLAST_DAMAGE * elapsed;
		        z.health -= dec;
		        
		        if( z.IsAlive() == false )
		        {
		        	TriggerExplosion(z.x, z.y, z.scale, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_R, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_G, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_B, 1);
		        	
		        	SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_ZOMBIE_DEATH_SOUND, false);
		    		
		         	score += 50;
		        	
		    		if( waveNumber == 2 || thisIsAFrenzyGame == true )
		      		{
		      			z.TriggerRegeneration(worldScale);
		      		}
		        }
		    }
		}
	}
	
	public void HostageBlastedByGrenadePack(c_GRENADE_PACK gp, float elapsed)
	{
	    float dec;
	    int j;
	    c_HOSTAGE h;
	    
		for(j=0; j < levelManager.currentGameParameters.hostageWave; j++)
		{
			h = hostage[j];
			
			if( h.IsAlive() == false )
			{
				continue;
			}
								
			if( gp.WithinBlastRadius(h.x, h.y, h.scale) == true )
			{
		        dec = c_SOLO_HERO_GAME_TRIAL.d_HOSTAGE_BLAST_DAMAGE * elapsed;
		        h.DecreaseHealth(dec);
		        if( h.IsAlive() == false )
		        {
		        	TriggerExplosion(h.x, h.y, h.scale, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_B, 1);
		        }
			}
		}
	}

	public void AmmoBlastedByGrenadePack(c_GRENADE_PACK gp)
	{
	    int j;
	    c_AMMO a;
	    
		for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO; j++)
		{
			a = ammo[j];

			if( a.IsVisible() == false )
			{
				continue;
			}
			
			if( a.IsExploding() == true )
		    {
				continue;
		    }
			
		    if( gp.WithinBlastRadius(a.x, a.y, a.scale) == true )
	        {
				TriggerAmmoExplosion(a, 1);
	        }
	    }
	}

	public void HealthBlastedByGrenadePack(c_GRENADE_PACK gp)
	{
	    int j;
	    c_HEALTH h;
	    
		for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH; j++)
		{
			h = health[j];
			
			if( h.IsVisible() == false )
			{
				continue;
			}

			if( gp.WithinBlastRadius(h.x, h.y, h.scale) == true )
	        {
				pickupMap.RegeneratePickup(h);
				
	        	TriggerExplosion(h.x, h.y, h.scale, c_SOLO_HERO_COLOURS.d_HEALTH_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HEALTH_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HEALTH_EXPLODE_B, 1);
	        }
		}
	}
	
	public void SuperbootsBlastedByGrenadePack(c_GRENADE_PACK gp)
	{
	    int j;
	    c_SUPERBOOTS sb;
	    
        if( levelManager.currentGameParameters.enableSuperboots == true )
        {
        	for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS; j++)
        	{
    			sb = superboots[j];
            	if( sb.IsVisible() == false )
    			{
    				continue;
    			}
    			
        		if( gp.WithinBlastRadius(sb.x, sb.y, sb.scale) == true )
                {
                	pickupMap.RegeneratePickup(sb);
        			
        			TriggerExplosion(sb.x, sb.y, sb.scale, c_SOLO_HERO_COLOURS.d_SUPERBOOTS_EXPLODE_R, c_SOLO_HERO_COLOURS.d_SUPERBOOTS_EXPLODE_G, c_SOLO_HERO_COLOURS.d_SUPERBOOTS_EXPLODE_B, 1);
                }
            }
        }
	}

	public void ShieldBlastedByGrenadePack(c_GRENADE_PACK gp)
	{
	    int j;
	    c_SHIELD s;
	    
        if( levelManager.currentGameParameters.enableShields == true )
        {
        	for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS; j++)
        	{
    			s = shield[j];
            	if( s.IsVisible() == false )
    			{
    				continue;
    			}
    			
        		if( gp.WithinBlastRadius(s.x, s.y, s.scale) == true )
                {
                	pickupMap.RegeneratePickup(s);
        			
        			TriggerExplosion(s.x, s.y, s.scale, c_SOLO_HERO_COLOURS.d_SHIELD_EXPLODE_R, c_SOLO_HERO_COLOURS.d_SHIELD_EXPLODE_G, c_SOLO_HERO_COLOURS.d_SHIELD_EXPLODE_B, 1);
                }
            }
        }
	}
	
	/**
	 * Chain reaction between packs. The exploding pack itself and packs already exploding are
	 * skipped, which keeps a pack from re-triggering itself or a neighbour that is already going
	 * off.
	 */
	public void GrenadePackBlastedByGrenadePack(c_GRENADE_PACK gp0)
	{
	    int j;
	    c_GRENADE_PACK gp1;
	    
	    for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS; j++)
	    {
			gp1 = grenadePack[j];
			if( gp1.IsVisible() == false )
			{
				continue;
			}
			
			if( gp1.IsExploding() == true )
		    {
				continue;
		    }
			
		    if( gp0 == gp1 )
		    {
		    	continue;
		    }
			
        	if( gp0.WithinBlastRadius(gp1.x, gp1.y, gp1.scale) == true )
            {
        		TriggerGrenadePackExplosion(gp1, 1);
            }
	    }
	}
	
   /**
    * Updates every grenade pack. An exploding pack applies its blast to the hero and to everything
    * around it; an intact visible pack may instead be picked up by the hero.
    */
   public void UpdateGrenadePacks(float elapsed, c_HERO currentHero)
   {
       int i;
       boolean soundNow;
       c_GRENADE_PACK gp;
       
       for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS; i++)
       {
    	 	gp = grenadePack[i];
       		        
           // Update runs before the visibility test, so hidden packs still advance, presumably
           // toward regeneration inside c_GRENADE_PACK.
           gp.Update(elapsed, pickupMap, currentHero);

           if( gp.IsVisible() == false )
           {
        	   continue;
           }
           
           if( gp.IsExploding() == true )
           {
           		if( gp.WithinBlastRadius(currentHero.x, currentHero.y, currentHero.scale) == true )
               	{
           	    	currentHero.DecreaseHealth(c_SOLO_HERO_GAME_TRIAL.d_HERO_BLAST_DAMAGE * elapsed);
            		if( currentHero.IsAlive() == false )
                	{
            			currentHero.SetCauseOfDeath(c_HERO.d_DEATH_CAUSE_EXPLOSION);
    					TriggerExplosion(currentHero.x, currentHero.y, currentHero.scale, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_B, 1);
                	}
               	}

           		ZombieBlastedByGrenadePack(gp, elapsed);
              	HostageBlastedByGrenadePack(gp, elapsed);
           		AmmoBlastedByGrenadePack(gp);
           		HealthBlastedByGrenadePack(gp);
           		SuperbootsBlastedByGrenadePack(gp);
           		ShieldBlastedByGrenadePack(gp);
           		GrenadePackBlastedByGrenadePack(gp);
           }
           else
           {
          		// PickUpGrenadePack reports whether the pickup sound should play this frame; the
          		// ammo pickup sound is reused.
          		soundNow = currentHero.PickUpGrenadePack(gp, pickupMap);
           		if( soundNow == true )
           		{
           			SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_PICK_UP_AMMO_SOUND, false);
           		}
           }
       }
    }
   
   /**
    * Ammo blast versions of the zombie and hostage handlers: 15 damage per second, a flat 50 for a
    * zombie kill, and regeneration on wave 2 or in frenzy games.
    */
   public void ZombieBlastedByAmmo(c_AMMO ammoPickup, float elapsed)
	{
	    float dec;
	    int j;
	    c_ZOMBIE z;
	    
		for(j=0; j < levelManager.currentGameParameters.zombieWave; j++)
		{
			z = zombie[j];
			if( z.IsAlive() == false )
			{
				continue;
			}
					
			if( ammoPickup.WithinBlastRadius(z.x, z.y, z.scale) == true )
		    {
		        dec = c_SOLO_HERO_GAME_TRIAL.d_ZOMBIE_BLAST_DAMAGE * elapsed;
		        z.health -= dec;
        		if( z.IsAlive() == false )
		        {
        			TriggerExplosion(z.x, z.y, z.scale, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_R, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_G, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_B, 1);
        		
        			SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_ZOMBIE_DEATH_SOUND, false);
        		
        			score += 50;
        		
        			if( waveNumber == 2 || thisIsAFrenzyGame == true )
        			{
        				z.TriggerRegeneration(worldScale);
        			}
		        }
        	}
		}
	}
	
	public void HostageBlastedByAmmo(c_AMMO ammoPickup, float elapsed)
	{
	    float dec;
	    int j;
	    c_HOSTAGE h;
	    
		for(j=0; j < levelManager.currentGameParameters.hostageWave; j++)
		{
			h = hostage[j];
			
			if( h.IsAlive() == false )
			{
				continue;
			}
					
			if( ammoPickup.WithinBlastRadius(h.x, h.y, h.scale) == true )
		    {
		        dec = c_SOLO_HERO_GAME_TRIAL.d_HOSTAGE_BLAST_DAMAGE * elapsed;
		        h.DecreaseHealth(dec);
		        if( h.IsAlive() == false )
		        {
		        	TriggerExplosion(h.x, h.y, h.scale, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_B, 1);
		        }
	        }
		}
	}

	/**
	 * Health, superboots and shields inside an ammo blast are relocated with a coloured burst, as
	 * they are for grenade blasts.
	 */
	public void HealthWithinAmmoBlastRadius(c_AMMO ammoPickup)
	{
	    int j;
	    c_HEALTH h;
	    
		for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH; j++)
		{
			h = health[j];
			
			if( h.IsVisible() == false )
			{
				continue;
			}

			if( ammoPickup.WithinBlastRadius(h.x, h.y, h.scale) == true )
	        {
				pickupMap.RegeneratePickup(h);
				
	        	TriggerExplosion(h.x, h.y, h.scale, c_SOLO_HERO_COLOURS.d_HEALTH_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HEALTH_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HEALTH_EXPLODE_B, 1);
	        }
		}
	}
	
	public void SuperbootsWithinAmmoBlastRadius(c_AMMO ammoPickup)
	{
	    int j;
	    c_SUPERBOOTS sb;
	    
        if( levelManager.currentGameParameters.enableSuperboots == true )
        {
        	for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS; j++)
        	{
    			sb = superboots[j];
            	if( sb.IsVisible() == false )
    			{
    				continue;
    			}
    			
        		if( ammoPickup.WithinBlastRadius(sb.x, sb.y, sb.scale) == true )
                {
                	pickupMap.RegeneratePickup(sb);
        			
        			TriggerExplosion(sb.x, sb.y, sb.scale, c_SOLO_HERO_COLOURS.d_SUPERBOOTS_EXPLODE_R, c_SOLO_HERO_COLOURS.d_SUPERBOOTS_EXPLODE_G, c_SOLO_HERO_COLOURS.d_SUPERBOOTS_EXPLODE_B, 1);
                }
        	}
        }
	}

	public void ShieldWithinAmmoBlastRadius(c_AMMO ammoPickup)
	{
	    int j;
	    c_SHIELD s;
	    
        if( levelManager.currentGameParameters.enableShields == true )
        {
        	for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS; j++)
        	{
    			s = shield[j];
            	if( s.IsVisible() == false )
    			{
    				continue;
    			}
    			
        		if( ammoPickup.WithinBlastRadius(s.x, s.y, s.scale) == true )
                {
                	pickupMap.RegeneratePickup(s);
        			
        			TriggerExplosion(s.x, s.y, s.scale, c_SOLO_HERO_COLOURS.d_SHIELD_EXPLODE_R, c_SOLO_HERO_COLOURS.d_SHIELD_EXPLODE_G, c_SOLO_HERO_COLOURS.d_SHIELD_EXPLODE_B, 1);
                }
        	}
        }
	}
	
	public void GrenadePackWithinAmmoBlastRadius(c_AMMO ammoPickup)
	{
	    int j;
	    c_GRENADE_PACK gp;
	    
        if( levelManager.currentGameParameters.enableGrenades == true )
        {
        	for(j=0; j < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS; j++)
        	{
    			gp = grenadePack[j];
    			if( gp.IsVisible() == false )
    			{
    				continue;
    			}
    			
    			if( gp.IsExploding() == true )
    		    {
    				continue;
    		    }
        		if( ammoPickup.WithinBlastRadius(gp.x, gp.y, gp.scale) == true )
                {
        			TriggerGrenadePackExplosion(gp, 1);
                }
        	}
        }
	}
	
	/**
	 * Updates every ammo pickup. An exploding pickup damages the hero, zombies and hostages and
	 * detonates other pickups in range; an intact one may be collected by the hero.
	 */
	public void UpdateAmmo(float elapsed, c_HERO currentHero)
	{
    	int i, j;
    	boolean soundNow;
    	c_AMMO ammoPickup;

    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO; i++)
        {	
    		ammoPickup = ammo[i];
           	ammoPickup.Update(elapsed, pickupMap, currentHero);
           
           	if( ammoPickup.IsVisible() == false )
           	{
           		continue;
           	}

           	if( ammoPickup.IsExploding() == true )
            {
               	if( ammoPickup.WithinBlastRadius(currentHero.x, currentHero.y, currentHero.scale) == true )
               	{
                   	currentHero.DecreaseHealth(c_SOLO_HERO_GAME_TRIAL.d_HERO_BLAST_DAMAGE * elapsed);
                   	if( currentHero.IsAlive() == false )
                   	{
                   		currentHero.SetCauseOfDeath(c_HERO.d_DEATH_CAUSE_EXPLOSION);
                   		TriggerExplosion(currentHero.x, currentHero.y, currentHero.scale, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_B, 1);
            		}
                }
                   
        		ZombieBlastedByAmmo(ammoPickup, elapsed);
        		HostageBlastedByAmmo(ammoPickup, elapsed);
        			
        		// Ammo-to-ammo chain reaction. The pickup skips itself and any ammo that is hidden
        		// or already exploding, so each pickup detonates once.
        		for(j=0;j<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO;j++)
        		{
        			if( i == j )
        			{
        				continue;
        			}
        			
                    if( ammo[j].IsVisible() == false )
                    {
                    	continue;
                    }
                        
                    if( ammo[j].IsExploding() == true )
                    {
                    	continue;
                    }
                    
        			if( ammoPickup.WithinBlastRadius(ammo[j].x, ammo[j].y, ammo[j].scale) == true )
                    {
             			TriggerAmmoExplosion(ammo[j], 1);
                    }
                }
                   
        		HealthWithinAmmoBlastRadius(ammoPickup);
        		SuperbootsWithinAmmoBlastRadius(ammoPickup);
        		ShieldWithinAmmoBlastRadius(ammoPickup);
        		GrenadePackWithinAmmoBlastRadius(ammoPickup);
            }
           	else
           	{
        		soundNow = currentHero.PickUpAmmo(ammoPickup, pickupMap);
        		if( soundNow == true )
        		{
        			SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_PICK_UP_AMMO_SOUND, false);
        		}
           	}
		}
	}
	
    /**
     * Collection is tested before Update in this loop. In the ammo and grenade-pack loops, Update
     * runs first.
     */
    public void UpdateHealth(float elapsed, c_HERO currentHero)
    {
        boolean soundNow;
    	int i;
        	
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH; i++)
        {
    		soundNow = currentHero.PickUpHealth(health[i], pickupMap);
    		if( soundNow == true )
    		{
    			SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_PICK_UP_HEALTH_SOUND, false);
    		}
        	health[i].Update(elapsed, pickupMap, currentHero);
        }
    }	

    public void UpdateSuperboots(float elapsed, c_HERO currentHero)
    {
        boolean soundNow;
    	int i;
        	
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS; i++)
        {
    		soundNow = currentHero.PickUpSuperboots(superboots[i], pickupMap);
    		if( soundNow == true )
    		{
    			SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SUPERBOOTS_SOUND, false);
    		}
    		superboots[i].Update(elapsed, pickupMap, currentHero);
        }
    }
        
    public void UpdateShields(float elapsed, c_HERO currentHero)
    {
        boolean soundNow;
    	int i;
        	
    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS; i++)
        {
    		// Shields are activated rather than collected; ActivateShield also receives
    		// worldScale.
    		soundNow = currentHero.ActivateShield(shield[i], worldScale, pickupMap);
       		if( soundNow == true )
    		{
    			SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_PICK_UP_SHIELD_SOUND, false);
    		}
    		shield[i].Update(elapsed, pickupMap, currentHero);
        }
    }

	/**
	 * Resolves agent a against every pickup. Ammo, health and grenade packs are collected when the
	 * flags allow, and otherwise act as obstacles; superboots and shields always act as obstacles
	 * here. Zombies pass false and false, and hostages may collect weapons only while following.
	 */
	public void ResolvePickUpCollisions(c_AGENT a, boolean canConsumeHealth, boolean canCollectWeapons, c_HERO currentHero)
    {
        int ammoCollected, grenadesCollected;
        float healthCollected;
        int i;
        c_AMMO am;
        c_HEALTH hlth;
        c_SUPERBOOTS sb;
        c_SHIELD s;
        c_GRENADE_PACK gp;
        
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO; i++)
        {
			am = ammo[i];
            if( am.IsVisible() == false )
            {
            	continue;
            }
            
            if( am.IsExploding() == true )
            {
            	continue;
            }
            
        	if( a.Collides(am.x, am.y, am.GetCurrentScale()) == true )
            {
        		if( canCollectWeapons == true )
        		{
	       			ammoCollected = am.Get();
	                       		                	
                	// Collected weapons go to currentHero, not to the collecting agent. With a
                	// null hero the pickup is still consumed and regenerated, but nobody is
                	// credited.
                	if( currentHero != null )
                	{
	                	currentHero.ammo += ammoCollected;
                	}
	                pickupMap.RegeneratePickup(am);
        		}
        		else
        		{
        			a.ResolveObstacleCollision(am.x, am.y, am.GetCurrentScale());
        		}
            }
		}		
    	
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH; i++)
		{
			hlth = health[i];
			if( hlth.IsVisible() == false )
			{
				continue;
			}
        	
        	if( a.Collides(hlth.x, hlth.y, hlth.GetCurrentScale()) == true )
            {
        		// Health is added straight to the colliding agent's own health, so a hostage heals
        		// itself.
        		if( canConsumeHealth == true )
        		{  		                		
	        		healthCollected = hlth.Get();
	        		a.health += healthCollected;
	                pickupMap.RegeneratePickup(hlth);
        		}
        		else
        		{
        			a.ResolveObstacleCollision(hlth.x, hlth.y, hlth.GetCurrentScale());
        		}
            }
        }
        
        if( levelManager.currentGameParameters.enableSuperboots == true )
        {
    		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS; i++)
        	{
        		sb = superboots[i];
                if( sb.IsVisible() == false )
                {
                	continue;
                }
            	
            	if( a.Collides(sb.x, sb.y, sb.GetCurrentScale()) == true )
                {
	        		a.ResolveObstacleCollision(sb.x, sb.y, sb.GetCurrentScale());
                }
            }
        }
        
        if( levelManager.currentGameParameters.enableShields == true )
        {
    		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS; i++)
        	{
        		s = shield[i];
                if( s.IsVisible() == false )
                {
                	continue;
                }
            	
            	if( a.Collides(s.x, s.y, s.GetCurrentScale()) == true )
                {
	        		a.ResolveObstacleCollision(s.x, s.y, s.GetCurrentScale());
                }
            }
        }
		
        if( levelManager.currentGameParameters.enableGrenades == true )
        {
    		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS; i++)
        	{
        		gp = grenadePack[i];
                if( gp.IsVisible() == false )
                {
                	continue;
                }
                
				if( gp.IsExploding() == true )
		        {
					continue;
		        }
            	
            	if( a.Collides(gp.x, gp.y, gp.GetCurrentScale()) == true )
                {       		
            		if( canCollectWeapons == true )
            		{
	        			grenadesCollected = gp.Get();
	            		
	                	if( currentHero != null )
	                	{
		                	currentHero.grenades += grenadesCollected;
	                	}
	                    pickupMap.RegeneratePickup(gp);
            		}
            		else
            		{
            			a.ResolveObstacleCollision(gp.x, gp.y, gp.GetCurrentScale());
            		}
                }
            }
        }
	}
    
    /**
     * Requests a heartbeat sound, if enabled, whenever the counter runs out, and sets the next
     * interval from lost health. At half health h is 0.5, giving 0.28125 off
     * d_GAME_LOWER_BEAT_RATE, so the beat quickens as health falls.
     */
    public void UpdateGameHeartBeat(float elapsed)
    {
    	float h, fdelta;
 	   
       	heartBeatCounter -= elapsed;
        if( heartBeatCounter < 0 )
        {
        	if( AmbientHeartbeatEnabled() )
        	{
            	SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_HEART_BEAT_SOUND, false);
        	}

            // Health above the maximum is clamped first, so overheal cannot give a negative loss
            // fraction.
            h = hero.health;
            if( h > c_HERO.d_MAX_HERO_HEALTH )
            {
               	h = c_HERO.d_MAX_HERO_HEALTH;
            }
            
            h = c_HERO.d_MAX_HERO_HEALTH - h;
            h /= c_HERO.d_MAX_HERO_HEALTH;
            latestHeartRate = h;
            
            h *= 0.5625f;
            
            fdelta = c_SOLO_HERO_TIMES.d_GAME_LOWER_BEAT_RATE - h;
                       
            // The counter is reloaded rather than added to, so any overshoot below zero is dropped
            // and the next beat waits the full interval.
            heartBeatCounter = fdelta;
        }
    }
    
    /**
     * Only the pointer that holds the machine-gun trigger can move the aim point.
     */
    public void TapUpdate(int pi, int index, int x, int y)
    {
    	if( pi == machineGunIndex )
    	{
    		firePosX = x;
    		firePosY = y;
    	}
    }
    
	/**
	 * Fires at most one bullet per tick once the delay drops below zero, then adds the fire rate
	 * back, keeping the overshoot so the average rate stays steady. A successful shot gets a
	 * sound, its sprite and a muzzle flash; a failed one plays the empty sound.
	 */
	public void ShootMachineGun(c_COORDINATE_TRANSLATOR cc, float elapsed, int x, int y, c_HERO currentHero)
    {	
 	   	if( machineGunDelay > 0 )
 	   	{
 	   		machineGunDelay -= elapsed;
 	   	}
 	   	
	   	if( machineGunDelay < 0 )
	   	{
	   		c_BULLET b;
	   		
	       	machineGunDelay += c_SOLO_HERO_TIMES.d_MACHINE_GUN_FIRE_RATE;
	        	
	       	b = GetFreeBullet();
	       	if( null != b )
	       	{
	           	if( currentHero.Shoot(b, currentHero.x, currentHero.y, x, y, cc, heroGender) == true )
	           	{    	           		
	           		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SHOT_SOUND, false);
	           		
	           		b.spriteTextureId = spriteTextureId;
	           		
	           		c_MUZZLE_FLASH mf;
	            	
	            	mf = FindFreeOrOldestMuzzleFlash();
	            	if( mf != null )
	            	{
	            		mf.Trigger(b.x, b.y, 50.0f); 
	            	}
	           	}
	           	else
	           	{
	           		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_EMPTY_SOUND, false);
	           	}
	       	}
	   	}
    }
	
	/**
	 * A press behind the hero launches a grenade when grenades are enabled and stocked; any other
	 * press arms the gun. Release disarms it only when index matches the stored trigger pointer.
	 */
	public void TriggerMachineGun(int pi, int index, boolean state, int x, int y, c_COORDINATE_TRANSLATOR cc)
	{
        if( state == true )
        {
            if( BehindHero(x, y, cc) == true )
            {
            	if( levelManager.currentGameParameters.enableGrenades == true && hero.grenades > 0 )
            	{
            		LaunchGrenade(x, y, cc);
            	}
           	}
           	else
           	{
                machineGunTrigger = true;
                machineGunIndex = pi;
           		// A 0.01 s delay makes the first shot fire on the next tick or so, instead of
           		// waiting a full fire-rate interval.
           		machineGunDelay = 0.01f;
           		firePosX = x;
           		firePosY = y;
           	}
        }
        else
        {
        	if( index == machineGunIndex )
        	{
            	machineGunTrigger = false;
       			machineGunIndex = -1;
        	}
        }
	}

	public void UpdateBehindIndicator(c_HERO currentHero, c_COORDINATE_TRANSLATOR cc)
	{  
		behindStatus = currentHero.Behind(firePosX, firePosY, cc);
	}
	
	/**
	 * Shakes the screen while shakePeriod is positive. The offsets are random values bounded by
	 * the remaining period and scaled by a tenth of the gap between arena outer scale and world
	 * scale, so the shake fades as the period runs down.
	 */
	public void UpdateShaking(float elapsed)
	{
		float scalar;
		
		if( shakePeriod > 0 )
	    {
	    	// Example: outer scale 450 and world scale 400 give a gap of 50, divided by 5 and
	    	// halved to a multiplier of 5.
	    	scalar = GetArenaOuterScale() - GetWorldScale();
			scalar /= 5;
			scalar *= 0.5f;
			
	    	shakePeriod -= 1.0f * elapsed;
	        shakeX = c_TOOLS.RandomFloat(shakePeriod, true);
	        shakeY = c_TOOLS.RandomFloat(shakePeriod, true);
	        shakeX *= scalar;
	        shakeY *= scalar;
			
			shakingFinishedFlag = false;
	    }
		else
		{
			shakingFinishedFlag = true;
		}
	}
	
	/**
	 * Reloads only when a hero is given and it reports that it needs to reload; called each frame
	 * when autoReload is configured.
	 */
	public void CheckReload(c_HERO currentHero)
	{
        if( null != currentHero && currentHero.NeedsToReload() == true )
        {
         	currentHero.Reload();
        }
	}

	/**
	 * Kills the current wave's zombies at once, except on wave 2, where nothing happens.
	 */
	public void KillAllzombie()
	{
        int i;

		if( waveNumber != 2 )
		{
       		for(i=0; i < levelManager.currentGameParameters.zombieWave; i++)
       		{
       			zombie[i].DieNow();
       		}
		}
	}
	
	public void Reload()
	{
		hero.Reload();
	}
	
	/**
	 * Updates living hostages and keeps the hero's follower formation in step. A hostage is
	 * dropped from the formation when it dies, reports itself detached, strays beyond the maximum
	 * formation distance, or stops following.
	 */
	public void UpdateHostages(float elapsed, c_HERO currentHero, c_HERO heroAlias)
	{   
	    int i;
	    boolean distanceOK;
	    float h, maxSpeed;
	    c_HOSTAGE p;
  	    
		maxSpeed = 130.0f;
		
	    if( levelManager.currentGameParameters.hostageWave > 0 )
        {
	     	if( currentHero.HasFollowers() == true )
	     	{
	     		// UpdateFormation is told whether heroAlias is null; that happens when the hero's
	     		// shield is active.
	     		currentHero.UpdateFormation(heroAlias == null ? true : false);
	     	}
	    
	     	for(i=0; i < levelManager.currentGameParameters.hostageWave; i++)
	     	{
	    		p = hostage[i];
	    		if( hostage[i].IsAlive() == false )
	    		{   	    			
	    			if( currentHero.HasFollowers() == true )
	    			{
	        			if( currentHero.IsLeading(p) == true )
	        			{
	        				currentHero.DetachFollower(p);
	        				p.StopFollowing();
	        			}
	    			}
	    		}
	    		else
	    		{
		        	if( currentHero.HasFollowers() == true )
		        	{
	        			if( currentHero.IsLeading(p) == true )
	        			{
	        				if( currentHero.FollowerIsDetached(p) == true )
	        				{
		        				p.StopFollowing();
	        				}
	        			}
		        	}
		        	
		        	// heroAlias is the hero that hostages may head toward; the fixed 5 and 4 are
		        	// passed with the hostage and health pools.
		        	p.Update(elapsed, maxSpeed, worldScale, heroAlias, hostage, 5, currentHero.IsLeading(p), health, 4);
		        	
		        	if( p.IsFollowing() == true )
		        	{
		        		distanceOK = false;
		        		
		        		h = p.DistanceToTargetSquared();
		        		// Squared distances are compared to avoid a square root.
		        		if( h <= currentHero.MaximumFormationDistanceSquared() )
		        		{
		        			distanceOK = true;
		        		}
		        		
		        		if( distanceOK == false )
		        		{
	        				currentHero.DetachFollower(p);
	        				p.StopFollowing();		        			
		        		}
		        	}
		        	else
		        	{
        				if( currentHero.IsLeading(p) == true )
        				{
        					currentHero.DetachFollower(p);
        				}
		        	}
		        	
	   		 		// Hostages may always take health, and may collect weapons for the hero only
	   		 		// while following.
	   		 		ResolvePickUpCollisions(p, true, p.IsFollowing(), currentHero);         
	    		}
	    	}
	    	
	    	// Formation links are rebuilt once after every hostage has moved, not per hostage.
	    	if( currentHero.HasFollowers() == true )
	    	{
	    		currentHero.UpdateFormationLinks();
	    	}
       }
	}

	/**
	 * Rebuilds the chase list and moves the wave's zombies. The hero is weighted 0.9 unless its
	 * shield is active (chaseHero null), and each living hostage 0.2. Speed is 130 times the
	 * level's zombieSpeed, so zombieSpeed 1.5 gives 195.
	 */
	public void UpdateZombies(float elapsed, c_HERO chaseHero)
	{
		int i;
		float maxSpeed;
		c_GAME_PARAMETERS gp;
		
		gp = levelManager.currentGameParameters;
		
		maxSpeed = 130.0f;
	    
	    zombieChaseList.Reset();
	    	    	
	    if( gp.zombieWave > 0 )
	    {
	    	if( chaseHero != null )
	    	{
	        	zombieChaseList.Add(chaseHero, 0.9f);
	    	}

	    	if( gp.hostageWave > 0 )
	    	{
				for(i=0; i < gp.hostageWave; i++)
	    		{
					if( hostage[i].IsAlive() == false )
					{
						continue;
					}
					
	        		zombieChaseList.Add(hostage[i], 0.2f);
	    		}
	    	}
			
	    	for(i=0; i < gp.zombieWave; i++)
			{
	    		// The last argument tells zombies whether the level clock has run out.
	    		zombie[i].Update(elapsed, (maxSpeed * gp.zombieSpeed), worldScale, zombieChaseList, (gameTime <= 0));
	            // Zombies treat every pickup as an obstacle and collect nothing.
	            ResolvePickUpCollisions(zombie[i], false, false, null);
			}
	    }
	}	

	public void UpdateBirds(float elapsed, c_HERO chaseHero)
	{
		int i;
		boolean noMoreBirds, soundNow;
		c_BIRD b;
		
		// Birds are told to stop once zombies and rivals are both gone.
		noMoreBirds = (zombiesAreGoneFlag == true && rivalsAreGoneFlag == true) ? true : false;
		
       	if( levelManager.currentGameParameters.enableBirds == true )
       	{
			for(i=0; i < levelManager.currentGameParameters.birdWave; i++)
		    {
		        b = bird[i];
		        
		        // A true result from bird Update is treated as a bird strike: a crow sound and, if
		        // the hero is chaseable, a bird death cause and a hero-coloured burst.
		        if( (b.Update(elapsed, worldScale, chaseHero, gameTime, noMoreBirds)) == true )
		        {
		            SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_CROW_SOUND, false);
		                            
		            if( chaseHero != null )   
		            {                                    
		                chaseHero.SetCauseOfDeath(c_HERO.d_DEATH_CAUSE_BIRD);
		                TriggerExplosion(chaseHero.x, chaseHero.y, chaseHero.scale, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_B, 1);
		            }
		        }
		        else
		        {
		        	soundNow = b.triggerSound;
		        	if( soundNow == true )
		        	{
		            	SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_CROW_SOUND, false);
		        	}
		        }
		    }
       	}
	}

	/**
	 * Tests each unordered pair once (i > j), so 4 zombies give 6 pair tests, and the first of
	 * each pair resolves the overlap for both.
	 */
	public void DoZombieToZombieCollisions()
	{
		int i, j;
		c_ZOMBIE z0, z1;
		
		int nz = levelManager.currentGameParameters.zombieWave;
		
		// *** Do inter-zombie collisions. ***
		if( nz > 0)
		{
	    	for(j=0; j < nz - 1; j++)
	    	{
	    		z0 = zombie[j];
	    		
	            for(i=j+1; i < nz; i++)
	            {
	        	    z1 = zombie[i];
	              
	            	if( z0.Collides(z1) == true )
	                {
	                	z0.ResolveExternalCollision(z1);
	                }
	            }
	    	}
		}
	}
	
	/**
	 * Tests every hostage against every zombie. allowDamage false lets RestoreLevel separate
	 * overlaps without hurting anyone, and a burst is shown whenever damage is dealt.
	 */
	public void DoHostageToZombieCollisions(float elapsed, boolean allowDamage)
	{
	    int i, j;
   	    boolean damageDealt;	    
	    c_HOSTAGE h;
	    c_ZOMBIE z;
		
	    int nh = levelManager.currentGameParameters.hostageWave;
	    int nz = levelManager.currentGameParameters.zombieWave;
				
		// *** Do hostage-zombie collisions. ***
		if( nz > 0)
		{
	    	for( i=0; i < nh; i++ )
	    	{
	    		h = hostage[i];
	    		for(j=0; j < nz; j++)
	            {
	        	    z = zombie[j];
	            	if( h.Collides(z) == false )
		            {
		            	continue;
		            }
	           	    
	            	damageDealt = h.ResolveZombieCollision(z, elapsed, allowDamage);
	           	    if( damageDealt == true )
	           	    {
	        			TriggerExplosion(h.x, h.y, h.scale, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HOSTAGE_EXPLODE_B, 1);
	           	    }	            	
	            }
	    	}
		}
	}

	/**
	 * Handles living hostages touching the hero and each other. Touching the hero starts following
	 * unless the shield is up or the hostage is already led; touching another hostage may attach
	 * one of the pair to the formation.
	 */
	public void DoHostageCollisions(c_HERO currentHero)
	{
		int i, j, attach;
		c_HOSTAGE h0, h1;
		
		int nh = levelManager.currentGameParameters.hostageWave;
		
		// *** Do inter-hostage, and hostage-hero collisions. ***
	    for(i=0; i < nh; i++)
	    {
	        h0 = hostage[i];
	        if( h0.IsAlive() == false )
	        {
	        	continue;
	        }
	        
	        if( h0.Collides(currentHero) == true )
	        {
	        	if( (currentHero.ShieldIsActive() == false) && (currentHero.IsLeading(h0) == false) )
				{
		        	h0.BeginFollowing(currentHero);					        		
				}
	        	
				h0.ResolveHeroCollision(currentHero);
	        }
	        
	        // Ordered pairs are tested both ways (i then j, and j then i), so each touching pair
	        // is resolved twice per call.
	        for(j=0; j < nh; j++)
	        {
	            if( i == j )
	            {
	            	continue;
	            }
	            h1 = hostage[j];
	            if( h1.IsAlive() == false )
	            {
	            	continue;
	            }
	        	if( h0.Collides(h1) == true )
	            {
	        		// OptimiseFormation returns 1 to attach h0, 2 to attach h1, and anything else
	        		// to attach neither.
	        		attach = currentHero.OptimiseFormation(h0, h1);
	        		switch( attach )
	        		{
		        		case 1:
		           			currentHero.AttachFollower(h0);
		           			break;
		           		
	        			case 2:
		           			currentHero.AttachFollower(h1);
		           			break;
		           		
	        			default:
		           			break;
	        		}
	        		
	        		h0.ResolveExternalCollision(h1);
	            }
	        }
	    }
	}
	
	/**
	 * Resolves hero contact with each zombie. When damage is dealt, lurgy is recorded as a
	 * possible cause of death and a hero burst is shown.
	 */
	public void DoHeroToZombieCollisions(float elapsed, c_HERO currentHero, boolean allowDamage)
	{
	    int i;
   	    boolean damageDealt;	    
	    c_ZOMBIE z;

		int nz = levelManager.currentGameParameters.zombieWave;
		
	    if( nz > 0 )
	    {
	        for(i=0; i < nz; i++)
	        {
	    	    z = zombie[i];
	        	if( currentHero.Collides(z) == false )
	            {
	            	continue;
	            }
   	            
        		damageDealt = currentHero.ResolveZombieCollision(z, elapsed, gameTime, allowDamage);
	        	if( damageDealt == true )
	        	{
	        		currentHero.SetCauseOfDeath(c_HERO.d_DEATH_CAUSE_LURGY);
	        		TriggerExplosion(currentHero.x, currentHero.y, currentHero.scale, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_R, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_G, c_SOLO_HERO_COLOURS.d_HERO_EXPLODE_B, 1);
	        	}
	        }
	    }
	}
	
	/**
	 * One main-loop frame for the given hero. It updates clocks and effects, moves the hero, fires
	 * the gun, updates agents, resolves collisions, advances projectiles and pickups, and finally
	 * tests for level end and death unless a test mode is running.
	 */
	public void UpdateGame(c_COORDINATE_TRANSLATOR cc, float elapsed, c_HERO currentHero)
	{
		float maxSpeed = 130.0f;
      
	    // These totals use the full elapsed time; only the simulation below is halved while
	    // teleporting.
	    accumulatedGameTime += elapsed;
	    totalGameTime += elapsed;
	    lastGameTick += elapsed;

	    // Halving elapsed runs the whole world at half speed during the hero's teleport.
	    if( currentHero.IsTeleporting() == true )
	    {
	    	elapsed *= 0.5f;
	    }
	    
	    UpdateShaking(elapsed);
	    UpdateGameHeartBeat(elapsed);
	    
	    // instantFrenzy pins the clock at zero every frame, so zombies always see time as up.
	    if( configuration.instantFrenzy == true )
	    {
	    	gameTime = 0;
	    }
	    
	    // Frenzy games have no countdown. Otherwise, on the first frame the clock reaches zero the
	    // alarm is requested and alarmHasRung stops repeats.
	    if( thisIsAFrenzyGame == false )
	    {
	    	gameTime -= elapsed;
	    	if( (gameTime <= 0) && (alarmHasRung == false) )
	    	{
		        SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_ALARM_RINGING_SOUND, false);
		        alarmHasRung = true;
	    	}
	    }
	    
	    UpdateBehindIndicator(currentHero, cc);
	    
	    boolean soundNow = currentHero.Update(elapsed, maxSpeed);
	    if( soundNow == true )
	    {
	    	SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_RELOAD_SOUND, false);
	    }
	
	    if( currentHero.triggerSuperbootsEndSound == true )
	    {
	    	SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SUPERBOOTS_END_SOUND, false);
	    }
	    
	    // Health score earned by the hero since the last frame is moved into the score once and
	    // then zeroed.
	    if( currentHero.healthScoreIncrement > 0 )
	    {
	    	score += currentHero.healthScoreIncrement;
	    	currentHero.healthScoreIncrement = 0;
	    }

        if( configuration.autoReload == true )
        {
        	CheckReload(currentHero);
        }
	    
       	if( machineGunTrigger == true )
       	{
       		ShootMachineGun(cc, elapsed, firePosX, firePosY, currentHero);
       	}

       	// *** Update agents. ***
       		    	
	    c_HERO chaseHero;
	    
	    // An active shield makes the hero invisible to zombies and birds, and stops hostages from
	    // being steered toward it.
	    if( currentHero.ShieldIsActive() == true )
   	 	{
	    	chaseHero = null;
   	 	}
	    else
	    {
	    	chaseHero = currentHero;
	    }
	    
	    // Agents move before collisions are resolved, and collisions before projectiles, so
	    // bullets test against positions already separated this frame.
	    UpdateZombies(elapsed, chaseHero);
	    UpdateHostages(elapsed, currentHero, chaseHero);
	    UpdateBirds(elapsed, chaseHero);

	    DoHeroToZombieCollisions(elapsed, currentHero, true);
		DoZombieToZombieCollisions();
	    DoHostageToZombieCollisions(elapsed, true);
		DoHostageCollisions(currentHero);
	    
        UpdateScoreMultipliers(elapsed);
        UpdateScoreMuzzleFlashes(elapsed);
        UpdateExplosions(elapsed);

    	// Grenade and grenade-pack updates run only on levels with grenades enabled.
    	UpdateBullets(elapsed, currentHero);
        
        if( levelManager.currentGameParameters.enableGrenades == true )
        {
        	UpdateGrenades(elapsed, currentHero);
        	UpdateGrenadePacks(elapsed, currentHero);
        }
        
        UpdateAmmo(elapsed, currentHero);
        UpdateHealth(elapsed, currentHero);
        
        if( levelManager.currentGameParameters.enableSuperboots == true )
        {
        	UpdateSuperboots(elapsed, currentHero);
        }
        if( levelManager.currentGameParameters.enableShields == true )
        {
        	UpdateShields(elapsed, currentHero);
        }
        	        
        // Formation and machine-gun tests never end the level or the game.
        if( gameMode == c_SOLO_HERO_GAME_MODES.d_GM_FORMATION_TEST || gameMode == c_SOLO_HERO_GAME_MODES.d_GM_MACHINE_GUN_TEST )
        {
        	return;
        }
	    
	    // Wave 2 of a frenzy game is the only case where the end-of-level test is skipped.
	    if( waveNumber != 2 || thisIsAFrenzyGame == false )
	    {
	    	TestForEndLevel();
	    }
	    
	    TestForEndGame();
	}

	public void InitialiseTitleScreen()
    {
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_TITLE_SCREEN;
    	
		untilNextPhase = c_SOLO_HERO_TIMES.d_TITLE_SCREEN_IDLE_PERIOD;
    	copyrightMessage = "2014 Chris Example";
    	testerMessage = "Chief Tester: Pat Example";
    }

	/**
	 * Pausing drops the tint to its minimum and stops it rising.
	 */
	public void InitialisePauseMode()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_PAUSED;
		incrementGameTint = false;
	    gameTint = c_SOLO_HERO_COLOURS.d_MIN_GAME_TINT;
	}
	
	/**
	 * Starts the instructions on slide 0 with the instructions parameter set and a hero at full
	 * health in the centre with 70 spare rounds and 12 loaded.
	 */
	public void InitialiseInstructions()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_SHOW_INSTRUCTIONS;
		instructionsSlide = 0;
		// The parameters must be switched before RestoreLevel, which sizes its loops from them.
		levelManager.currentGameParameters = c_SOLO_HERO_LEVELS.instructionsParameters;
		RestoreLevel();
		
		hero.health = c_HERO.d_MAX_HERO_HEALTH;
		hero.x = hero.y = 0;
		hero.ammo = 70;
		hero.loaded = 12;
	}
	
	public void PauseInstructions()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_PAUSE_INSTRUCTIONS;
	}
	
	public void ResumeInstructions()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_SHOW_INSTRUCTIONS;
	}

	public void InitialiseCredits()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_SHOW_CREDITS;
	}
	
	public int CurrentInstructionsSlide()
	{
		return instructionsSlide;
	}
	
	public void SetInstructionSlide(int s)
	{
		instructionsSlide = s;
	}
	
	/**
	 * True once each instructions zombie is within a quarter of its own scale of its target; the
	 * first one still farther away returns false.
	 */
	public boolean InstructionsZombiesHaveArrived()
	{
		float h, zd;
		int i;
		
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_NUM_INSTRUCTIONS_ZOMBIES; i++)
		{
			zd = zombie[i].DistanceToTarget();
			
			h = zombie[i].scale * 0.25f;
			if( zd > h )
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Says whether the current slide's scripted action is done. Slide 3 waits for the hero's
	 * teleport to end, slide 8 waits for the zombies to arrive, and every other slide waits for
	 * the hero to come within a quarter of its scale of its target (10 units at scale 40).
	 */
	public boolean InstructionsSequenceFinished()
	{
		float h;
		boolean bail;
		
		bail = false;
		
		switch( instructionsSlide )
		{
			case 3:
				
				if( hero.IsTeleporting() == false )
				{
					bail = true;
				}
				
				break;
					
			case 8:
				
				bail = InstructionsZombiesHaveArrived();
				break;
				
			default:

				h = hero.scale * 0.25f;
				if( hero.DistanceToTarget() < h )
				{
					bail = true;
				}
				
				break;
		}
		
		return bail;
	}
	
	/**
	 * Slides 0 to 2 are static; from slide 3 on, the reduced game update runs.
	 */
	public void UpdateInstructions(c_COORDINATE_TRANSLATOR cc, float elapsed)
	{
		switch( instructionsSlide )
		{
			case 0:
			case 1:
			case 2:
				break;

			default:
				UpdateGame_ForInstructions(cc, elapsed, hero);
				break;
		}
	}
	
	/**
	 * Instructions copy of ZombieShotByBullet. It tests only the instructions zombies and always
	 * credits the main hero.
	 */
	public void ZombieShotByBullet_ForInstructions(c_BULLET bullet)
	{
	    int l, damage, multiplier;
	    c_ZOMBIE z;
	    
		for(l=0; l < c_SOLO_HERO_GROUP_NUMBERS.d_NUM_INSTRUCTIONS_ZOMBIES; l++)
		{
		    if( bullet.Expired() == true )
		    {
				break;
		    }
		    
			z = zombie[l];
			if( z.health > 0 )
			{
		    	damage = z.Shot(bullet);
		    	if( damage != 0 )
				{   	
		        	if( bullet.firedByWho == hero )
		        	{
		        		multiplier = hero.BulletHitPositiveTarget();
		        	}
		        	else
		        	{
		        		multiplier = 1;
		        	}
		        		     
					if( damage == c_ZOMBIE.d_MINIMAL_DAMAGE_TO_ZOMBIE )
					{
						score += 5 * multiplier;
					}
					else
					{
						score += 25 * multiplier;
					}
		        								   
		        	if( z.health <= 0 )
		          	{
		        		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_ZOMBIE_DEATH_SOUND, false);
		        		
		          		TriggerExplosion(z.x, z.y, z.scale, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_R, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_G, c_SOLO_HERO_COLOURS.d_ZOMBIE_EXPLODE_B, multiplier);

		          		if( waveNumber == 2 || thisIsAFrenzyGame == true )
		          		{
		          			z.TriggerRegeneration(worldScale);
		          		}
		          	}
		        	else
		        	{
		        		TriggerExplosion(bullet.x, bullet.y, bullet.scale, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_R, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_G, c_SOLO_HERO_COLOURS.d_BULLET_EXPLODE_B, multiplier);

		        		switch( z.variety )
		        		{
		        			case c_SOLO_HERO_GAME_TRIAL.d_FEMALE_ZOMBIE_2:
		        			case c_SOLO_HERO_GAME_TRIAL.d_FEMALE_ZOMBIE_1:
		        				SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_FEMALE_ZOMBIE_HIT_SOUND, false);
		        				break;

		        			default:
		        				SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_MALE_ZOMBIE_HIT_SOUND, false);
		        				break;
		        		}
		        	}
		        			        		    		
		        	// Blue ooof.
		        	bullet.ExpireImmediately();
		      	}
			}
		}
	}
	/**
	 * Instructions copy of UpdateBullets: 8 substeps, but only zombies are tested for hits.
	 */
	public void UpdateBullets_ForInstructions(float elapsed)
	{
	    boolean justExpired;
	    int i, j, k, nDiv;
	    float substepElapsed;

		nDiv = 8;
		
		substepElapsed = elapsed / nDiv;
		
		for(j=0; j < nDiv; j++)
		{
		    for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS; i++)
		    {
		    	justExpired = bullets[i].Update(substepElapsed);
		    	if( justExpired == true && bullets[i].firedByWho == hero )
		    	{
		    		hero.BulletMissedOrHitNegativeTarget();
		    	}
		    }
	    
		    for(k=0; k < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS; k++)
		    {
				if( bullets[k].Expired() == true )
				{
					continue;
				}
				
		    	c_BULLET bullet = bullets[k];
		    	ZombieShotByBullet_ForInstructions(bullet);
		    }
		}
	}

	/**
	 * Moves the instructions zombies toward the main hero at a fixed 130 speed with the clock
	 * never reported as expired.
	 */
	public void UpdateZombies_ForInstructions(float elapsed)
	{
		int i;
		float maxSpeed = 130.0f;
		
	    zombieChaseList.Reset();
	    zombieChaseList.Add(hero, 0.9f);
		for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_NUM_INSTRUCTIONS_ZOMBIES; i++)
		{
	    	zombie[i].Update(elapsed, maxSpeed, worldScale, zombieChaseList, false);
		}
	}
	
	/**
	 * Reduced frame for the instructions. It advances the clocks, hero, reloading and bullets;
	 * zombies join only from slide 8, and there are no pickups, hostages, birds or end tests.
	 */
	public void UpdateGame_ForInstructions(c_COORDINATE_TRANSLATOR cc, float elapsed, c_HERO currentHero)
	{
		float maxSpeed = 130.0f;

	    totalGameTime += elapsed;
	    lastGameTick += elapsed;

	    if( currentHero.IsTeleporting() == true )
	    {
	    	elapsed *= 0.5f;
	    }
	    
	    boolean soundNow = currentHero.Update(elapsed, maxSpeed);
	    if( soundNow == true )
	    {
	    	SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_RELOAD_SOUND, false);
	    }
	    
        if( configuration.autoReload == true )
        {
        	CheckReload(currentHero);
        }
	    
	    // *** Update agents. ***

		if( instructionsSlide >= 8 )
		{
			// Zombies move only from slide 8 on.
			UpdateZombies_ForInstructions(elapsed);
		}
	    
    	UpdateBullets_ForInstructions(elapsed);
	}
	
	public void NextInstructionsSlide()
	{
		instructionsSlide++;
	}
	
	public void PreviousInstructionsSlide()
	{
		instructionsSlide--;
	}
	
	public void InitialiseBehindTest()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_BEHIND_TEST;
	}
	
	public void UpdateDirectKeyTest(float elapsed)
	{
		
	}
	
	public void InitialiseDirectKeyTest()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_DIRECT_KEY_TEST;
	}

	public void InitialiseAudioTest()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_AUDIO_TEST;
	}
	
	/**
	 * Sets up a hostage formation test with the formation parameters and a fixed gender, then
	 * scatters the hostages again after RestoreLevel has placed them.
	 */
	public void InitialiseFormationTest()
	{
		heroGender = true;
		levelManager.currentGameParameters = c_SOLO_HERO_LEVELS.formationTest;
		RestoreLevel();
		
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_FORMATION_TEST;
		
		for(int i=0; i < levelManager.currentGameParameters.hostageWave; i++)
		{
			hostage[i].RandomPosition(worldScale);
			hostage[i].Restore();
		}
	}
	
	public void InitialiseTrialCompleteTest()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_TRIAL_COMPLETE;
		untilNextPhase = 0;
	}
	
	/**
	 * Enters the new high score screen with fixed sample values for display testing.
	 */
	public void InitialiseNewHighScoreTest()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_NEW_HIGH_SCORE;
		score = 35899;
		gameTime = 715.23f;
		accumulatedGameTime = gameTime;
	}
	
	/**
	 * The weapon is taken from the test parameters before RestoreLevel copies it to the attract
	 * hero.
	 */
	public void InitialiseMachineGunTest()
	{
		levelManager.currentGameParameters = c_SOLO_HERO_LEVELS.machinGunTest;
		hero.weapon = levelManager.currentGameParameters.heroWeapon;
		RestoreLevel();
		
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_MACHINE_GUN_TEST;
	}
	
	/**
	 * Fills the summary screen with fixed sample bonuses and computes the wave-adjusted values the
	 * same way InitialiseSummaryScreen does.
	 */
	public void InitialiseSummaryTest()
	{
		summaryScreen.waveNumber = 0;
	    summaryScreen.untilNextLevel = 1.00f;
	    summaryScreen.healthBonus = 77;
	    summaryScreen.ammoBonus = 85;
	    summaryScreen.rescueBonus = 4;
	    summaryScreen.timeBonus = 500;
	    summaryScreen.rivalBonus = 4;
	    summaryScreen.grenadeBonus = 6;
	    
	    summaryScreen.Reset();
	    
	    gameMode = c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL;
	    
	    incrementGameTint = true;
	    gameTint = c_SOLO_HERO_COLOURS.d_MIN_GAME_TINT;
	    
	    // Each bonus is multiplied by waveNumber + 1, so on wave 2 a health bonus of 77 becomes
	    // 231.
	    summaryScreen.adjustedHealthBonus = summaryScreen.healthBonus * (waveNumber+1);
	    summaryScreen.adjustedAmmoBonus = summaryScreen.ammoBonus * (waveNumber+1);
	    summaryScreen.adjustedRescueBonus = summaryScreen.rescueBonus * (waveNumber+1);
	    summaryScreen.adjustedTimeBonus = summaryScreen.timeBonus * (waveNumber+1);
	    summaryScreen.adjustedGrenadeBonus = summaryScreen.grenadeBonus * (waveNumber+1);
	    summaryScreen.adjustedRivalsBonus = summaryScreen.rivalBonus * (waveNumber+1);
	    
	    summaryScreen.lastLandmarkScore = score;
	}
	
	/**
	 * Starts the level intro in test mode at wave 6 with the tint rising from its minimum.
	 */
	public void InitialiseLevelIntroTest()
	{
		gameTint = c_SOLO_HERO_COLOURS.d_MIN_GAME_TINT;
		incrementGameTint = true;
		levelIntroTest = true;
		waveNumber = 6;
		InitialiseLevelIntro();
	}
	
	/**
	 * Resets score, clocks, world scale and hero for a new game. waveNumber comes from
	 * configuration.firstWave, though callers such as InitialiseNoviceGame and
	 * InitialiseAttractMode overwrite it.
	 */
	public void ResetGame()
	{
		waveNumber = configuration.firstWave;
		score = 0;	
		totalGameTime = 0.0f;
		worldScale = c_SOLO_HERO_GAME_TRIAL.d_FIRST_WORLD_SCALE;
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP;
		hero.Reset();
		
		lastGameTick = 0;
		latestHeartRate = 0;
		
		accumulatedGameTime = 0;
	}
	
	/**
	 * The intro runs for d_LEVEL_INTRO_DELAY; the intro branch of Update decides what follows.
	 */
	public void InitialiseLevelIntro()
	{
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO;
		untilNextPhase = c_SOLO_HERO_TIMES.d_LEVEL_INTRO_DELAY;
	}
	
	/**
	 * Chooses the hero that the world reacts to. Attract mode uses the attract hero, the force
	 * tests use whichever the saved mode implies, and every other mode uses the player's hero.
	 */
	public c_HERO IdentifyCurrentHero()
	{
		c_HERO currentHero;
		
		switch( gameMode )
	       {
	    	   case c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE:
	
	    		   currentHero = attractModeHero;
	    		   break;
	
	    		   // Choose between attractModeHero and hero depending on whether
	           	   // we're in game or attract mode.
	    	   case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_HERO:
	    	   case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_AM_HERO:
	    	   case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_RIVAL:
	    	   case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_ZOMBIE:
	    	   case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_HOSTAGE:
	
	    		   if( forceTestPopMode == c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP )
	    		   {
	    			   currentHero = hero;
	    		   }
	    		   else
	    		   {
	    			   currentHero = attractModeHero;
	    		   }
	    		   break;
	
	    	   default:
	
	    		   currentHero = hero;
	    		   break;
	       }
		
		return currentHero;
	}
	
	/**
	 * Separates overlapping agents after placement without moving time forward: elapsed 0 and
	 * allowDamage false mean no one is hurt, and zombies are pushed off pickups.
	 */
	public void ResolveCollisionsWithoutResponse()
	{
		int i;
		c_HERO currentHero;

		DoZombieToZombieCollisions();
		
		for(i=0; i < levelManager.currentGameParameters.zombieWave; i++)
		{
			ResolvePickUpCollisions(zombie[i], false, false, null);
		}
		
		currentHero = IdentifyCurrentHero();

		DoHeroToZombieCollisions(0, currentHero, false);
		DoHostageToZombieCollisions(0, false);
		DoHostageCollisions(currentHero);
	}
	
	/**
	 * Rebuilds the current level from levelManager.currentGameParameters: it resets shake and
	 * alarm, places pickups on a cleared map, scatters zombies and hostages, configures birds,
	 * separates overlaps, clears the end flags and teleports the current hero in. InitialiseLevel
	 * sets the hero's damage and weapon first so the attract hero inherits them here.
	 */
	public void RestoreLevel()
	{
	    int i;
	    
	    attractModeHero.zombieDamage = hero.zombieDamage;
	    attractModeHero.weapon = hero.weapon;
	    
	    // The clock is raised to at least 60 seconds, so a level that ended on time still starts
	    // with a minute left.
	    if( gameTime < 60.0f )
	    {
	    	gameTime = 60.0f;
	    }
	    
	    shakePeriod = 0;
	    shakeY = shakeX = 0;
	    alarmHasRung = false;
	    
	    // *** Set ammo pickups. ***
	    pickupMap.Clear();
	
	    for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO; i++)
	    {
	    	// Ammo pickups are reset before placement, while the other pickup types only get a
	    	// texture and a position.
	    	ammo[i].Reset(spriteTextureId);
	    	pickupMap.FindFreePickupPosition(ammo[i]);
	    }
	
	    // *** Set health pickups. ***
	    for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH; i++)
	    {
	    	health[i].spriteTextureId = spriteTextureId;
	    	pickupMap.FindFreePickupPosition(health[i]);
	    }
	    
	    // *** Set zombie positions. ***
	    for(i=0; i < levelManager.currentGameParameters.zombieWave; i++)
	    {
	    	// Zombies are placed within worldScale minus their own scale, keeping them inside the
	    	// arena edge.
	    	zombie[i].RandomPosition(worldScale - zombie[i].scale);
	    	zombie[i].Restore();
	    	zombie[i].spriteTextureId = spriteTextureId;
	    	zombie[i].InitialiseParameters(levelManager.currentGameParameters.zombieChaseThreshold, levelManager.currentGameParameters.zombieReactionScalar);
	    }
	
	    for(i=0; i < levelManager.currentGameParameters.birdWave; i++)
	    {
	    	bird[i].InitialiseParameters(levelManager.currentGameParameters.birdDelay, levelManager.currentGameParameters.birdDamage, levelManager.currentGameParameters.birdVelocity);
	    }

	    // *** Set hostages. ***
	    for(i=0; i < levelManager.currentGameParameters.hostageWave; i++)
	    {
	    	hostage[i].RandomPosition(worldScale);
	    	hostage[i].Restore();
	    	hostage[i].spriteTextureId = spriteTextureId;
	    }	    
	    
	    // *** Set shields. ***
	    if( configuration.cheatShields == true )
	    {
		    // With the shield cheat on, shields are forced on in the current parameter object
		    // itself, so every later shield check this level sees them enabled.
		    if( levelManager.currentGameParameters.enableShields == false )
		    {
		    	levelManager.currentGameParameters.enableShields = true;
		    }
	    }
	    if( levelManager.currentGameParameters.enableShields == true )
	    {
		    for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS; i++)
		    {
		    	shield[i].spriteTextureId = spriteTextureId;
		    	pickupMap.FindFreePickupPosition(shield[i]);
		    }
	    }
	    
	    // *** Set grenade packs. ***
	    if( levelManager.currentGameParameters.enableGrenades == true )
	    {
	    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS; i++)
	    	{
	    		grenadePack[i].Regenerate(pickupMap);
	    		grenadePack[i].spriteTextureId = spriteTextureId;
	    	}
	    	
	    	// Also clear out any old grenades in the air.
	    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADES; i++)
	    	{
	    		grenade[i].ExpireImmediately();
	    	}
	    }
	    
	    // *** Set superboots. ***
	    if( levelManager.currentGameParameters.enableSuperboots == true )
	    {
	    	for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS; i++)
	    	{
	           	superboots[i].spriteTextureId = spriteTextureId;
	           	pickupMap.FindFreePickupPosition(superboots[i]);
	    	}
	    }

	    hero.spriteTextureId = spriteTextureId;
	    attractModeHero.spriteTextureId = spriteTextureId;
	    
	    incrementGameTint = true;
	    gameTint = c_SOLO_HERO_COLOURS.d_MIN_GAME_TINT;
	
	    machineGunDelay = 0.1f;
	    machineGunTrigger = false;
	    
	    // Collision separation runs after every agent and pickup is placed, then the end flags are
	    // cleared, so separation cannot leave a stale flag.
	    ResolveCollisionsWithoutResponse();
	    
	    ResetEndLevelConditions();

	    // The hero is chosen from gameMode, so callers must set the mode they want before
	    // RestoreLevel for the right hero to teleport in.
	    c_HERO h = IdentifyCurrentHero();
	    h.InitialiseTeleportIntoLevel();
	    
	    UpdateHeroElbows();
	}

	/**
	 * Initialises the current hero's elbows for heroGender, then once more with the opposite
	 * gender for each rival when rivals are enabled. The rival calls use the same current hero.
	 */
	public void UpdateHeroElbows()
	{
		c_HERO h;
		
		h = IdentifyCurrentHero();
		InitialiseHeroElbows(h, heroGender);
		if( levelManager.currentGameParameters.enableRivals == true )
		{
			for(int i=0; i < levelManager.currentGameParameters.rivalWave; i++)
			{
				InitialiseHeroElbows(h, (heroGender == true) ? false : true);
			}
		}
	}
	
	public void InitialiseHeroElbows(c_HERO h, boolean gender)
	{
		h.InitialiseElbows(gender, maleLeftElbowPoint, maleRightElbowPoint, femaleLeftElbowPoint, femaleRightElbowPoint);
	}
	
	/**
	 * Fills the reused thought with the live pool arrays and current parameters. The arrays are
	 * shared, not copied, so the thought always sees the latest state.
	 */
	public c_ATTRACT_MODE_HERO_THOUGHT GetGameStateAsThought()
	{
		attractModeThought.ammoPickups = ammo;
		attractModeThought.healthPickups = health;
		attractModeThought.superbootsPickups = superboots;
		attractModeThought.grenadePickups = grenadePack;
		attractModeThought.shieldPickups = shield;
		attractModeThought.bird = bird;
		attractModeThought.hostage = hostage;
		attractModeThought.zombie = zombie;
		attractModeThought.bullets = bullets;
		attractModeThought.currentGameParameters = levelManager.currentGameParameters;

		return attractModeThought;
	}
	
	/**
	 * Moves the tint toward its maximum or minimum, as incrementGameTint says, at 0.5 per second,
	 * clamped at the limit, so 0.1 s adds 0.05. Only the five listed modes change it.
	 */
	public void UpdateTint(float elapsed)
	{
		float gameTintDelta = elapsed * 0.5f;
		
	   	   	switch( gameMode )
	   	   	{
				case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
				case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
				case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
				case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
				case c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE:
	
	   	   	   		if( incrementGameTint == true )
	   	   	   		{
	   	   	   			if( gameTint < c_SOLO_HERO_COLOURS.d_MAX_GAME_TINT)
	   	   	   			{
	   	   	   				gameTint += gameTintDelta;
	   	   	   				if( gameTint > c_SOLO_HERO_COLOURS.d_MAX_GAME_TINT )
	   	   	   				{
	   	   	   					gameTint = c_SOLO_HERO_COLOURS.d_MAX_GAME_TINT;
	   	   	   				}
	   	   	   			}
	   	   	   			else
	   	   	   			{
	   	   	   				gameTint = c_SOLO_HERO_COLOURS.d_MAX_GAME_TINT;
	   	   	   			}
	   	   	   		}
	   	   	   		else
	   	   	   		{
	   	   	   			if( gameTint > c_SOLO_HERO_COLOURS.d_MIN_GAME_TINT )
	   	   	   			{
	   	   	   				gameTint -= gameTintDelta;
	   	   	   				if( gameTint < c_SOLO_HERO_COLOURS.d_MIN_GAME_TINT )
   	   	   					{
	   	   	   					gameTint = c_SOLO_HERO_COLOURS.d_MIN_GAME_TINT;
   	   	   					}
	   	   	   			}
	   	   	   			else
	   	   	   			{
	   	   	   				gameTint = c_SOLO_HERO_COLOURS.d_MIN_GAME_TINT;
	   	   	   			}
	   	   	   		}
	   	   	   		break;
			}
	}
	
	public void AdjustAdvertZoom(float elapsed)
	{
	}
	
	/**
	 * Keeps the advert window inside the unit square by moving its target. With promoZoom 0.6 the
	 * half-width is 0.3, so a target X of 0.9 becomes 0.7 and one of 0.1 becomes 0.3; Y is clamped
	 * the same way with promoZoomY.
	 */
	public void LimitAdvertTarget()
	{
		float halfPromoZoom = promoZoom * 0.5f;
		float halfYZoom = promoZoomY * 0.5f;
		
		if( promoTargetX + halfPromoZoom > 1 )
		{
			promoTargetX = 1 - halfPromoZoom;
		}
		else
		{
			if( promoTargetX - halfPromoZoom < 0 )
			{
				promoTargetX = halfPromoZoom; 
			}
		}
		if( promoTargetY + halfYZoom > 1 )
		{
			promoTargetY = 1 - halfYZoom;
		}
		else
		{
			if( promoTargetY - halfYZoom < 0 )
			{
				promoTargetY = halfYZoom; 
			}
		}
	}
	
	/**
	 * Picks a random target in the unit square, then pulls it in so the window fits.
	 */
	private void SetNewAdvertTarget()
	{
		promoTargetX = (float)(Math.random());
		promoTargetY = (float)(Math.random());
		
		LimitAdvertTarget();
	}

	/**
	 * Updates the advert aspect only when it differs at the 1/10000 resolution. 0.50004 against
	 * 0.5 gives 5000 both times and is ignored.
	 */
	public void SetAdvertTargetAspectRatio(float in_aspect)
	{
		int testForChangeA, testForChangeB;
		
		testForChangeA = (int)(in_aspect * c_SOLO_HERO_GAME_TRIAL.d_ASPECT_RATIO_TEST_RESOLUTION);
		testForChangeB = (int)(advertAspectRatio * c_SOLO_HERO_GAME_TRIAL.d_ASPECT_RATIO_TEST_RESOLUTION);
		if( testForChangeA != testForChangeB )
		{
			if( in_aspect < 0 )
			{
				in_aspect = Math.abs(in_aspect);
			}
			
			// Negative aspects are made positive first; values below 0.00001 fall back to 2.0, so
			// the division below never divides by zero.
			advertAspectRatio = (in_aspect < 0.00001f) ? 2.00f : in_aspect;
			
		    // The window height follows from its width: promoZoom 0.6 at aspect 2.0 gives
		    // promoZoomY 0.3.
		    promoZoomY = promoZoom / advertAspectRatio;
		    
			LimitAdvertTarget();
		}
	}
			
	/**
	 * Moves the advert window toward its target with an arrival rule. Desired speed ramps linearly
	 * over the last 0.03 units and is capped at 0.1; the velocity becomes the desired velocity
	 * minus the current one, clipped to 0.05. Within 0.001 the window snaps to the target and a
	 * new random one is chosen.
	 */
	public void UpdateAdvert(float elapsed, c_COORDINATE_TRANSLATOR cc)
	{
		adTick += 1.0f * elapsed;
		
	    float promoArrivalSlowingDistance = 0.03f;

	    float maxSpeed = 0.1f;
	    float maxForce = 0.05f;

	    float clippedSpeed, rampedSpeed;
	    
	    float dx = promoTargetX - promoX;
	    float dy = promoTargetY - promoY;
	    
	    float distanceToTargetSquared = ((dx * dx) + (dy * dy));
	    
	    float distanceToTarget = (float)(Math.sqrt(distanceToTargetSquared));
	    
	    // Example: 0.015 from the target gives 0.1 times 0.5, a ramped speed of 0.05; beyond 0.03
	    // the cap of 0.1 applies.
	    rampedSpeed = maxSpeed * (distanceToTarget / promoArrivalSlowingDistance);
	    
	    if( distanceToTarget < 0.001f )
	    {
	    	promoVelocity.x = 0;
	    	promoVelocity.y = 0;
	    	
	    	promoX = promoTargetX;
	    	promoY = promoTargetY;
	    	
	    	SetNewAdvertTarget();
	    }
	    else
	    {
	    	if( rampedSpeed < maxSpeed )
	    	{
	    		clippedSpeed = rampedSpeed;
	    	}
	    	else
	    	{
	    		clippedSpeed = maxSpeed;
	    	}
	    	
	        tmp.x = dx;
			tmp.y = dy;
			tmp.Scale(clippedSpeed / distanceToTarget);
			
			tmp.x -= promoVelocity.x;
			tmp.y -= promoVelocity.y;
			
			tmp.Clip(maxForce);
			
			promoVelocity.x = tmp.x;
			promoVelocity.y = tmp.y;
			
			promoX += (promoVelocity.x * elapsed);
			promoY += (promoVelocity.y * elapsed);
	    }
	}
	
    /**
     * Saves the current mode and restarts the screengrab cycle before showing the advert; the
     * second advert opener does the same.
     */
    public void InitialiseFullScreenSoloHeroAdvert()
    {
        fullScreenAdvertSavedMode = gameMode;

        screengrabIndex = 0;

        gameMode = c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SOLO_HERO_ADVERT;
    }

    public void InitialiseFullScreenSpaceHippiesAdvert()
    {
        fullScreenAdvertSavedMode = gameMode;

        screengrabIndex = 0;

        gameMode = c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT;
    }
	
	/**
	 * Leaving an advert pauses a game that was in the main loop, returns directly to the summary,
	 * intro, death or high-score modes, and sends anything else back to the title screen.
	 */
	public void DismissFullScreenAdvert()
	{
	   	switch( fullScreenAdvertSavedMode )
	   	{
			case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
		   	   		
		   		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_PAUSED;
		   		break;		   		
		   	   	
			case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
			case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
			case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
			case c_SOLO_HERO_GAME_MODES.d_GM_NEW_HIGH_SCORE:
				
				gameMode = fullScreenAdvertSavedMode;
				break;
				
		   	default:
		   		
		   		InitialiseTitleScreen();
		   		break;
	   	}
	}

	/**
	 * Per-frame entry point. The tint, advert pan and title tune update in every mode; the switch
	 * then runs the active mode's own update. Attract mode plays the full game with the attract
	 * hero, and its shot request is cleared once per frame.
	 */
	public void Update(float elapsed, c_COORDINATE_TRANSLATOR cc)
	{
	   	SetFractalTick(elapsed);
	    
	    UpdateTint(elapsed);
	    
	    UpdateAdvert(elapsed, cc);
	    
	    UpdateTitleTune(elapsed);
	    
		switch( gameMode )
	    {
	    	case c_SOLO_HERO_GAME_MODES.d_GM_TITLE_SCREEN:
	    		UpdateTitleScreen(elapsed);
	    		break;
	    		
	    	case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORMATION_TEST:
			case c_SOLO_HERO_GAME_MODES.d_GM_MACHINE_GUN_TEST:
	    		UpdateGame(cc, elapsed, hero);
	    		break;
	    		
		   	case c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE:
			    
		    	UpdateAttractMode(elapsed);
			   	UpdateGame(cc, elapsed, attractModeHero);
			   	
			   	if( attractModeHero.triggerShootSound == true )
			   	{
			   		attractModeHero.triggerShootSound = false;
			   		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SHOT_SOUND, false);
			   	}
            	break;
            	
		   	case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
		   		
		   		SetFractalTick(elapsed);
		   	    // Once the summary reports it is finished, the wave advances. If another wave
		   	    // remains, the level is built and its intro starts; otherwise IncrementLevel has
		   	    // already switched to the advert.
		   	    if( summaryScreen.Update(elapsed, score) )
		   	    {
		   	       	if( IncrementLevel() == true )
		   	       	{
		   	    		InitialiseLevel(); 
		       	   		
		       	   		InitialiseLevelIntro();
		   	       	}
		   	    }
		   	    // The displayed summary score replaces the real score every frame, so
		   	    // summaryScreen must start from the current score.
		   	    score = (int)summaryScreen.summaryScore;
                    
               	if( summaryScreen.triggerStartSound == true )
               	{
               		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SCORE_SOUND, true);
               	}
        	   	if( summaryScreen.triggerStopSound == true )
        	   	{
        	   		StopPlayingSound(c_SOLO_HERO_SOUNDS.d_SCORE_SOUND);
        	   	}
		   	    break;
		   	    
		   	case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
		   		
		   		SetFractalTick(elapsed);
		       	// When the intro finishes, a normal intro builds the level for play. The intro
		       	// test instead advances the wave and replays the intro without building a level.
		       	if( levelIntro.Update(elapsed) == false )
		       	{
		       		if( this.levelIntroTest == true )
		       		{
				   		IncrementLevel();
				   		InitialiseLevelIntro();
		       		}
		       		else
		       		{
		       			InitialiseLevel();
		       		}
		       	}
		       	break;
		   	
		   	case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
			    
		   	    UpdateGameOver(elapsed);
		   		break;
		   		
		   	case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_INSTRUCTIONS:
		   		UpdateInstructions(cc, elapsed);
		   		break;
		   		
            case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_CREDITS:
		   		UpdateCredits(elapsed);
                break;
                
			case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SOLO_HERO_ADVERT:
			case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT:
				
		    	UpdateFullScreenAdvert(elapsed);
		    	break;

			case c_SOLO_HERO_GAME_MODES.d_GM_TRIAL_COMPLETE:
			    
		    	UpdateEndTrial(elapsed);
			    break;
			    
			case c_SOLO_HERO_GAME_MODES.d_GM_PAUSED:
				UpdatePauseMode(elapsed);
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_BEHIND_TEST:
				UpdateBehindTest(elapsed, cc);
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_DIRECT_KEY_TEST:
				UpdateDirectKeyTest(elapsed);
				break;
				
			case c_SOLO_HERO_GAME_MODES.d_GM_AUDIO_TEST:
				UpdateAudioTest(elapsed);
				break;
				
			case c_SOLO_HERO_GAME_MODES.d_GM_NEW_HIGH_SCORE:
				UpdateNewHighScore(elapsed);
				break;

			case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_HERO:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_AM_HERO:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_RIVAL:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_ZOMBIE:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_HOSTAGE:
				UpdateForceTest(elapsed);
				break;
				
			default:
				
				// Do nothing...
				break;
	    }
	}
	
	/**
	 * Goes back to the title screen and resets attractModeCounter to its starting ratio.
	 */
	public void ReturnFromAttractMode()
    {
    	InitialiseTitleScreen();
    	
    	attractModeCounter = c_SOLO_HERO_GAME_TRIAL.d_RATIO_OF_HIGH_SCORE_DISPLAY_TO_ATTRACT_MODE;
    }
	
	public void UpdateAttractMode(float elapsed)
	{
		float maxSpeed = 130.0f;
		
		// The attract hero gets the first free bullet, or null, before thinking. It leaves attract
		// mode when attractModeTimer runs out, and TestForEndLevel may end it sooner.
		attractModeThought.availableBullet = GetFreeBullet();
		attractModeHero.Update(elapsed, maxSpeed, worldScale, gameTime, attractModeThought, heroGender);
		
	    attractModeTimer -= elapsed;
	
        if( attractModeTimer <= 0 )
        {
        	ReturnFromAttractMode();
        }
	}
	
	public void UpdateBehindTest(float elapsed, c_COORDINATE_TRANSLATOR cc)
	{
		gameTint = c_SOLO_HERO_COLOURS.d_MAX_GAME_TINT;
		UpdateBehindIndicator(hero, cc);
		hero.UpdateBehindTest(elapsed);
	}
	
	/**
	 * Fixed-rate blink for menu screens. Each period showStartMessage flips, and the period is
	 * added so overshoot carries over.
	 */
	public void UpdateHeartBeat(float elapsed)
	{
       	heartBeatCounter -= elapsed;
        if( heartBeatCounter < 0 )
        {
          	heartBeatCounter += c_SOLO_HERO_TIMES.d_HEART_BEAT_RATE;
          	
          	showStartMessage = !showStartMessage;
        }
    }

	/**
	 * High-score table timing: it counts down to the title screen while flashPeriod grows for
	 * flashing effects.
	 */
	public void UpdateHighScores(float elapsed)
	{
		SetFractalTick(elapsed);

		UpdateHeartBeat(elapsed);

		untilNextPhase -= elapsed;
		
		highScoreFlashPeriod += elapsed;
		
	    if( untilNextPhase <= 0 )
	    {
	    	InitialiseTitleScreen();
	    }
	}
	
	public void UpdatePauseMode(float elapsed)
	{
		highScoreFlashPeriod += elapsed;
	}

	/**
	 * The title screen blinks its start message and enters attract mode once the idle period runs
	 * out.
	 */
	public void UpdateTitleScreen(float elapsed)
	{
		SetFractalTick(elapsed);

		UpdateHeartBeat(elapsed);
		
		untilNextPhase -= elapsed;
		
	    if( untilNextPhase <= 0 )
	    {
	    	InitialiseAttractMode();
	    }
	}
	
	public void UpdateCredits(float elapsed)
	{
	   	untilNextPhase += elapsed;
	}

	/**
	 * Advances the fractional screengrab index and wraps it below 3: after 10 s it is 2.5, so
	 * index 2; at 12 s it wraps to 0.
	 */
	public void UpdateScreengrabIndexForSoloHero(float elapsed)
	{
        realScreengrabIndex += c_SOLO_HERO_GAME_TRIAL.d_SCREENGRAB_SWAP_RATE * elapsed;
        while( realScreengrabIndex >= c_SOLO_HERO_GAME_TRIAL.d_MAX_SCREENGRAB_SHOW_INDEX_FOR_SOLO_HERO )
        {
            realScreengrabIndex -= c_SOLO_HERO_GAME_TRIAL.d_MAX_SCREENGRAB_SHOW_INDEX_FOR_SOLO_HERO;
        }

        screengrabIndex = (int)(realScreengrabIndex);
	}

	/**
	 * Same as the solo hero cycle, but wrapping below 2, so the index alternates between 0 and 1
	 * every four seconds.
	 */
	public void UpdateScreengrabIndexForSpaceHippies(float elapsed)
	{
        realScreengrabIndex += c_SOLO_HERO_GAME_TRIAL.d_SCREENGRAB_SWAP_RATE * elapsed;
        while( realScreengrabIndex >= c_SOLO_HERO_GAME_TRIAL.d_MAX_SCREENGRAB_SHOW_INDEX_FOR_SPACE_HIPPIES )
        {
            realScreengrabIndex -= c_SOLO_HERO_GAME_TRIAL.d_MAX_SCREENGRAB_SHOW_INDEX_FOR_SPACE_HIPPIES;
        }

        screengrabIndex = (int)(realScreengrabIndex);
	}

	public void UpdateEndTrial(float elapsed)
	{
		untilNextPhase += elapsed;
		
		UpdateScreengrabIndexForSoloHero(elapsed);
	}
	
	/**
	 * Counts up the advert time and advances whichever screengrab cycle matches the advert mode.
	 */
	public void UpdateFullScreenAdvert(float elapsed)
	{
		untilNextPhase += elapsed;
		
		switch( gameMode )
		{
			case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SOLO_HERO_ADVERT:
				
				UpdateScreengrabIndexForSoloHero(elapsed);
				break;
				
			case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT:
				
				UpdateScreengrabIndexForSpaceHippies(elapsed);
				break;
		}
	}
	
	/**
	 * Enters the new high score screen with the jingle armed to play once.
	 */
	public void InitialiseTrialHighScore()
	{
        gameMode = c_SOLO_HERO_GAME_MODES.d_GM_NEW_HIGH_SCORE;
        untilNextPhase = 0;

        triggeredHighScoreJingle = false;
	}
	
	/**
	 * After an advert, a qualifying score goes to the high score screen; otherwise the title
	 * screen returns and readyForBigAdvert is set.
	 */
	public void AdvertComplete()
	{
	   	if( saveManager.IsScoreHighScore(score) == true )
	   	{
	   		InitialiseTrialHighScore();
	   	}
	   	else
	   	{
	   		InitialiseTitleScreen();
	   		readyForBigAdvert = true;
	   	}
	}
	
	/**
	 * Requests the jingle on the first frame only; triggeredHighScoreJingle blocks repeats until
	 * InitialiseTrialHighScore rearms it.
	 */
	public void UpdateNewHighScore(float elapsed)
	{
       	untilNextPhase += elapsed;

       	if( triggeredHighScoreJingle == false )
       	{
       		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_TUNE_LOOP1, false);
       		triggeredHighScoreJingle = true;
       	}
	}
	
	/**
	 * Name-entry variant that also blinks the start message; it shares the same jingle guard.
	 */
	public void UpdateEnterName(float elapsed)
	{	
		SetFractalTick(elapsed);

		UpdateHeartBeat(elapsed);

       	if( triggeredHighScoreJingle == false )
       	{
       		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_TUNE_LOOP1, false);
       		triggeredHighScoreJingle = true;
       	}
	}
	
	public void UpdateForceTest(float elapsed)
	{		
	}
	
	public void UpdateAudioTest(float elapsed)
	{
		
	}
	
	public void TriggerAudioTest(int index)
	{
		SetSoundTrigger(index, false);
	}
	
	/**
	 * Applies the gender now and saves it as a preference.
	 */
	public void SetGender(boolean in_gender)
	{
		heroGender = in_gender;
    	saveManager.SetGender(in_gender);
	}

	public void SetInterfacePreference(boolean pref)
	{
		saveManager.SetInterfacePreference(pref);
	}

	public boolean GetInterfacePreference()
	{
		return saveManager.GetInterfacePreference();
	}

	/**
	 * Same decision as AdvertComplete, used once the death sequence ends.
	 */
	public void FinishGameOver()
	{
	   	if( saveManager.IsScoreHighScore(score) == true )
	   	{
	   		InitialiseTrialHighScore();
	   	}
	   	else
	   	{
	   		InitialiseTitleScreen();
	   		readyForBigAdvert = true;
	   	}
	}
	
	/**
	 * Only counts the death timer down; leaving the mode is up to callers, for example through
	 * FinishGameOver.
	 */
	public void UpdateGameOver(float elapsed)
	{
		untilNextPhase -= elapsed;
	}
	
	/**
	 * Advances to the next of waves 0, 1 and 2 and returns true. After wave 2 it starts the solo
	 * hero advert and returns false, which ends the trial.
	 */
	public boolean IncrementLevel()
	{
	   	if( waveNumber < 2 )
	   	{
		   	waveNumber++;
		   	
		   	return true;
	   	}
	   	
	   	InitialiseSoloHeroAdvert();
		
		return false;
	}

	/**
	 * Sets gameMode to the literal 12 and restarts the phase timer.
	 */
	public void InitialiseSoloHeroAdvert()
	{
	    gameMode = 12;
	    untilNextPhase = 0;
	}
	
	/**
	 * Starts a novice game at wave 0. The level is built and the intro started, which leaves
	 * gameMode at the intro; the intro then calls InitialiseLevel again when it finishes.
	 */
	public void InitialiseNoviceGame()
	{
		ResetGame();
		
		waveNumber = 0;
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP;
   		InitialiseLevel();
   		
   		InitialiseLevelIntro();
   		
   		thisIsAFrenzyGame = false;
   		
   		score = 0;
	}
	
	/**
	 * Starts attract mode on wave 2 with a random score, a reset attract hero and a fresh timer.
	 * gameMode is set before InitialiseLevel, so RestoreLevel teleports the attract hero in.
	 */
	public void InitialiseAttractMode()
	{
		ResetGame();
		
		score = c_TOOLS.RandomInteger(1970, false);
   		attractModeHero.Reset();
   		
   		waveNumber = 2;
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE;
		InitialiseLevel();
		
	    attractModeTimer = c_SOLO_HERO_TIMES.d_ATTRACT_MODE_PERIOD;
	    
	    thisIsAFrenzyGame = false;
	    
	    GetGameStateAsThought();
	}
	
	/**
	 * Saves the current mode for PopForceTest. Only attract mode and the main loop switch to a
	 * force test; other modes are left unchanged.
	 */
	public void InitialiseForceTest()
	{
		forceTestPopMode = gameMode;

		// The saved mode lets PopForceTest return to the interrupted mode.
	    
	   	switch( gameMode )
	   	{
		    case c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE:
		    	
			    gameMode = c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_AM_HERO;
			    break;
			    
			case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
		    	
				gameMode = c_SOLO_HERO_GAME_MODES.d_GM_FORCE_TEST_HERO;
			    break;
			
			default:
		    	
				break;
	   	}
	}

	/**
	 * Saves the mode and waits for a teleport location, which TriggerTeleportTest applies.
	 */
	public void InitialiseTeleportTest()
	{
		forceTestPopMode = gameMode;
		
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_TELEPORT_TEST_CHOOSE_LOCATION;
	}
	
	/**
	 * Computes the end-of-wave bonuses and opens the summary. Example: health 80 gives 240; 30
	 * spare plus 12 loaded bullets give 84; two following hostages at 50 health give 200 + 100
	 * times 5 = 700; 41.7 s left gives 205; 3 grenades give 30. Each total is multiplied by
	 * waveNumber + 1.
	 */
	public void InitialiseSummaryScreen()
	{
		float healthDollop;
		gameMode = c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL;

	    summaryScreen.untilNextLevel = 1.00f;
	    
	    summaryScreen.waveNumber = waveNumber;
	    
	    // Health is truncated before the multiply, so 80.9 health still gives 240.
	    summaryScreen.healthBonus = (int)hero.health * c_SOLO_HERO_GAME_TRIAL.d_BONUS_PER_HEALTH_POINT;
	    summaryScreen.ammoBonus = (hero.ammo + hero.loaded) * c_SOLO_HERO_GAME_TRIAL.d_BONUS_PER_BULLET;
	    
	    summaryScreen.rescueBonus = 0;
	    healthDollop = 0;
	    // Only hostages that are alive and still following count as rescued, and their remaining
	    // health adds a further bonus.
	    for(int i=0; i < levelManager.currentGameParameters.hostageWave; i++)
	    {
	    	if( hostage[i].IsAlive() == true )
	    	{
	            if( hostage[i].IsFollowing() == true )
	            {
	            	healthDollop += hostage[i].health;
	            	summaryScreen.rescueBonus++;
	            }
	    	}
	    }
	    
	    summaryScreen.rescueBonus *= c_SOLO_HERO_GAME_TRIAL.d_BONUS_PER_RESCUE;
	    summaryScreen.rescueBonus += (int)healthDollop * c_SOLO_HERO_GAME_TRIAL.d_BONUS_PER_RESCUE_HEALTH;
	    
	    // Time bonus counts whole seconds only, and is zero once the clock has run out.
	    if( gameTime > 0 )
	    {
	    	summaryScreen.timeBonus = (int)gameTime * c_SOLO_HERO_GAME_TRIAL.d_BONUS_PER_SECOND;
	    }
	    else
	    {
	     	summaryScreen.timeBonus = 0;
	    }
	     
	    // The rival bonus uses whatever rivalScalps the summary screen already holds.
	    summaryScreen.rivalBonus = summaryScreen.rivalScalps * c_SOLO_HERO_GAME_TRIAL.d_BONUS_PER_RIVAL_SCALP; 
	     
	    summaryScreen.grenadeBonus = hero.grenades * c_SOLO_HERO_GAME_TRIAL.d_BONUS_PER_GRENADE;
	     
	    summaryScreen.mode = 0;
	    summaryScreen.unlockThisTime = 0;
	    
	    summaryScreen.adjustedHealthBonus = summaryScreen.healthBonus * (waveNumber+1);
	    summaryScreen.adjustedAmmoBonus = summaryScreen.ammoBonus * (waveNumber+1);
	    summaryScreen.adjustedRescueBonus = summaryScreen.rescueBonus * (waveNumber+1);
	    summaryScreen.adjustedTimeBonus = summaryScreen.timeBonus * (waveNumber+1);
	    summaryScreen.adjustedGrenadeBonus = summaryScreen.grenadeBonus * (waveNumber+1);
	    summaryScreen.adjustedRivalsBonus = summaryScreen.rivalBonus * (waveNumber+1);
	    
	    // The score at the start of the summary is recorded so the running summary score can count
	    // up from it.
	    summaryScreen.lastLandmarkScore = score;
	}
	
	/**
	 * Screen taps set the hero's movement target, except while it is teleporting.
	 */
	public void SetTarget(int x, int y, c_COORDINATE_TRANSLATOR cc)
	{
	   	if( hero.IsTeleporting() == false )
	   	{
	       	hero.SetTargetOnScreen(x, y, cc);
	   	}
	}
	
	/**
	 * Routes a touch in play or test modes by weapon. The pistol fires once per press, or throws a
	 * grenade when the press is behind the hero; the machine gun is held and released through
	 * TriggerMachineGun. In the behind test, a press only sets the probe point.
	 */
	public void Shoot(int pi, int index, boolean state, int x, int y, c_COORDINATE_TRANSLATOR cc)
	{
		switch( gameMode )
		{
			case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
			case c_SOLO_HERO_GAME_MODES.d_GM_MACHINE_GUN_TEST:
			case c_SOLO_HERO_GAME_MODES.d_GM_FORMATION_TEST:

				switch( hero.weapon )
				{
					case c_SOLO_HERO_WEAPONS.d_PISTOL:
	
						if( state == true )
						{
					    	if( BehindHero(x, y, cc) == true )
					    	{
	                        	if( levelManager.currentGameParameters.enableGrenades == true && hero.grenades > 0 )
	                        	{
	                        		LaunchGrenade(x, y, cc);
	                        	}
					    	}
					    	else
					    	{
			       				ShootPistol(state, x, y, cc);
					    	}
						}
						break;
						
					case c_SOLO_HERO_WEAPONS.d_MACHINE_GUN:
						
						TriggerMachineGun(pi, index, state, x, y, cc);
						break;
						
					default:
						break;
				}
				break;
				
			case c_SOLO_HERO_GAME_MODES.d_GM_BEHIND_TEST:
				
				if( state == true )
				{
					TriggerBehindBreakpoint(x, y, cc);
				}
				break;
		}
	}

	/**
	 * Scripted pistol shot at an instructions zombie. The zombie's world position is converted to
	 * screen coordinates, fired at, and returned through v.
	 */
	public void Shoot_ForInstructions(vector2d v, int targetIndex, c_COORDINATE_TRANSLATOR cc)
	{
		int x = cc.TranslateToScreenXUsingStoredDimensions(zombie[targetIndex].x);
		int y = cc.TranslateToScreenYUsingStoredDimensions(zombie[targetIndex].y);
				
		ShootPistol(true, x, y, cc);
		
		v.x = x;
		v.y = y;
	}
	
	/**
	 * Loads the parameters for waveNumber and starts the level clock from its time limit. The
	 * hero's zombie damage and weapon are set before RestoreLevel so the attract hero copies them.
	 */
	public void InitialiseLevel()
	{
		levelManager.InitialiseGameParameters(waveNumber);
		
	    gameTime = levelManager.currentGameParameters.levelTimeLimit;
	    
	    hero.zombieDamage = levelManager.currentGameParameters.heroZombieDamage;
	   	hero.weapon = levelManager.currentGameParameters.heroWeapon;
		RestoreLevel();			
	}
	
	/**
	 * Inclusive test on all four edges, so a point exactly on r.right or r.bottom counts as
	 * inside.
	 */
	public boolean WithinRect(c_SH_RECT r, int x, int y)
	{
		if( x >= r.left && x <= r.right )
		{
			if( y >= r.top && y <= r.bottom )
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Acts only on press. Rectangles are tested in the order novice, instructions, credits, so
	 * where two overlap the earlier one wins.
	 */
	public void ChooseGame(boolean state, int x, int y)
	{
		if( state == false )
		{
			return;
		}
		
		if( WithinRect(novice, x, y) == true )
		{
			InitialiseNoviceGame();
		}
		else
		{	
			if( WithinRect(instructions, x, y) == true )
			{
				InitialiseInstructions();
			}
			else
			{
				if( WithinRect(credits, x, y) == true )
				{
					InitialiseCredits();
				}
			}
		}
	}
	
	/**
	 * Fires one pistol shot toward a screen point from the hero's position. It needs a free
	 * bullet; a successful shot gets a sound, its sprite and a muzzle flash, and a failed one
	 * plays the empty sound.
	 */
	public void ShootPistol(boolean state, int x, int y, c_COORDINATE_TRANSLATOR cc)
	{
	    c_BULLET b;
	    
		if( state == false )
		{
			return;
		}
		
		b = GetFreeBullet();
		if( null != b )
		{
	       	if( hero.Shoot(b, hero.x, hero.y, x, y, cc, heroGender) == true )
	       	{    	           		
	       		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_SHOT_SOUND, false);
	       		
	       		b.spriteTextureId = spriteTextureId;
	       		
	       		c_MUZZLE_FLASH mf;
	        	
	        	mf = FindFreeOrOldestMuzzleFlash();
	        	if( mf != null )
	        	{
	        		mf.Trigger(b.x, b.y, 50.0f); 
	        	}
	       	}
	       	else
	       	{
	       		SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_EMPTY_SOUND, false);
	       	}
		}
	}	
	
	public float GetArenaOuterScale()
	{
		return arena.GetOuterScale();
	}
	
	/**
	 * Restores the saved mode, then teleports whichever hero that mode uses; other saved modes
	 * only restore the mode.
	 */
	public void TriggerTeleportTest(boolean state, int x, int y, c_COORDINATE_TRANSLATOR cc)
	{
		gameMode = forceTestPopMode;

		if( gameMode == c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP )
		{
			hero.TriggerTeleportTest(cc, state, x, y);
		}
		else
		{
			if( gameMode == c_SOLO_HERO_GAME_MODES.d_GM_ATTRACT_MODE )
			{
				attractModeHero.TriggerTeleportTest(cc, state, x, y);
			}
		}
	}
		
	/**
	 * Sets the probe point and recomputes the behind status immediately for the behind test.
	 */
	public void TriggerBehindBreakpoint(int x, int y, c_COORDINATE_TRANSLATOR cc)
	{
		firePosX = x;
		firePosY = y;
			
		UpdateBehindIndicator(hero, cc);
	}

	/**
	 * Rebuilds the pickup map from the pickups that already have a map slot (mapIndex not -1),
	 * keeping each at its recorded position.
	 */
	public void RemapPickups()
	{
	    int i;
	    
	    pickupMap.Clear();
	    
	    for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO; i++)
	    {
	    	if( ammo[i].mapIndex != -1 )
	    	{
	    		pickupMap.Restore(ammo[i]);
	    	}
	    }
	
	    for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH; i++)
	    {
	    	if( health[i].mapIndex != -1 )
	    	{
	    		pickupMap.Restore(health[i]);
	    	}
	    }
	    
	    for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS; i++)
	    {
	    	if( superboots[i].mapIndex != -1 )
	    	{
	    		pickupMap.Restore(superboots[i]);
	    	}
	    }
	    
	    for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS; i++)
	    {
	    	if( grenadePack[i].mapIndex != -1 )
	    	{
	    		pickupMap.Restore(grenadePack[i]);
	    	}
	    }
	
	    for(i=0; i < c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS; i++)
	    {
	    	if( shield[i].mapIndex != -1 )
	    	{
	    		pickupMap.Restore(shield[i]);
	    	}
	    }
	}
	
	/**
	 * The save helpers all fall back to false or null when there is no save manager.
	 */
	public boolean ReadyToSave()
	{  
    	boolean s = false;

    	if( saveManager != null )
    	{
    		s = saveManager.ReadyToSave();
    	}
    		
    	return s;
	}
	
	public void AcknowledgeSave()
	{
    	if( saveManager != null )
    	{
    		saveManager.ClearSaveFlag();
    	}
	}
	
	public c_SOLO_HERO_TRIAL_SAVE_CACHE Save()
	{
		c_SOLO_HERO_TRIAL_SAVE_CACHE cache = null;
		
		if( saveManager != null )
		{
        	cache = saveManager.Save();
        }
        
        return cache;
	}
	
	public c_SOLO_HERO_TRIAL_SAVE_CACHE Load()
	{
		c_SOLO_HERO_TRIAL_SAVE_CACHE cache = null;
		
        if( saveManager != null )
  		{
          	cache = saveManager.Load();
        }

        return cache;
	}
	
	public c_SAVEDATA GetSaveData()
	{
		return saveManager;
	}
	
	/**
	 * The advert banner is clickable only on the credits, new high score, trial complete and title
	 * screens.
	 */
	public boolean CanClickAdvertBanner()
	{
		boolean rv;
		
		rv = false;
		switch( gameMode )
		{
			case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_CREDITS:
			case c_SOLO_HERO_GAME_MODES.d_GM_NEW_HIGH_SCORE:
			case c_SOLO_HERO_GAME_MODES.d_GM_TRIAL_COMPLETE:
			case c_SOLO_HERO_GAME_MODES.d_GM_TITLE_SCREEN:
				
				rv = true;
				break;
		}
		
		return rv;
	}
	
	/**
	 * Returns the tune to not playing and not requested, with its period zeroed; no stop request
	 * is sent here.
	 */
	public void PrepareTitleTune()
	{
		playingTitleTune = false;
		triggerTitleTune = false;
		titleTunePeriod = 0;
	}
	
	public void StartTitleTune()
	{
		triggerTitleTune = true;
	}
	
	public void StopTitleTune()
	{
		PrepareTitleTune();
		
		StopPlayingSound(c_SOLO_HERO_SOUNDS.d_TITLE_TUNE);
	}
	
	/**
	 * Requests the tune only when it is not already playing, so repeated calls do not restart it.
	 */
	public void EnsureTitleTuneIsOn()
	{
		if( playingTitleTune == false )
		{
			StartTitleTune();
		}
	}
	
	/**
	 * Cancels any pending request and stops the tune only when it is playing.
	 */
	public void EnsureTitleTuneIsOff()
	{
		triggerTitleTune = false;

		if( playingTitleTune == true )
		{
			StopPlayingSound(c_SOLO_HERO_SOUNDS.d_TITLE_TUNE);
			playingTitleTune = false;
		}
	}
	
	public boolean TitleTuneIsReady()
	{
		return titleTuneIsLoaded;
	}
	
	public void ResetAudioState()
	{
		titleTuneIsLoaded = false;
	}
	
	/**
	 * The tune belongs to the menu screens, the instructions, credits, trial complete and both
	 * full-screen adverts.
	 */
	public boolean ShouldPlayTitleTune()
	{
		boolean rv = false;
		
		switch( gameMode )
		{
		   	case c_SOLO_HERO_GAME_MODES.d_GM_TITLE_SCREEN:
	    	case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_INSTRUCTIONS:
	    	case c_SOLO_HERO_GAME_MODES.d_GM_PAUSE_INSTRUCTIONS:
	    	case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_CREDITS:
	    	case c_SOLO_HERO_GAME_MODES.d_GM_TRIAL_COMPLETE:
	    		
	    		rv = true;
	    		break;
	    		
	    	case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SOLO_HERO_ADVERT:
	    	case c_SOLO_HERO_GAME_MODES.d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT:

	    		rv = true;
	    		break;
		}
		
		return rv;
	}

	/**
	 * Once the tune is loaded, it is kept on or off to match the mode, re-requested after 110 s of
	 * play, and any pending request is issued last. A restart therefore sends its sound request in
	 * the same frame it is made.
	 */
	public void UpdateTitleTune(float elapsed)
	{
		if( TitleTuneIsReady() == false )
		{
			return;
		}
		
		if( ShouldPlayTitleTune() == true )
		{
			EnsureTitleTuneIsOn();
		}
		else
		{
			EnsureTitleTuneIsOff();
		}
		
		if( playingTitleTune == true )
		{
			titleTunePeriod += elapsed;
			if( titleTunePeriod > c_SOLO_HERO_GAME_TRIAL.d_TITLE_TUNE_LOOP_PERIOD )
			{
				StartTitleTune();
			}
		}
		
		// Issuing the request also marks the tune as playing and zeroes its period, which restarts
		// the 110 s loop timer.
		if( triggerTitleTune == true )
		{
			triggerTitleTune = false;
			
			SetSoundTrigger(c_SOLO_HERO_SOUNDS.d_TITLE_TUNE, false);
			playingTitleTune = true;
			titleTunePeriod = 0;
		}
	}
}
