/*
 * Stores fixed pixel rectangles for sprites laid out on several texture atlases and turns them
 * into normalized texture coordinates once each atlas's pixel size is known. The constructor
 * stores the atlas textures. Each initialiser then divides every source rectangle's edges by its
 * atlas width and height, writing the result into a parallel array of c_PROPORTIONAL_RECT that the
 * accessors return by named index. Elbow pixel positions are turned into offsets relative to their
 * body frame, in the range -1..1 with y pointing up, and can be pushed into a
 * c_SOLO_HERO_GAME_TRIAL. A few regions and ratios are filled later by their own Initialise calls,
 * and their accessors depend on those calls having run first.
 */
package solo.hero.trial;

import teltetec.c_TEXTURE;

import belnenex.c_SOLO_HERO_GAME_TRIAL;

import velnoro.c_PROPORTIONAL_RECT;
import velnoro.c_SH_RECT;
import velnoro.vector2d;

/**
 * Every final-rect array is rebuilt from the static pixel tables, so editing a static table
 * changes the region returned by every accessor that indexes it.
 */
public class c_SOLO_HERO_TEXTURE_REGIONS
{
	/**
	 * Indices into sinisterButton_sourceRect and sinisterButton_finalRect. Each value must equal
	 * the position of its entry in that table, so inserting an entry shifts every later constant.
	 */
	private static final int d_SB_LANDSCAPE_TABLET = 0;
	private static final int d_SB_PORTRAIT_TABLET = 1;
	private static final int d_SB_COPYRIGHT_SYMBOL = 2;
	private static final int d_SB_EXPLOSION_1 = 3;
	private static final int d_SB_EXPLOSION_2 = 4;
	private static final int d_SB_HEARTBEAT = 5;
	private static final int d_SB_AMBIENT = 6;
	private static final int d_SB_HEART = 7;
	private static final int d_SB_BROKEN_HEART = 8;
	private static final int d_SB_MUTE = 9;
	
	/**
	 * Public index for LevelIntroIcon; entry 18 of icon_sourceRect is the 64×64 cell
	 * (64,384,128,448).
	 */
	public static final int d_HERO_ICON_INDEX = 18;
	
	/**
	 * Twenty pixel rectangles that InitialiseIntroLevelIcons normalizes against the
	 * game_logo_and_pickups atlas size, so the coordinates refer to that atlas. Several entries
	 * repeat pickup entries: entry 0 equals the health box, entry 1 the ammo box, entry 2 the
	 * shield, entry 13 the super boots and entry 16 the bird.
	 */
	private static final c_SH_RECT icon_sourceRect[] = {
		new c_SH_RECT( 289, 127, 318, 158), new c_SH_RECT( 255, 127, 286, 157),
		new c_SH_RECT( 351, 161, 384, 190), new c_SH_RECT( 0, 192, 64, 256),
		new c_SH_RECT( 128, 256, 192, 320), new c_SH_RECT( 384, 320, 448, 384),
		new c_SH_RECT( 64, 384, 128, 448), new c_SH_RECT( 192, 0, 256, 64),
		new c_SH_RECT( 64, 64, 128, 128), new c_SH_RECT( 128, 128, 192, 192),
		new c_SH_RECT( 192, 448, 256, 512), new c_SH_RECT( 256, 128, 320, 192),
		new c_SH_RECT( 448, 0, 512, 63), new c_SH_RECT( 351, 128, 384, 158),
		new c_SH_RECT( 256, 0, 320, 63), new c_SH_RECT( 320, 162, 349, 192),
		new c_SH_RECT( 386, 131, 509, 189), new c_SH_RECT( 255, 162, 287, 192),
		new c_SH_RECT( 64, 384, 128, 448), new c_SH_RECT( 128, 192, 192, 256)};

	/**
	 * Arena pieces in a 512-pixel design space: a floor area (38..472 by 38..474), two full-width
	 * strips 38 pixels tall above and below it, and two strips 38 pixels wide spanning the floor's
	 * height at the sides.
	 */
	private static final c_SH_RECT arenaSourceRect[] = {
		new c_SH_RECT( 38, 38, 472, 474), new c_SH_RECT( 0, 0, 512, 38), 
		new c_SH_RECT( 0, 474, 512, 512), new c_SH_RECT( 0, 38, 38, 474),
		new c_SH_RECT( 474, 38, 512, 474)};

	/**
	 * Positions within arenaSourceRect and arena_finalRect; these must follow the table's order.
	 */
	private static final int d_ARENA_FLOOR = 0;
	private static final int d_ARENA_TOP = 1;
	private static final int d_ARENA_BOTTOM = 2;
	private static final int d_ARENA_LEFT = 3;
	private static final int d_ARENA_RIGHT = 4;

	/**
	 * An 8×8 grid of 64-pixel cells, where entry = row*8 + column. For example, entry 11 is row 1,
	 * column 3, which is (192,64,256,128).
	 */
	private static final c_SH_RECT characters_sourceRect[] = {
		new c_SH_RECT(   0,	  0,  64,  64), new c_SH_RECT(  64,   0, 128,  64),
		new c_SH_RECT( 128,   0, 192,  64), new c_SH_RECT( 192,   0, 256,  64),
		new c_SH_RECT( 256,   0, 320,  64), new c_SH_RECT( 320,   0, 384,  64),
		new c_SH_RECT( 384,   0, 448,  64), new c_SH_RECT( 448,   0, 512,  64),

		new c_SH_RECT(   0,  64,  64, 128), new c_SH_RECT(  64,  64, 128, 128),
		new c_SH_RECT( 128,  64, 192, 128), new c_SH_RECT( 192,  64, 256, 128),
		new c_SH_RECT( 256,  64, 320, 128), new c_SH_RECT( 320,  64, 384, 128),
		new c_SH_RECT( 384,  64, 448, 128), new c_SH_RECT( 448,  64, 512, 128),

		new c_SH_RECT(   0, 128,  64, 192), new c_SH_RECT(  64, 128, 128, 192),
		new c_SH_RECT( 128, 128, 192, 192), new c_SH_RECT( 192, 128, 256, 192),
		new c_SH_RECT( 256, 128, 320, 192), new c_SH_RECT( 320, 128, 384, 192),
		new c_SH_RECT( 384, 128, 448, 192), new c_SH_RECT( 448, 128, 512, 192),

		new c_SH_RECT(   0, 192,  64, 256), new c_SH_RECT(  64, 192, 128, 256),
		new c_SH_RECT( 128, 192, 192, 256), new c_SH_RECT( 192, 192, 256, 256),
		new c_SH_RECT( 256, 192, 320, 256), new c_SH_RECT( 320, 192, 384, 256),
		new c_SH_RECT( 384, 192, 448, 256), new c_SH_RECT( 448, 192, 512, 256),

		new c_SH_RECT(   0, 256,  64, 320), new c_SH_RECT(  64, 256, 128, 320),
		new c_SH_RECT( 128, 256, 192, 320), new c_SH_RECT( 192, 256, 256, 320),
		new c_SH_RECT( 256, 256, 320, 320), new c_SH_RECT( 320, 256, 384, 320),
		new c_SH_RECT( 384, 256, 448, 320), new c_SH_RECT( 448, 256, 512, 320),

		new c_SH_RECT(   0, 320,  64, 384), new c_SH_RECT(  64, 320, 128, 384),
		new c_SH_RECT( 128, 320, 192, 384), new c_SH_RECT( 192, 320, 256, 384),
		new c_SH_RECT( 256, 320, 320, 384), new c_SH_RECT( 320, 320, 384, 384),
		new c_SH_RECT( 384, 320, 448, 384), new c_SH_RECT( 448, 320, 512, 384),

		new c_SH_RECT(   0, 384,  64, 448), new c_SH_RECT(  64, 384, 128, 448),
		new c_SH_RECT( 128, 384, 192, 448), new c_SH_RECT( 192, 384, 256, 448),
		new c_SH_RECT( 256, 384, 320, 448), new c_SH_RECT( 320, 384, 384, 448),
		new c_SH_RECT( 384, 384, 448, 448), new c_SH_RECT( 448, 384, 512, 448),

		new c_SH_RECT(   0, 448,  64, 512), new c_SH_RECT(  64, 448, 128, 512),
		new c_SH_RECT( 128, 448, 192, 512), new c_SH_RECT( 192, 448, 256, 512),
		new c_SH_RECT( 256, 448, 320, 512), new c_SH_RECT( 320, 448, 384, 512),
		new c_SH_RECT( 384, 448, 448, 512), new c_SH_RECT( 448, 448, 512, 512)};

