package belnenex;

/**
 * Level numbers are zero-based indexes into levelGameParameters. Index 0 selects the entry
 * labelled Level 1, and index 2 selects the entry labelled Level 3.
 */
public class c_SOLO_HERO_LEVELS {
    /* =============================================================================
     * Subject:			Constants to define features of levels 
     * Usage:			Reference the constant in the format, 
     * 				    c_SOLO_HERO_LEVELS.d_CONSTANT_NAME
     =============================================================================*/
    public static final int    d_NUMBER_OF_DESCRIBED_LEVELS    = 3;
    /**
     * d_NUMBER_OF_DESCRIBED_LEVELS must equal the length of levelGameParameters (3). d_LAST_LEVEL
     * is that length minus one and is the highest index InitialiseGameParameters accepts. Adding a
     * level means extending the table and raising both values together.
     */
    public static final int    d_LAST_LEVEL                    = 2;
    public static final int    d_NOVICE_ENTRY_LEVEL            = 0;
    /**
     * Frenzy entry shares index 2 with d_LAST_LEVEL, so a frenzy start lands on the last described
     * level.
     */
    public static final int    d_FRENZY_ENTRY_LEVEL            = 2;
    public static final int    d_EXPERT_ENTRY_LEVEL            = 3;
    public static final int    d_LEVEL_THAT_GRENADES_APPEAR   = 2;
    public static final int    d_LEVEL_THAT_RIVALS_APPEAR      = 3;

    /**
     * The table's periods are literals (180, 171 and 162), falling by 9 per level. They use
     * neither this constant nor d_LEVEL_TIME_DECREMENT, so editing either leaves the three levels
     * unchanged. Taking 10 seconds per step from 180 reaches the 60-second floor after 12 steps.
     */
    public static final float   d_STANDARD_GAME_PERIOD          = 180.0f;
    /* three minutes on the game clock between levels, although this may
     * varry according to the levels given game difficulty level */
    public static final float   d_LEVEL_TIME_DECREMENT          = 10.0f;
    /* number of seconds subtracted from the standard game preiod on the way
     * up to frenzey level    */
    public static final float   d_MINIMUM_GAME_TIME             = 60.0f;
    /* The game time cannot be decremented lower than this value */
    public static final float   d_MAXIMUM_ZOMBIE_DAMAGE         = 6.0f;
    /**
     * Table speeds 0.3, 0.325 and 0.35 are literals that step by 0.025, not by this increment.
     * Starting at 0.35, five increments of 0.05 reach d_ZOMBIE_SPEED_MAX at 0.6.
     */
    public static final float   d_ZOMBIE_SPEED_INCREMENT        = 0.05f;
    /**
     * Levels 1 to 3 scale this threshold by 1.0, 1.05 and 1.1, giving 192, 201.6 and 211.2.
     * Changing it moves all three levels.
     */
    public static final float   d_ZOMBIE_DEFAULT_CHASE_THRESHOLD  = 192.0f;
    /**
     * Level 1 writes 800 as a literal, so changing this default moves only Levels 2 and 3: 800 x
     * 1.05 = 840 and 800 x 1.1 = 880.
     */
    public static final float   d_ZOMBIE_DEFAULT_REACTION_SCALAR  = 800.0f;
    /**
     * Starting from zero, 30 increments of 0.2 reach d_MAXIMUM_ZOMBIE_DAMAGE of 6.0.
     */
    public static final float   d_ZOMBIE_DAMAGE_INCREMENT        = 0.2f;
    /**
     * Only Level 2 follows this value: 2.0 x 1.6 = 3.2, between Level 1's literal 3.0 and Level
     * 3's literal 3.4.
     */
    public static final float   d_LURKER_DAMAGE_RATE                   = 2.0f;
    /* When a zombie in in its randomly moving lurking mode this is the time
     * gap between his hits on the player */

    public static final float   d_ZOMBIE_SPEED_MAX = 0.6f;

    /**
     * Only Level 3 turns birds on, and it uses all three standard values: damage rate 10, delay 5,
     * velocity 200. Levels without birds pass 0.0 for each of these.
     */
    public static final float   d_STANDARD_BIRD_DAMAGE_RATE     = 10.0f;
    public static final float   d_STANDARD_BIRD_DELAY           = 5.0f;
    public static final float   d_STANDARD_BIRD_VELOCITY        = 200.0f;

