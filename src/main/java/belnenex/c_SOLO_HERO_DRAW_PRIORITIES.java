package belnenex;

public class c_SOLO_HERO_DRAW_PRIORITIES 
{
    /* =============================================================================
     * Description:		Group constants for the draw priorites of elements 
     * 				    being drawn within the game 
     * 
     * Usage:			All members are static so these should be referenced by 
     *				    c_SOLO_HERO_DRAW_PRIORITIES.d_M_MEMBER_NAME   
     * 
     =============================================================================*/
    public static final int    d_MAX_DEPTH                     = 32; 
    /* Depths refer to the media depth of 0 to 31 which indicates the order in
     * which pictures are drawn to the display surface,  the closer the int 
     * values the further up, depth 31, the arena will always be drawn. 
     * Depth 0 is completely in the foreground. Here are how elements are 
     * allocated except for those in the arena or in menu drawn in position 0       */
    public static final int    d_ARENA_PRIORITY                = 31;
    /**
     * Lower numbers are drawn nearer the front. Birds (8) therefore cover grenades, multipliers,
     * pickups and agents (12), and all of these cover the arena at 31. Every priority must stay
     * below d_MAX_DEPTH, which counts the depths 0 to 31.
     */
    public static final int    d_BIRD_PRIORITY                 = 8;
    public static final int    d_GRENADE_PRIORITY              = 9;
    public static final int    d_MULTIPLIER_PRIORITY           = 10;
    public static final int    d_PICKUP_PRIORITY               = 11;
    public static final int    d_AGENT_PRIORITY                = 12;
    
}