	/**
	 * Each constant is the first entry of one eight-cell grid row, so frame f of a character is
	 * constant + f. For example, zombie E frame 2 is entry 58.
	 */
	private static final int d_SHEET4_ZOMBIEB_FIRST = 0;
	private static final int d_SHEET4_ZOMBIEC_FIRST = 8;
	private static final int d_SHEET4_ZOMBIED_FIRST = 16;
	private static final int d_SHEET4_HOSTAGEA_FIRST = 24;
	private static final int d_SHEET4_HOSTAGEB_FIRST = 32;
	private static final int d_SHEET4_HOSTAGEC_FIRST = 40;
	private static final int d_SHEET4_HOSTAGED_FIRST = 48;
	private static final int d_SHEET4_ZOMBIEE_FIRST = 56;

	
	/**
	 * A 2×2 grid of 64-pixel cells listed column by column: the left column (x 0..64) holds the
	 * two visible arms and the right column holds the two invisible ones.
	 */
	private static final c_SH_RECT female_hero_arms_sourceRect[] = {
		new c_SH_RECT(   0,   0,  64,  64), new c_SH_RECT(   0,  64,  64, 128),
		new c_SH_RECT(  64,   0, 128,  64), new c_SH_RECT(  64,  64, 128, 128)};

	private static final int d_FHA_LEFT_ARM = 0;
	private static final int d_FHA_RIGHT_ARM = 1;
	private static final int d_FHA_INVISIBLE_LEFT_ARM = 2;
	private static final int d_FHA_INVISIBLE_RIGHT_ARM = 3;

	/**
	 * Entries 0-7 are male legs and 8-15 male body (the top two rows), 16 and 17 are the male
	 * arms, 18-25 and 26-33 are female legs and body (rows at y 256 and 320), and 34 and 35 are
	 * single cells at x 0. Entries 36-43 are zombie A, 44 is a 256×128 logo, 45-52 are explosions,
	 * and 53 and 54 are the static poses.
	 */
	private static final c_SH_RECT heroes_texture_sourceRect[] = {
		new c_SH_RECT(   0,   0,  64,  64), new c_SH_RECT(  64,   0, 128,  64),
		new c_SH_RECT( 128,   0, 192,  64), new c_SH_RECT( 192,   0, 256,  64),
		new c_SH_RECT( 256,   0, 320,  64), new c_SH_RECT( 320,   0, 384,  64),
		new c_SH_RECT( 384,   0, 448,  64), new c_SH_RECT( 448,   0, 512,  64),

		new c_SH_RECT(   0,  64,  64, 128), new c_SH_RECT(  64,  64, 128, 128),
		new c_SH_RECT( 128,  64, 192, 128), new c_SH_RECT( 192,  64, 256, 128),
		new c_SH_RECT( 256,  64, 320, 128), new c_SH_RECT( 320,  64, 384, 128),
		new c_SH_RECT( 384,  64, 448, 128), new c_SH_RECT( 448,  64, 512, 128),

		new c_SH_RECT(   0, 128,  64, 192),	// male hero left arm

		new c_SH_RECT(   0, 192,  64, 256), new c_SH_RECT(   0, 256,  64, 320),
		new c_SH_RECT(  64, 256, 128, 320), new c_SH_RECT( 128, 256, 192, 320),
		new c_SH_RECT( 192, 256, 256, 320), new c_SH_RECT( 256, 256, 320, 320),
		new c_SH_RECT( 320, 256, 384, 320), new c_SH_RECT( 384, 256, 448, 320),
		new c_SH_RECT( 448, 256, 512, 320),

		new c_SH_RECT(   0, 320,  64, 384), new c_SH_RECT(  64, 320, 128, 384),
		new c_SH_RECT( 128, 320, 192, 384), new c_SH_RECT( 192, 320, 256, 384),
		new c_SH_RECT( 256, 320, 320, 384), new c_SH_RECT( 320, 320, 384, 384),
		new c_SH_RECT( 384, 320, 448, 384), new c_SH_RECT( 448, 320, 512, 384),

		new c_SH_RECT(   0, 384,  64, 448),
		new c_SH_RECT(   0, 448,  64, 512),

		new c_SH_RECT(  64, 128, 128, 192), new c_SH_RECT( 128, 128, 192, 192),	// zombie A
		new c_SH_RECT( 192, 128, 256, 192), new c_SH_RECT( 256, 128, 320, 192),
		new c_SH_RECT( 320, 128, 384, 192), new c_SH_RECT( 384, 128, 448, 192),
		new c_SH_RECT( 448, 128, 512, 192),
		new c_SH_RECT(  64, 192, 128, 256),
		new c_SH_RECT( 256, 384, 512, 512),	// Ludopus logo

		new c_SH_RECT( 192, 192, 256, 256), new c_SH_RECT( 256, 192, 320, 256),	// explosions
		new c_SH_RECT( 320, 192, 384, 256), new c_SH_RECT( 384, 192, 448, 256),
		new c_SH_RECT( 448, 192, 512, 256),
		new c_SH_RECT(  64, 448, 128, 512),

		new c_SH_RECT( 128, 448, 192, 512), new c_SH_RECT( 192, 448, 256, 512),
		new c_SH_RECT(  64, 384, 128, 448), new c_SH_RECT( 128, 192, 192, 256)};	// female static, male static

	/**
	 * The male arms are separate cells on this atlas at (0,128) and (0,192), unlike the female
	 * arms, which have their own atlas.
	 */
	private static final int d_SHEET5_MALE_HERO_LEFT_ARM = 16;
	private static final int d_SHEET5_MALE_HERO_RIGHT_ARM = 17;

	/**
	 * InitialiseElbowPositions also uses the body starts to pair elbow point i with body frame
	 * start + i.
	 */
	private static final int d_SHEET5_MALE_HERO_LEGS_FIRST = 0;
	private static final int d_SHEET5_FEMALE_HERO_LEGS_FIRST = 18;
	private static final int d_SHEET5_MALE_HERO_BODY_FIRST = 8;
	private static final int d_SHEET5_FEMALE_HERO_BODY_FIRST = 26;

	/**
	 * Zombie A's eight frames are the entries from 36 to 43. Entry 44 is the 256×128 logo that
	 * LudopusAspectRatio measures.
	 */
	private static final int d_SHEET5_ZOMBIEA_FIRST = 36;
	private static final int d_SHEET5_LUDOPUS_LOGO = 44;
	
	/**
	 * Explosion(index) returns entry 45 + index, so indexes 0..7 cover these eight constants. The
	 * last two come from the bottom row at y 448.
	 */
	public static final int d_SHEET5_EXPLOSION_1 = 45;
	public static final int d_SHEET5_EXPLOSION_2 = 46;
	public static final int d_SHEET5_EXPLOSION_3 = 47;
	public static final int d_SHEET5_EXPLOSION_4 = 48;
	public static final int d_SHEET5_EXPLOSION_5 = 49;
	public static final int d_SHEET5_EXPLOSION_6 = 50;
	public static final int d_SHEET5_EXPLOSION_7 = 51;
	public static final int d_SHEET5_EXPLOSION_8 = 52;
	
	/**
	 * HeroStatic(true) returns entry 53 and HeroStatic(false) returns entry 54.
	 */
	public static final int d_SHEET5_FEMALE_HERO_STATIC = 53;
	public static final int d_SHEET5_MALE_HERO_STATIC = 54;