    /* ---- level game parameters needed to create innate intelligence of zombies  ---- */
    private static final c_GAME_PARAMETERS[] levelGameParameters = {
            /*  Level 1 */
        new c_GAME_PARAMETERS                         (0 /* lurker wave */,
                                                       0.0f /* lurker damage rate */,
                                                       10/* number of zombies */,
                                                       0.3f /* zombie speed */,
                                                       3.0f /* zombie damage to the hero */,
                                                       c_SOLO_HERO_LEVELS.d_ZOMBIE_DEFAULT_CHASE_THRESHOLD /* chase threshold */,
                                                       800/* reaction scalar */,
                                                       1 /* number of hostages */,
                                                       0 /* 0 means no birds */,
                                                       0.0f /* bird damage rate */,
                                                       0.0f /* bird delay */,
                                                       0.0f /* bird velocity */,
                                                       0 /* number of rivals */,
                                                       c_SOLO_HERO_WEAPONS.d_PISTOL /* hero weapon */,
                                                       180.0f /* game period */,
                                                       false /* enable lurkers */,
                                                       false /* enable superboots */,
                                                       false /* enable teleports */,
                                                       false /* enable grenades */,
                                                       false /* enable birds */,
                                                       false /* enable rivals */,
                                                       false /* enable shields */),
            /*  Level 2 */
        new c_GAME_PARAMETERS                         (0 /* lurker wave */,
                                                       0.0f /* lurker damage rate */,
                                                       15 /* number of zombies */,
                                                       0.325f /* zombie speed */,
                                                       c_SOLO_HERO_LEVELS.d_LURKER_DAMAGE_RATE*1.6f /* zombie damage to the hero */,
                                                       c_SOLO_HERO_LEVELS.d_ZOMBIE_DEFAULT_CHASE_THRESHOLD*1.05f /* chase threshold */,
                                                       c_SOLO_HERO_LEVELS.d_ZOMBIE_DEFAULT_REACTION_SCALAR*1.05f /* reaction scalar */,
                                                       2 /* number of hostages */,
                                                       0 /* 0 means no birds */,
                                                       0.0f /* bird damage rate */,
                                                       0.0f /* bird delay */,
                                                       0.0f /* bird velocity */,
                                                       0 /* number of rivals */,
                                                       c_SOLO_HERO_WEAPONS.d_PISTOL /* hero weapon */,
                                                       171.0f /* game period */,
                                                       false /* enable lurkers */,
                                                       true /* enable superboots */,
                                                       false /* enable teleports */,
                                                       false /* enable grenades */,
                                                       false /* enable birds */,
                                                       false /* enable rivals */,
                                                       false /* enable shields */),

            /*  Level 3 */
        new c_GAME_PARAMETERS                          (0 /* lurker wave */,
                                                        0.0f /* lurker damage rate */,
                                                        20 /* number of zombies */,
                                                        0.35f /* zombie speed */,
                                                        3.4f/* zombie damage to the hero */,
                                                        c_SOLO_HERO_LEVELS.d_ZOMBIE_DEFAULT_CHASE_THRESHOLD*1.1f/* chase threshold */,
                                                        c_SOLO_HERO_LEVELS.d_ZOMBIE_DEFAULT_REACTION_SCALAR*1.1f/* reaction scalar */,
                                                        3 /* number of hostages */,
                                                        1 /* 0 means no birds */,
                                                        c_SOLO_HERO_LEVELS.d_STANDARD_BIRD_DAMAGE_RATE /* bird damage rate */,
                                                        c_SOLO_HERO_LEVELS.d_STANDARD_BIRD_DELAY /* bird delay */,
                                                        c_SOLO_HERO_LEVELS.d_STANDARD_BIRD_VELOCITY /* bird velocity */,
                                                        0 /* number of rivals */,
                                                        c_SOLO_HERO_WEAPONS.d_PISTOL /* hero weapon */,
                                                        162.0f /* game period */,
                                                        false /* enable lurkers */,
                                                        true /* enable superboots */,
                                                        false /* enable teleports */,
                                                        true /* enable grenades */,
                                                        true /* enable birds */,
                                                        false /* enable rivals */,
                                                        false /* enable shields */)};

