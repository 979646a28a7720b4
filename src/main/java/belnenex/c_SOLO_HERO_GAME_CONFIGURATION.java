/*
 * Bundles seven start-of-game options, six flags and a starting wave number, into one object
 * filled by its single constructor.
 */
package belnenex;

public class c_SOLO_HERO_GAME_CONFIGURATION 
{
    /* =============================================================================
     * Subject:			This class defines game options decided or changed before 
     * 				    a game can start.
     * 
     =============================================================================*/
    public boolean  resetHighScores;
    public boolean  autoReload;
    public boolean  heroInvunerable;
    public boolean  instantFrenzy;
    public boolean  attractModeHeroInvunerable;
    public boolean  cheatShields;
    public int      firstWave;

    /**
     * Copies each argument into the field with the matching name and checks nothing, so any int,
     * including zero or a negative number, is accepted as firstWave. The fields stay public and
     * writable, so an option can still be changed after construction.
     */
    public c_SOLO_HERO_GAME_CONFIGURATION( boolean in_resetHighScores, boolean in_autoReload, boolean in_heroInvunerable,
                                    boolean in_instantFrenzy, boolean in_attractModeHeroInvunerable,
                                    boolean in_cheatShields, int in_firstWave ) {
        resetHighScores = in_resetHighScores;
        autoReload = in_autoReload;
        heroInvunerable = in_heroInvunerable;
        instantFrenzy = in_instantFrenzy;
        attractModeHeroInvunerable = in_attractModeHeroInvunerable;
        cheatShields = in_cheatShields;
        firstWave = in_firstWave;
    }
}