	/**
	 * All coordinates fall within 128×128. On a 128×128 atlas, the heart entry (103,3,118,16)
	 * normalizes to about (0.805, 0.023, 0.922, 0.125).
	 */
	private static final c_SH_RECT sinisterButton_sourceRect[] = {
		new c_SH_RECT(  0,  0,  93,  63),	// landscape tablet
		new c_SH_RECT(  0, 66,  47, 127),	// portrait tablet

		new c_SH_RECT( 99, 98, 126, 125),	// copyright symbol
		new c_SH_RECT( 50, 65,  82,  82),	// explosion 1
		new c_SH_RECT( 50, 84,  82, 101),	// explosion 2
		new c_SH_RECT( 96, 34, 128,  66),	// heartbeat
		new c_SH_RECT( 96, 66, 128,  97),	// ambient

		new c_SH_RECT(103,  3, 118,  16),	// heart
		new c_SH_RECT(103, 19, 118,  32),	// broken heart

		new c_SH_RECT( 52,102,  85, 128)};	// mute symbol

	/**
	 * Three scroll pieces, addressed through the d_SCROLL_* constants below.
	 */
	private static final c_SH_RECT scroll_sourceRect[] = {
		new c_SH_RECT(  32,  0,  128,  64),		// right
		new c_SH_RECT(   0, 64,	 96, 128),		// left
		new c_SH_RECT(   0,  0,	 48,  64)};		// middle

	private static final int d_SCROLL_RIGHT = 0;
	private static final int d_SCROLL_LEFT = 1;
	private static final int d_SCROLL_MIDDLE = 2;

	/**
	 * Coordinates span up to 1024 pixels wide and 512 tall. On a 1024×512 atlas, the top bar
	 * (436,0,994,25) becomes about (0.426, 0, 0.971, 0.049). The two portrait pieces split the
	 * score-panel area at y 160.
	 */
	private static final c_SH_RECT background_frame_sourceRect[] = {
		new c_SH_RECT( 0,	  0, 412, 512),		// score panel
		new c_SH_RECT( 436,   0, 994, 25),		// top bar
		new c_SH_RECT( 436, 488, 994, 512),		// bottom bar
		new c_SH_RECT( 412,   0, 437, 512),		// left bar
		new c_SH_RECT( 994,   0, 1024,  512),	// right bar
		new c_SH_RECT( 0,	  0, 412,	160),	// portrait surround top
		new c_SH_RECT( 0,	  160, 412,	512)};	// portrait surround bottom

	/**
	 * Positions in background_frame_sourceRect; GS and PS entries are the game and portrait
	 * surrounds named by the accessors below.
	 */
	private static final int d_GB_SP_BACKGROUND		= 0;
	private static final int d_GB_GS_TOP			= 1;
	private static final int d_GB_GS_BOTTOM			= 2;
	private static final int d_GB_GS_LEFT			= 3;
	private static final int d_GB_GS_RIGHT			= 4;
	private static final int d_GB_PS_TOP			= 5;
	private static final int d_GB_PS_BOTTOM			= 6;

	/**
	 * A 2×2 grid normalized against the turretHeroes texture, not against characters.
	 */
	private static final c_SH_RECT characters_b_sourceRect[] = {
		new c_SH_RECT(   0,   0,  64,  64), new c_SH_RECT(   0,  64,  64, 128),
		new c_SH_RECT(  64,   0, 128,  64), new c_SH_RECT(  64,  64, 128, 128)};

	private static final int d_CB_MALE_INVISIBLE = 0;
	private static final int d_CB_MALE_VISIBLE = 1;
	private static final int d_CB_FEMALE_INVISIBLE = 2;
	private static final int d_CB_FEMALE_VISIBLE = 3;

	/**
	 * Pixel positions on the heroes atlas, one per male body frame. Entry i lies inside body cell
	 * 8 + i (y 64..128) and is turned into a frame-relative offset by InitialiseElbowPositions.
	 */
	public static final vector2d sourceMaleHeroLeftElbowPoints[] = {
			new vector2d( 14, 76), new vector2d( 79, 75), new vector2d( 144, 74), new vector2d( 211, 74),
			new vector2d( 275, 74), new vector2d( 338, 74), new vector2d( 401, 74), new vector2d( 464, 75)};

	public static final vector2d sourceMaleHeroRightElbowPoints[] = {
			new vector2d( 17, 117), new vector2d( 79, 117), new vector2d( 142, 117), new vector2d( 205, 116),
			new vector2d( 269, 116), new vector2d( 333, 116), new vector2d( 397, 117), new vector2d( 463, 117)};

	/**
	 * Female elbow pixels lie in the female body row (y 320..384). Entry i belongs to heroes entry
	 * 26 + i.
	 */
	public static final vector2d sourceFemaleHeroLeftElbowPoints[] = {
			new vector2d( 12, 331), new vector2d( 78, 331), new vector2d( 146, 331), new vector2d( 213, 331),
			new vector2d( 282, 331), new vector2d( 341, 331), new vector2d( 402, 331), new vector2d( 463, 331)};

	public static final vector2d sourceFemaleHeroRightElbowPoints[] = {
			new vector2d( 18, 372), new vector2d( 79, 372), new vector2d( 141, 372), new vector2d( 204, 372),
			new vector2d( 267, 372), new vector2d( 332, 372), new vector2d( 397, 373), new vector2d( 464, 372)};

	// PICKUPS & LOGO
	private static final c_SH_RECT game_logo_and_pickups_sourceRect[] = {
		new c_SH_RECT(   0, 194, 512, 512),	// new logo
		new c_SH_RECT(   0,   0, 128, 128),	// male button
		new c_SH_RECT( 128,   0, 256, 128),	// female button

		new c_SH_RECT( 256,   0, 320,  64),	// grenade with pin 
		new c_SH_RECT( 320,   0, 384,  64),	// grenade 
		new c_SH_RECT( 384,   0, 448,  64),	// trophy
		new c_SH_RECT( 448,   0, 512,  64),	// clock

		new c_SH_RECT( 256,  64, 320, 127),	// flag
		new c_SH_RECT( 320,  64, 384, 128),	// Dexter
		new c_SH_RECT( 384,  64, 448, 128), 	// Sinister

		new c_SH_RECT( 255, 127, 286, 157),	// ammo
		new c_SH_RECT( 289, 127, 318, 158),	// health
		new c_SH_RECT( 351, 128, 384, 158),	// super boots
		new c_SH_RECT( 255, 162, 287, 192),	// teleport 1
		new c_SH_RECT( 288, 162, 317, 192),	// teleport 2
		new c_SH_RECT( 320, 162, 349, 192),	// grenade pack
		new c_SH_RECT( 351, 161, 384,	190),	// shield
		new c_SH_RECT( 386, 131, 509,	189),	// bird

		new c_SH_RECT(   7, 128,  54,	159),	// multiplier 2
		new c_SH_RECT(  71, 128, 118,	159),	// multiplier 3
		new c_SH_RECT( 135, 128, 184,	159),	// multiplier 4
		new c_SH_RECT( 201, 128, 248,	159),	// multiplier 5

		new c_SH_RECT( 328, 129, 342,	145),	// bullet
		new c_SH_RECT(   0, 160,  32,	192),	// muzzle flash
		new c_SH_RECT( 448,	65, 478,	94)};	// pistol

	/**
	 * A single rectangle that InitialiseHippyName normalizes against whatever texture it is given.
	 */
	private static final c_SH_RECT hippyNameSourceRect = new c_SH_RECT( 12, 0, 339, 183);


	/**
	 * Public indices into game_logo_and_pickups_sourceRect, whose 25 entries must stay in this
	 * order.
	 */
	public static final int d_SHEET6_NEW_LOGO = 0;
	public static final int d_SHEET6_MALE_BUTTON = 1;
	public static final int d_SHEET6_FEMALE_BUTTON = 2;

	public static final int d_SHEET6_GRENADE_WITH_PIN = 3;
	public static final int d_SHEET6_GRENADE = 4;
	public static final int d_SHEET6_TROPHY = 5;
	public static final int d_SHEET6_CLOCK = 6;

