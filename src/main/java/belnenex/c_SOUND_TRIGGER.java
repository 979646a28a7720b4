package belnenex;

/**
 * d_STOP_SOUND is 0, so a new trigger's opcode reads as stop until it is set.
 */
public class c_SOUND_TRIGGER
{
	public int opcode;
	public int count;					// issue this opcode this many times.
	
	public static final int d_STOP_SOUND = 0;
	public static final int d_PLAY_SOUND_LOOPED = 1;
	public static final int d_PLAY_SOUND_ONCE = 2;
	public static final int d_CLEARED = 3;
	
}