    /**
     * The constructor takes 22 positional arguments named only by inline comments. Several
     * neighbours share a type, so a misplaced value still compiles. The three test sets have no
     * zombies, birds or rivals and use d_STANDARD_GAME_PERIOD. formationTest differs from
     * the other two only in having one hostage.
     */
    public static final c_GAME_PARAMETERS formationTest  = new c_GAME_PARAMETERS              (0 /* lurker wave */,
                                                                                               0.0f /* lurker damage rate */,
                                                                                               0 /* number of zombies */,
                                                                                               0.0f /* zombie speed */,
                                                                                               0.0f /* zombie damage to the hero */,
                                                                                               0.0f /* chase threshold */,
                                                                                               0.0f /* reaction scalar */,
                                                                                               1 /* number of hostages */,
                                                                                               0 /* 0 means no birds */,
                                                                                               0.0f /* bird damage rate */,
                                                                                               0.0f /* bird delay */,
                                                                                               0.0f /* bird velocity */,
                                                                                               0 /* number of rivals */,
                                                                                               c_SOLO_HERO_WEAPONS.d_PISTOL /* hero weapon */,
                                                                                               c_SOLO_HERO_LEVELS.d_STANDARD_GAME_PERIOD /* game period */,
                                                                                               false /* enable lurkers */,
                                                                                               false /* enable superboots */,
                                                                                               false /* enable teleports */,
                                                                                               false /* enable grenades */,
                                                                                               false /* enable birds */,
                                                                                               false /* enable rivals */,
                                                                                               false /* enable shields */);

    /**
     * machinGunTest and instructionsParameters are equal field for field but are separate objects.
     * A change to one leaves the other untouched.
     */
    public static final c_GAME_PARAMETERS machinGunTest  = new c_GAME_PARAMETERS              (0 /* lurker wave */,
                                                                                               0.0f /* lurker damage rate */,
                                                                                               0 /* number of zombies */,
                                                                                               0.0f /* zombie speed */,
                                                                                               0.0f /* zombie damage to the hero */,
                                                                                               0.0f /* chase threshold */,
                                                                                               0.0f /* reaction scalar */,
                                                                                               0 /* number of hostages */,
                                                                                               0 /* 0 means no birds */,
                                                                                               0.0f /* bird damage rate */,
                                                                                               0.0f /* bird delay */,
                                                                                               0.0f /* bird velocity */,
                                                                                               0 /* number of rivals */,
                                                                                               c_SOLO_HERO_WEAPONS.d_PISTOL /* hero weapon */,
                                                                                               c_SOLO_HERO_LEVELS.d_STANDARD_GAME_PERIOD /* game period */,
                                                                                               false /* enable lurkers */,
                                                                                               false /* enable superboots */,
                                                                                               false /* enable teleports */,
                                                                                               false /* enable grenades */,
                                                                                               false /* enable birds */,
                                                                                               false /* enable rivals */,
                                                                                               false /* enable shields */);

    public static final c_GAME_PARAMETERS instructionsParameters = new c_GAME_PARAMETERS     (0 /* lurker wave */,
                                                                                               0.0f /* lurker damage rate */,
                                                                                               0 /* number of zombies */,
                                                                                               0.0f /* zombie speed */,
                                                                                               0.0f /* zombie damage to the hero */,
                                                                                               0.0f /* chase threshold */,
                                                                                               0.0f /* reaction scalar */,
                                                                                               0 /* number of hostages */,
                                                                                               0 /* 0 means no birds */,
                                                                                               0.0f /* bird damage rate */,
                                                                                               0.0f /* bird delay */,
                                                                                               0.0f /* bird velocity */,
                                                                                               0 /* number of rivals */,
                                                                                               c_SOLO_HERO_WEAPONS.d_PISTOL /* hero weapon */,
                                                                                               c_SOLO_HERO_LEVELS.d_STANDARD_GAME_PERIOD /* game period */,
                                                                                               false /* enable lurkers */,
                                                                                               false /* enable superboots */,
                                                                                               false /* enable teleports */,
                                                                                               false /* enable grenades */,
                                                                                               false /* enable birds */,
                                                                                               false /* enable rivals */,
                                                                                               false /* enable shields */);

    /**
     * This field holds a default-constructed object until InitialiseGameParameters is called. It
     * belongs to each instance, while the table it selects from is static and shared by every
     * instance.
     */
    public  c_GAME_PARAMETERS   currentGameParameters = new c_GAME_PARAMETERS();


    /**
     * level must be 0 to d_LAST_LEVEL (2), and any other value throws
     * ArrayIndexOutOfBoundsException. The field is given the shared table entry itself, not a
     * copy. Any change made to that object is therefore seen every later time the same level is
     * selected, in any instance.
     */
    public  void InitialiseGameParameters(int level){
        /* Selects the predefined game parameters for the given level */

        currentGameParameters = levelGameParameters[level];
    }
}