	public static final int d_SHEET6_FLAG = 7;
	public static final int d_SHEET6_DEXTER = 8;
	public static final int d_SHEET6_SINISTER = 9;
	public static final int d_SHEET6_AMMO_BOX = 10;
	public static final int d_SHEET6_HEALTH_BOX = 11;
	public static final int d_SHEET6_SUPERBOOTS_BOX = 12;
	public static final int d_SHEET6_TELEPORT1_BOX = 13;
	public static final int d_SHEET6_TELEPORT2_BOX = 14;
	public static final int d_SHEET6_GRENADE_BOX = 15;
	public static final int d_SHEET6_SHIELD_BOX = 16;
	public static final int d_SHEET6_BIRD = 17;

	/**
	 * Multiplier(index) adds index to 18, so index 0 is the entry commented as multiplier 2 and
	 * index 3 is the one commented as multiplier 5.
	 */
	public static final int d_SHEET6_MULTIPLIER2 = 18;
	public static final int d_SHEET6_MULTIPLIER3 = 19;
	public static final int d_SHEET6_MULTIPLIER4 = 20;
	public static final int d_SHEET6_MULTIPLIER5 = 21;

	public static final int d_SHEET6_BULLET = 22;
	public static final int d_SHEET6_MUZZLE_FLASH = 23;
	public static final int d_SHEET6_PISTOL = 24;

	/**
	 * A one-entry table; InitialiseSpaceHippiesLogo normalizes it.
	 */
	private static final c_SH_RECT space_hippies_sourceRect[] = {
		new c_SH_RECT( 25,	  7, 185, 89)};

	private static final int d_SPACE_HIPPIES_NAME_LOGO = 0;

	/**
	 * Set by Initialise; InitialiseScroll reads only its width and height.
	 */
	private c_TEXTURE scroll;

	/**
	 * Every final-rect array runs parallel to its static source table with the same indexes, and
	 * stays null until its initialiser runs.
	 */
	private c_PROPORTIONAL_RECT scroll_finalRect[];

	private c_PROPORTIONAL_RECT sinisterButton_finalRect[];
	private c_PROPORTIONAL_RECT background_frame_finalRect[];
	private c_PROPORTIONAL_RECT game_logo_and_pickups_finalRect[];
	private c_PROPORTIONAL_RECT icon_finalRect[];
	private c_PROPORTIONAL_RECT heroes_finalRect[];
	private c_PROPORTIONAL_RECT female_hero_arms_finalRect[];
	private c_PROPORTIONAL_RECT arena_finalRect[];
	private c_PROPORTIONAL_RECT characters_finalRect[];
	/**
	 * Stays null until InitialiseSpaceHippiesLogo is called, so SpaceHippiesNameLogo throws
	 * NullPointerException before that call.
	 */
	private c_PROPORTIONAL_RECT space_hippies_finalRect[];
	private c_PROPORTIONAL_RECT characters_b_finalRect[];

	/**
	 * Floor width in pixels at the arena texture's actual resolution; see InitialiseArena.
	 */
	private int arenaFloorWidth;

	/**
	 * Stored by Initialise. When drawing, callers must bind the texture that matches the array a
	 * region came from.
	 */
	public c_TEXTURE heroes;
	public c_TEXTURE characters;
	/**
	 * Source of the MaleVisible, FemaleVisible and matching invisible regions.
	 */
	public c_TEXTURE turretHeroes;
	public c_TEXTURE sinister_button;
	public c_TEXTURE background_frame;
	public c_TEXTURE game_logo_and_pickups;
	public c_TEXTURE female_hero_arms;

	/**
	 * Frame-relative elbow offsets in -1..1, filled by InitialiseElbowPositions during
	 * construction.
	 */
	public vector2d finalMaleHeroLeftElbowPoints[];
	public vector2d finalMaleHeroRightElbowPoints[];
	public vector2d finalFemaleHeroLeftElbowPoints[];
	public vector2d finalFemaleHeroRightElbowPoints[];

	/**
	 * One shared instance covering the whole texture, so every caller of FullImageUV gets the same
	 * object.
	 */
	private c_PROPORTIONAL_RECT fullImageUV = new c_PROPORTIONAL_RECT( 0.0f, 0.0f, 1.0f, 1.0f);

	/**
	 * Null until InitialisePromoImage is called.
	 */
	public c_TEXTURE promoImage;
	/**
	 * Stays 1.0 until InitialiseStoreTabAspectRatio replaces it.
	 */
	private float storeTabAspectRatio = 1.0f;

	/**
	 * Created once and filled in place by InitialiseHippyName, so a reference taken earlier sees
	 * the later values.
	 */
	private c_PROPORTIONAL_RECT hippyNameFinalRect = new c_PROPORTIONAL_RECT();

	/**
	 * Width over height of the logo, measured in normalized units; set at the end of the
	 * constructor.
	 */
	public float LogoAspectRatio() { return logoAspectRatio; }

	private float logoAspectRatio;

	/**
	 * Valid indexes are 0..19.
	 */
	public final c_PROPORTIONAL_RECT LevelIntroIcon( int iconIndex) { return icon_finalRect[iconIndex]; }

	public final c_PROPORTIONAL_RECT ArenaFloor() { return arena_finalRect[d_ARENA_FLOOR]; }
	public final c_PROPORTIONAL_RECT ArenaTop() { return arena_finalRect[d_ARENA_TOP]; }
	public final c_PROPORTIONAL_RECT ArenaBottom() { return arena_finalRect[d_ARENA_BOTTOM]; }
	public final c_PROPORTIONAL_RECT ArenaLeft() { return arena_finalRect[d_ARENA_LEFT]; }
	public final c_PROPORTIONAL_RECT ArenaRight() { return arena_finalRect[d_ARENA_RIGHT]; }

	/**
	 * For a 512-wide arena texture this returns 434.
	 */
	public int ArenaFloorWidth() { return arenaFloorWidth; }

	/**
	 * A pure pixel ratio from the static table: (512-256)/(512-384) = 2.0. It does not depend on
	 * any texture, so it can be called without an instance.
	 */
	public static final float LudopusAspectRatio() { return ((float) (heroes_texture_sourceRect[d_SHEET5_LUDOPUS_LOGO].right - heroes_texture_sourceRect[d_SHEET5_LUDOPUS_LOGO].left))/
			((float) (heroes_texture_sourceRect[d_SHEET5_LUDOPUS_LOGO].bottom - heroes_texture_sourceRect[d_SHEET5_LUDOPUS_LOGO].top)); }

	/**
	 * f selects one of eight frames (0..7). Values past 7 run into the neighbouring block; for
	 * example, MaleHeroLegs(8) returns body frame 0.
	 */
	public final c_PROPORTIONAL_RECT MaleHeroLegs( int f) { return heroes_finalRect[d_SHEET5_MALE_HERO_LEGS_FIRST + f]; }
	public final c_PROPORTIONAL_RECT MaleHeroBody( int f) { return heroes_finalRect[d_SHEET5_MALE_HERO_BODY_FIRST + f]; }
	/**
	 * These come from the heroes atlas, while the female arms below come from the female_hero_arms
	 * atlas.
	 */
	public final c_PROPORTIONAL_RECT MaleHeroLeftArm() { return heroes_finalRect[d_SHEET5_MALE_HERO_LEFT_ARM]; }
	public final c_PROPORTIONAL_RECT MaleHeroRightArm() { return heroes_finalRect[d_SHEET5_MALE_HERO_RIGHT_ARM]; }

	public final c_PROPORTIONAL_RECT FemaleHeroLegs( int f) { return heroes_finalRect[d_SHEET5_FEMALE_HERO_LEGS_FIRST + f]; }
	public final c_PROPORTIONAL_RECT FemaleHeroBody( int f) { return heroes_finalRect[d_SHEET5_FEMALE_HERO_BODY_FIRST + f]; }
	/**
	 * Regions on the female_hero_arms texture, so that texture must be bound when drawing them.
	 */
	public final c_PROPORTIONAL_RECT FemaleHeroLeftArm() { return female_hero_arms_finalRect[d_FHA_LEFT_ARM]; }
	public final c_PROPORTIONAL_RECT FemaleHeroRightArm() { return female_hero_arms_finalRect[d_FHA_RIGHT_ARM]; }
	public final c_PROPORTIONAL_RECT FemaleHeroInvisibleLeftArm() { return female_hero_arms_finalRect[d_FHA_INVISIBLE_LEFT_ARM]; }
	public final c_PROPORTIONAL_RECT FemaleHeroInvisibleRightArm() { return female_hero_arms_finalRect[d_FHA_INVISIBLE_RIGHT_ARM]; }

	/**
	 * true selects the female static pose and false the male one.
	 */
	public final c_PROPORTIONAL_RECT HeroStatic( boolean gender) { return gender ? heroes_finalRect[d_SHEET5_FEMALE_HERO_STATIC] : heroes_finalRect[d_SHEET5_MALE_HERO_STATIC]; } 
	public final c_PROPORTIONAL_RECT Ludopus() { return heroes_finalRect[d_SHEET5_LUDOPUS_LOGO]; }
	/**
	 * Adds index to the first explosion entry; index 0..7 is in range.
	 */
	public final c_PROPORTIONAL_RECT Explosion( int index) { return heroes_finalRect[d_SHEET5_EXPLOSION_1 + index]; }

	/**
	 * v 1..4 picks a row on the characters atlas, and any other v (including 0 and negatives)
	 * falls to zombie A on the heroes atlas. The caller must therefore bind the matching texture.
	 * For example, Zombie(3, 2) returns characters entry 8 + 3 = 11, which is (192,64,256,128).
	 */
	public final c_PROPORTIONAL_RECT Zombie( int f, int v)
	{
		switch( v)
		{
			case 1:
				return characters_finalRect[d_SHEET4_ZOMBIEB_FIRST + f];

			case 2:
				return characters_finalRect[d_SHEET4_ZOMBIEC_FIRST + f];

			case 3:
				return characters_finalRect[d_SHEET4_ZOMBIED_FIRST + f];

			case 4:
				return characters_finalRect[d_SHEET4_ZOMBIEE_FIRST + f];

			default:
				return heroes_finalRect[d_SHEET5_ZOMBIEA_FIRST + f];
		}
	}

	/**
	 * v 2 and 4 share hostage C's row. Any v outside 1..4 gives hostage A. All variants are on the
	 * characters atlas.
	 */
	public final c_PROPORTIONAL_RECT Hostage( int f, int v)
	{
		switch( v)
		{
			case 1:
				return characters_finalRect[d_SHEET4_HOSTAGEB_FIRST + f];

			case 2:
			case 4:
				return characters_finalRect[d_SHEET4_HOSTAGEC_FIRST + f];

			case 3:
				return characters_finalRect[d_SHEET4_HOSTAGED_FIRST + f];

			default:
				return characters_finalRect[d_SHEET4_HOSTAGEA_FIRST + f];
		}
	}

	/**
	 * Pixel ratio of the portrait tablet entry: 47 / 61 ≈ 0.770. Like LudopusAspectRatio, it is
	 * static and independent of texture size.
	 */
	public static final float PhoneAspectRatio() { return ((float) (sinisterButton_sourceRect[d_SB_PORTRAIT_TABLET].right - sinisterButton_sourceRect[d_SB_PORTRAIT_TABLET].left))/
			((float) (sinisterButton_sourceRect[d_SB_PORTRAIT_TABLET].bottom - sinisterButton_sourceRect[d_SB_PORTRAIT_TABLET].top)); }

	public final c_PROPORTIONAL_RECT LandscapeTablet() { return sinisterButton_finalRect[d_SB_LANDSCAPE_TABLET]; }
	public final c_PROPORTIONAL_RECT PortraitTablet() { return sinisterButton_finalRect[d_SB_PORTRAIT_TABLET]; }
	public final c_PROPORTIONAL_RECT CopyrightSymbol() { return sinisterButton_finalRect[d_SB_COPYRIGHT_SYMBOL]; }
	/**
	 * true returns the second explosion entry and false the first.
	 */
	public final c_PROPORTIONAL_RECT SBExplosion( boolean choice) { return choice ? sinisterButton_finalRect[d_SB_EXPLOSION_2] : sinisterButton_finalRect[d_SB_EXPLOSION_1]; }
	/**
	 * true returns the broken heart and false the intact heart.
	 */
	public final c_PROPORTIONAL_RECT Heart( boolean broken) { return broken ? sinisterButton_finalRect[d_SB_BROKEN_HEART] : sinisterButton_finalRect[d_SB_HEART]; }
	public final c_PROPORTIONAL_RECT HeartbeatIcon() { return sinisterButton_finalRect[d_SB_HEARTBEAT]; }
	public final c_PROPORTIONAL_RECT AmbientIcon() { return sinisterButton_finalRect[d_SB_AMBIENT]; }
	public final c_PROPORTIONAL_RECT MuteIcon() { return sinisterButton_finalRect[d_SB_MUTE]; }

	public final c_PROPORTIONAL_RECT ScrollRight() { return scroll_finalRect[d_SCROLL_RIGHT]; }
	public final c_PROPORTIONAL_RECT ScrollLeft() { return scroll_finalRect[d_SCROLL_LEFT]; }
	public final c_PROPORTIONAL_RECT ScrollMiddle() { return scroll_finalRect[d_SCROLL_MIDDLE]; }

	/**
	 * Public, and reads the scroll field, so it only works after Initialise has stored it. Each
	 * call allocates a new array, so regions fetched earlier keep their old values. For example,
	 * on a 128×128 texture the right piece (32,0,128,64) becomes (0.25, 0, 1.0, 0.5).
	 */
	public void InitialiseScroll()
	{
		scroll_finalRect = new c_PROPORTIONAL_RECT[scroll_sourceRect.length];

		float tw = scroll.width;
		float th = scroll.height;

		for( int i=0; i<scroll_sourceRect.length; i++)
		{
			scroll_finalRect[i] = new c_PROPORTIONAL_RECT();

			// x edges are divided by the width and y edges by the height, giving 0..1 coordinates
			// with the same top-left origin as the pixel table.
			scroll_finalRect[i].left = ((float) scroll_sourceRect[i].left)/tw;
			scroll_finalRect[i].top = ((float) scroll_sourceRect[i].top)/th;
			scroll_finalRect[i].right = ((float) scroll_sourceRect[i].right)/tw;
			scroll_finalRect[i].bottom = ((float) scroll_sourceRect[i].bottom)/th;
		}
	}

	public final c_PROPORTIONAL_RECT ScorePanelBackground() { return background_frame_finalRect[d_GB_SP_BACKGROUND]; }
	public final c_PROPORTIONAL_RECT GameSurroundTop() { return background_frame_finalRect[d_GB_GS_TOP]; }
	public final c_PROPORTIONAL_RECT GameSurroundBottom() { return background_frame_finalRect[d_GB_GS_BOTTOM]; }
	public final c_PROPORTIONAL_RECT GameSurroundLeft() { return background_frame_finalRect[d_GB_GS_LEFT]; }
	public final c_PROPORTIONAL_RECT GameSurroundRight() { return background_frame_finalRect[d_GB_GS_RIGHT]; }
	public final c_PROPORTIONAL_RECT PortraitSurroundTop() { return background_frame_finalRect[d_GB_PS_TOP]; }
	public final c_PROPORTIONAL_RECT PortraitSurroundBottom() { return background_frame_finalRect[d_GB_PS_BOTTOM]; }

	/**
	 * Uses only its parameter: the arena texture is read for its size and is not stored in any
	 * field.
	 */
	private void InitialiseArena( c_TEXTURE in_arena)
	{
		arena_finalRect = new c_PROPORTIONAL_RECT[arenaSourceRect.length];

		float tw = in_arena.width;
		float th = in_arena.height;

		// Ratio of the real texture size to the 512-pixel design size; 2.0 for a 1024-wide
		// texture.
		float texScaleX = tw/512.0f;
		float texScaleY = th/512.0f;

		for( int i=0; i<arenaSourceRect.length; i++)
		{
			arena_finalRect[i] = new c_PROPORTIONAL_RECT();

			// Multiplying by texScaleX and then dividing by tw cancels out, so each edge ends up
			// as pixel/512 whatever the texture size; for example, the floor's left edge is 38/512
			// ≈ 0.074.
			arena_finalRect[i].left = ((float) arenaSourceRect[i].left)*texScaleX/tw;
			arena_finalRect[i].top = ((float) arenaSourceRect[i].top)*texScaleY/th;
			arena_finalRect[i].right = ((float) arenaSourceRect[i].right)*texScaleX/tw;
			arena_finalRect[i].bottom = ((float) arenaSourceRect[i].bottom)*texScaleY/th;
		}

		// The 434-pixel design width is scaled to the real texture: 434 at 512 wide, 868 at 1024
		// wide. The cast truncates any fraction.
		arenaFloorWidth = (int) (((float) (arenaSourceRect[d_ARENA_FLOOR].right - arenaSourceRect[d_ARENA_FLOOR].left))*texScaleX);
	}

	/**
	 * Requires heroes and female_hero_arms to be set, which Initialise does before calling this.
	 */
	private void InitialiseHeroes()
	{
		heroes_finalRect = new c_PROPORTIONAL_RECT[heroes_texture_sourceRect.length];

		float tw = heroes.width;
		float th = heroes.height;

		int i;
		for( i=0; i<heroes_texture_sourceRect.length; i++)
		{
			heroes_finalRect[i] = new c_PROPORTIONAL_RECT();

			heroes_finalRect[i].left = ((float) heroes_texture_sourceRect[i].left)/tw;
			heroes_finalRect[i].top = ((float) heroes_texture_sourceRect[i].top)/th;
			heroes_finalRect[i].right = ((float) heroes_texture_sourceRect[i].right)/tw;
			heroes_finalRect[i].bottom = ((float) heroes_texture_sourceRect[i].bottom)/th;
		}

		female_hero_arms_finalRect = new c_PROPORTIONAL_RECT[female_hero_arms_sourceRect.length];

		// The divisors must be reloaded from the arms atlas here; otherwise the arm regions would
		// be scaled by the heroes atlas size.
		tw = female_hero_arms.width;
		th = female_hero_arms.height;

		for( i=0; i<female_hero_arms_sourceRect.length; i++)
		{
			female_hero_arms_finalRect[i] = new c_PROPORTIONAL_RECT();

			female_hero_arms_finalRect[i].left = ((float) female_hero_arms_sourceRect[i].left)/tw;
			female_hero_arms_finalRect[i].top = ((float) female_hero_arms_sourceRect[i].top)/th;
			female_hero_arms_finalRect[i].right = ((float) female_hero_arms_sourceRect[i].right)/tw;
			female_hero_arms_finalRect[i].bottom = ((float) female_hero_arms_sourceRect[i].bottom)/th;
		}
	}

	public final c_PROPORTIONAL_RECT MaleInvisible() { return characters_b_finalRect[d_CB_MALE_INVISIBLE]; }
	public final c_PROPORTIONAL_RECT MaleVisible() { return characters_b_finalRect[d_CB_MALE_VISIBLE]; }
	public final c_PROPORTIONAL_RECT FemaleInvisible() { return characters_b_finalRect[d_CB_FEMALE_INVISIBLE]; }
	public final c_PROPORTIONAL_RECT FemaleVisible() { return characters_b_finalRect[d_CB_FEMALE_VISIBLE]; }

	/**
	 * The second loop normalizes characters_b against turretHeroes, so both textures must be set
	 * beforehand.
	 */
	private void InitialiseCharacters()
	{
		characters_finalRect = new c_PROPORTIONAL_RECT[characters_sourceRect.length];

		float tw = characters.width;
		float th = characters.height;

		int i;
		for( i=0; i<characters_sourceRect.length; i++)
		{
			characters_finalRect[i] = new c_PROPORTIONAL_RECT();

			characters_finalRect[i].left = ((float) characters_sourceRect[i].left)/tw;
			characters_finalRect[i].top = ((float) characters_sourceRect[i].top)/th;
			characters_finalRect[i].right = ((float) characters_sourceRect[i].right)/tw;
			characters_finalRect[i].bottom = ((float) characters_sourceRect[i].bottom)/th;
		}

		characters_b_finalRect = new c_PROPORTIONAL_RECT[characters_b_sourceRect.length];

		// Switches the divisors to the turretHeroes texture before the characters_b loop.
		tw = turretHeroes.width;
		th = turretHeroes.height;

		for( i=0; i<characters_b_sourceRect.length; i++)
		{
			characters_b_finalRect[i] = new c_PROPORTIONAL_RECT();

			characters_b_finalRect[i].left = ((float) characters_b_sourceRect[i].left)/tw;
			characters_b_finalRect[i].top = ((float) characters_b_sourceRect[i].top)/th;
			characters_b_finalRect[i].right = ((float) characters_b_sourceRect[i].right)/tw;
			characters_b_finalRect[i].bottom = ((float) characters_b_sourceRect[i].bottom)/th;
		}
	}
	
	private void InitialiseIconsAndPickups()
	{
		game_logo_and_pickups_finalRect = new c_PROPORTIONAL_RECT[game_logo_and_pickups_sourceRect.length];

		float tw = game_logo_and_pickups.width;
		float th = game_logo_and_pickups.height;

		for( int i=0; i<game_logo_and_pickups_sourceRect.length; i++)
		{
			game_logo_and_pickups_finalRect[i] = new c_PROPORTIONAL_RECT();

			game_logo_and_pickups_finalRect[i].left = ((float) game_logo_and_pickups_sourceRect[i].left)/tw;
			game_logo_and_pickups_finalRect[i].top = ((float) game_logo_and_pickups_sourceRect[i].top)/th;
			game_logo_and_pickups_finalRect[i].right = ((float) game_logo_and_pickups_sourceRect[i].right)/tw;
			game_logo_and_pickups_finalRect[i].bottom = ((float) game_logo_and_pickups_sourceRect[i].bottom)/th;
		}
	}

	/**
	 * Divides by the game_logo_and_pickups size, the same atlas as InitialiseIconsAndPickups.
	 */
	private void InitialiseIntroLevelIcons()
	{
		icon_finalRect = new c_PROPORTIONAL_RECT[icon_sourceRect.length];

		float tw = game_logo_and_pickups.width;
		float th = game_logo_and_pickups.height;

		for( int i=0; i<icon_sourceRect.length; i++)
		{
			icon_finalRect[i] = new c_PROPORTIONAL_RECT();

			icon_finalRect[i].left = ((float) icon_sourceRect[i].left)/tw;
			icon_finalRect[i].top = ((float) icon_sourceRect[i].top)/th;
			icon_finalRect[i].right = ((float) icon_sourceRect[i].right)/tw;
			icon_finalRect[i].bottom = ((float) icon_sourceRect[i].bottom)/th;
		}
	}

	/**
	 * Requires sinister_button to be set; the result backs the tablet, heart, sound-icon and
	 * explosion accessors.
	 */
	private void InitialiseSinisterButton()
	{
		sinisterButton_finalRect = new c_PROPORTIONAL_RECT[sinisterButton_sourceRect.length];

		float tw = sinister_button.width;
		float th = sinister_button.height;

		for( int i=0; i<sinisterButton_sourceRect.length; i++)
		{
			sinisterButton_finalRect[i] = new c_PROPORTIONAL_RECT();

			sinisterButton_finalRect[i].left = ((float) sinisterButton_sourceRect[i].left)/tw;
			sinisterButton_finalRect[i].top = ((float) sinisterButton_sourceRect[i].top)/th;
			sinisterButton_finalRect[i].right = ((float) sinisterButton_sourceRect[i].right)/tw;
			sinisterButton_finalRect[i].bottom = ((float) sinisterButton_sourceRect[i].bottom)/th;
		}
	}

	/**
	 * Requires background_frame to be set; the result backs the score-panel and surround
	 * accessors.
	 */
	private void InitialiseBackgroundFrame()
	{
		background_frame_finalRect = new c_PROPORTIONAL_RECT[background_frame_sourceRect.length];

		float tw = background_frame.width;
		float th = background_frame.height;

		for( int i=0; i<background_frame_sourceRect.length; i++)
		{
			background_frame_finalRect[i] = new c_PROPORTIONAL_RECT();

			background_frame_finalRect[i].left = ((float) background_frame_sourceRect[i].left)/tw;
			background_frame_finalRect[i].top = ((float) background_frame_sourceRect[i].top)/th;
			background_frame_finalRect[i].right = ((float) background_frame_sourceRect[i].right)/tw;
			background_frame_finalRect[i].bottom = ((float) background_frame_sourceRect[i].bottom)/th;
		}
	}

	/**
	 * Arena regions depend only on the arena parameter. Every other initialiser reads the texture
	 * fields, so all the assignments below must come before those calls.
	 */
	private void Initialise( c_TEXTURE in_arena, c_TEXTURE in_heroes, c_TEXTURE in_characters,
			c_TEXTURE in_game_logo_and_pickups, c_TEXTURE in_sinister_button,
			c_TEXTURE in_female_hero_arms, c_TEXTURE in_background_frame, c_TEXTURE in_turret_heroes,
			c_TEXTURE in_scroll)
	{
		InitialiseArena( in_arena);

		heroes = in_heroes;
		characters = in_characters;
		game_logo_and_pickups = in_game_logo_and_pickups;
		female_hero_arms = in_female_hero_arms;
		sinister_button = in_sinister_button;
		background_frame = in_background_frame;
		turretHeroes = in_turret_heroes;
		scroll = in_scroll;

		// The order among these calls does not matter, since each one writes its own array and
		// reads only its own texture field.
		InitialiseHeroes();
		InitialiseCharacters();
		InitialiseIconsAndPickups();
		InitialiseIntroLevelIcons();
		InitialiseSinisterButton();
		InitialiseBackgroundFrame();
		InitialiseScroll();
	}
	
	/**
	 * Builds every atlas region and elbow offset at once. The promo, store-tab and name-logo data
	 * are set up later through their own public initialisers.
	 */
	public c_SOLO_HERO_TEXTURE_REGIONS(
		c_TEXTURE in_arena,
		c_TEXTURE in_heroes, c_TEXTURE in_characters,
		c_TEXTURE in_game_logo_and_pickups, c_TEXTURE in_sinisterButton,
		c_TEXTURE in_female_hero_arms, c_TEXTURE in_background_frame,
		c_TEXTURE in_turret_heroes, c_TEXTURE in_scroll)
	{
		Initialise( in_arena, in_heroes, in_characters, in_game_logo_and_pickups,
				in_sinisterButton, in_female_hero_arms, in_background_frame, in_turret_heroes, in_scroll);

		// Reads only the static pixel tables, so it does not depend on the textures.
		InitialiseElbowPositions();

		// Needs the pickups regions that Initialise built. The ratio uses normalized extents: on a
		// 512×512 atlas the logo (0,194,512,512) gives 1.0 / (318/512) ≈ 1.61. On a non-square
		// atlas the result differs from the pixel ratio 512/318.
		logoAspectRatio = (game_logo_and_pickups_finalRect[d_SHEET6_NEW_LOGO].right - game_logo_and_pickups_finalRect[d_SHEET6_NEW_LOGO].left)/
				(game_logo_and_pickups_finalRect[d_SHEET6_NEW_LOGO].bottom - game_logo_and_pickups_finalRect[d_SHEET6_NEW_LOGO].top);
	}

	/**
	 * Converts each elbow pixel into a position relative to its body cell, where the cell centre
	 * is (0,0), the edges are ±1 and y points up.
	 */
	private void InitialiseElbowPositions()
	{
		finalMaleHeroLeftElbowPoints = new vector2d[sourceMaleHeroLeftElbowPoints.length];
		finalMaleHeroRightElbowPoints = new vector2d[sourceMaleHeroRightElbowPoints.length];
		finalFemaleHeroLeftElbowPoints = new vector2d[sourceFemaleHeroLeftElbowPoints.length];
		finalFemaleHeroRightElbowPoints = new vector2d[sourceFemaleHeroRightElbowPoints.length];

		int i;
		// Array creation leaves null slots, so each slot gets its own vector2d here. Both male
		// arrays are filled by one loop sized by the left array, so the left and right tables must
		// have the same length (8 each).
		for( i=0; i<sourceMaleHeroLeftElbowPoints.length; i++)
		{
			finalMaleHeroLeftElbowPoints[i] = new vector2d();
			finalMaleHeroRightElbowPoints[i] = new vector2d();
		}

		for( i=0; i<sourceFemaleHeroLeftElbowPoints.length; i++)
		{
			finalFemaleHeroLeftElbowPoints[i] = new vector2d();
			finalFemaleHeroRightElbowPoints[i] = new vector2d();
		}

		for( i=0; i<sourceMaleHeroLeftElbowPoints.length; i++)
		{
			// Fractional position within body cell 8 + i. For frame 0, with point (14,76) and cell
			// (0,64,64,128), this gives dx = 14/64 = 0.21875 and dy = 12/64 = 0.1875. The division
			// is floating-point because the point's components accept float values.
			float dx = (sourceMaleHeroLeftElbowPoints[i].x - heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].left)/
				(heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].right - heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].left);
			float dy = (sourceMaleHeroLeftElbowPoints[i].y - heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].top)/
				(heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].bottom - heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].top);

			// Flipping y and remapping 0..1 to -1..1 turns the frame-0 example into (-0.5625,
			// 0.625).
			dy = 1.0f - dy;
			dx -= 0.5f;
			dy -= 0.5f;
			dx *= 2.0f;
			dy *= 2.0f;

			finalMaleHeroLeftElbowPoints[i].x = dx;
			finalMaleHeroLeftElbowPoints[i].y = dy;
		}

		// Same mapping for the right elbow, against the same male body cells.
		for( i=0; i<sourceMaleHeroRightElbowPoints.length; i++)
		{
			float dx = (sourceMaleHeroRightElbowPoints[i].x - heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].left)/
				(heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].right - heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].left);
			float dy = (sourceMaleHeroRightElbowPoints[i].y - heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].top)/
				(heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].bottom - heroes_texture_sourceRect[i + d_SHEET5_MALE_HERO_BODY_FIRST].top);

			dy = 1.0f - dy;
			dx -= 0.5f;
			dy -= 0.5f;
			dx *= 2.0f;
			dy *= 2.0f;

			finalMaleHeroRightElbowPoints[i].x = dx;
			finalMaleHeroRightElbowPoints[i].y = dy;
		}

		// Female points use body cells 26 + i. For frame 0, (12,331) in (0,320,64,384) maps to
		// (-0.625, 0.65625).
		for( i=0; i<sourceFemaleHeroLeftElbowPoints.length; i++)
		{
			float dx = (sourceFemaleHeroLeftElbowPoints[i].x - heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].left)/
				(heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].right - heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].left);
			float dy = (sourceFemaleHeroLeftElbowPoints[i].y - heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].top)/
				(heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].bottom - heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].top);

			dy = 1.0f - dy;
			dx -= 0.5f;
			dy -= 0.5f;
			dx *= 2.0f;
			dy *= 2.0f;

			finalFemaleHeroLeftElbowPoints[i].x = dx;
			finalFemaleHeroLeftElbowPoints[i].y = dy;
		}

		// Same mapping for the female right elbow.
		for( i=0; i<sourceFemaleHeroRightElbowPoints.length; i++)
		{
			float dx = (sourceFemaleHeroRightElbowPoints[i].x - heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].left)/
				(heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].right - heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].left);
			float dy = (sourceFemaleHeroRightElbowPoints[i].y - heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].top)/
				(heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].bottom - heroes_texture_sourceRect[i + d_SHEET5_FEMALE_HERO_BODY_FIRST].top);

			dy = 1.0f - dy;
			dx -= 0.5f;
			dy -= 0.5f;
			dx *= 2.0f;
			dy *= 2.0f;

			finalFemaleHeroRightElbowPoints[i].x = dx;
			finalFemaleHeroRightElbowPoints[i].y = dy;
		}
	}

	/**
	 * frame must be 0..7; the returned vector is the stored object, not a copy.
	 */
	public vector2d MaleHeroLeftElbowOffset( int frame) { return finalMaleHeroLeftElbowPoints[frame]; } 

	public vector2d MaleHeroRightElbowOffset( int frame) { return finalMaleHeroRightElbowPoints[frame]; } 

	public vector2d FemaleHeroLeftElbowOffset( int frame) { return finalFemaleHeroLeftElbowPoints[frame]; } 

	public vector2d FemaleHeroRightElbowOffset( int frame) { return finalFemaleHeroRightElbowPoints[frame]; } 

	public final c_PROPORTIONAL_RECT NewLogo() { return game_logo_and_pickups_finalRect[d_SHEET6_NEW_LOGO]; }
	public final c_PROPORTIONAL_RECT MaleButton() { return game_logo_and_pickups_finalRect[d_SHEET6_MALE_BUTTON]; }
	public final c_PROPORTIONAL_RECT FemaleButton() { return game_logo_and_pickups_finalRect[d_SHEET6_FEMALE_BUTTON]; }

	public final c_PROPORTIONAL_RECT Grenade() { return game_logo_and_pickups_finalRect[d_SHEET6_GRENADE]; }
	public final c_PROPORTIONAL_RECT GrenadeWithPin() { return game_logo_and_pickups_finalRect[d_SHEET6_GRENADE_WITH_PIN]; }
	public final c_PROPORTIONAL_RECT Trophy() { return game_logo_and_pickups_finalRect[d_SHEET6_TROPHY]; }
	public final c_PROPORTIONAL_RECT Clock() { return game_logo_and_pickups_finalRect[d_SHEET6_CLOCK]; }

	public final c_PROPORTIONAL_RECT Flag() { return game_logo_and_pickups_finalRect[d_SHEET6_FLAG]; }
	public final c_PROPORTIONAL_RECT DexterButton() { return game_logo_and_pickups_finalRect[d_SHEET6_DEXTER]; }
	public final c_PROPORTIONAL_RECT SinisterButton() { return game_logo_and_pickups_finalRect[d_SHEET6_SINISTER]; }

	public final c_PROPORTIONAL_RECT Ammo() { return game_logo_and_pickups_finalRect[d_SHEET6_AMMO_BOX]; }
	public final c_PROPORTIONAL_RECT Health() { return game_logo_and_pickups_finalRect[d_SHEET6_HEALTH_BOX]; }
	public final c_PROPORTIONAL_RECT Superboots() { return game_logo_and_pickups_finalRect[d_SHEET6_SUPERBOOTS_BOX]; }
	public final c_PROPORTIONAL_RECT GrenadePack() { return game_logo_and_pickups_finalRect[d_SHEET6_GRENADE_BOX]; }
	/**
	 * which 0 gives teleport 1 and which 1 gives teleport 2.
	 */
	public final c_PROPORTIONAL_RECT Teleport( int which) { return game_logo_and_pickups_finalRect[d_SHEET6_TELEPORT1_BOX + which]; }
	public final c_PROPORTIONAL_RECT Shield() { return game_logo_and_pickups_finalRect[d_SHEET6_SHIELD_BOX]; }
	/**
	 * index 0..3 is in range; see the multiplier constants.
	 */
	public final c_PROPORTIONAL_RECT Multiplier( int index) { return game_logo_and_pickups_finalRect[d_SHEET6_MULTIPLIER2 + index]; }
	public final c_PROPORTIONAL_RECT Bird() { return game_logo_and_pickups_finalRect[d_SHEET6_BIRD]; }

	public final c_PROPORTIONAL_RECT Bullet() { return game_logo_and_pickups_finalRect[d_SHEET6_BULLET]; }
	public final c_PROPORTIONAL_RECT MuzzleFlash() { return game_logo_and_pickups_finalRect[d_SHEET6_MUZZLE_FLASH]; }
	public final c_PROPORTIONAL_RECT Pistol() { return game_logo_and_pickups_finalRect[d_SHEET6_PISTOL]; }

	/**
	 * Copies all thirty-two elbow offsets into the game, one frame at a time.
	 */
	public void SetHeroElbowPositions( c_SOLO_HERO_GAME_TRIAL game)
	{
		int i;
		// The bound comes from the right array while the left array is indexed too, which relies
		// on both arrays having equal length.
		for( i=0; i<finalMaleHeroRightElbowPoints.length; i++)
		{
			game.SetMaleLeftElbowPoint( i, finalMaleHeroLeftElbowPoints[i].x, finalMaleHeroLeftElbowPoints[i].y);
			game.SetMaleRightElbowPoint( i, finalMaleHeroRightElbowPoints[i].x, finalMaleHeroRightElbowPoints[i].y);
		}

		for( i=0; i<finalFemaleHeroRightElbowPoints.length; i++)
		{
			game.SetFemaleLeftElbowPoint( i, finalFemaleHeroLeftElbowPoints[i].x, finalFemaleHeroLeftElbowPoints[i].y);
			game.SetFemaleRightElbowPoint( i, finalFemaleHeroRightElbowPoints[i].x, finalFemaleHeroRightElbowPoints[i].y);
		}

		// Called only after every point has been set, so the game sees one complete set.
		game.UpdateHeroElbows();
	}

	public final c_PROPORTIONAL_RECT FullImageUV() { return fullImageUV; }

	/**
	 * promoImage stays null until InitialisePromoImage runs, so calling this earlier throws
	 * NullPointerException.
	 */
	public float PromoAspectRatio() { return ((float) promoImage.width)/((float) promoImage.height); }
	public void InitialisePromoImage( c_TEXTURE in_promoImage) { promoImage = in_promoImage; }
	
	public float StoreTabAspectRatio() { return storeTabAspectRatio; }

	/**
	 * Replaces the default ratio of 1.0; for example, a 200×100 tab gives 2.0.
	 */
	public void InitialiseStoreTabAspectRatio( c_TEXTURE in_storeTab)
	{
		float tw = in_storeTab.width;
		float th = in_storeTab.height;

		storeTabAspectRatio = tw/th;
	}

	public c_PROPORTIONAL_RECT HippyName() { return hippyNameFinalRect; }

	/**
	 * Overwrites the edges of the shared hippyNameFinalRect object rather than allocating a new
	 * one.
	 */
	public void InitialiseHippyName( c_TEXTURE in_hippyName)
	{
		float tw = in_hippyName.width;
		float th = in_hippyName.height;

		hippyNameFinalRect.left = ((float) hippyNameSourceRect.left)/tw;
		hippyNameFinalRect.top = ((float) hippyNameSourceRect.top)/th;
		hippyNameFinalRect.right = ((float) hippyNameSourceRect.right)/tw;
		hippyNameFinalRect.bottom = ((float) hippyNameSourceRect.bottom)/th;
	}

	public final c_PROPORTIONAL_RECT SpaceHippiesNameLogo() { return space_hippies_finalRect[d_SPACE_HIPPIES_NAME_LOGO]; }

	/**
	 * Allocates a new array on every call, so regions fetched earlier keep their old values.
	 */
	public void InitialiseSpaceHippiesLogo( c_TEXTURE spaceHippiesIcon)
	{
		space_hippies_finalRect = new c_PROPORTIONAL_RECT[space_hippies_sourceRect.length];

		float tw = spaceHippiesIcon.width;
		float th = spaceHippiesIcon.height;

		for( int i=0; i<space_hippies_sourceRect.length; i++)
		{
			space_hippies_finalRect[i] = new c_PROPORTIONAL_RECT();

			space_hippies_finalRect[i].left = ((float) space_hippies_sourceRect[i].left)/tw;
			space_hippies_finalRect[i].top = ((float) space_hippies_sourceRect[i].top)/th;
			space_hippies_finalRect[i].right = ((float) space_hippies_sourceRect[i].right)/tw;
			space_hippies_finalRect[i].bottom = ((float) space_hippies_sourceRect[i].bottom)/th;
		}
	}

}
