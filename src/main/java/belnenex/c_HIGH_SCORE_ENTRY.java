/*
 * Holds one score, 6789 until Set replaces it.
 */
package belnenex;

public class c_HIGH_SCORE_ENTRY {

public int              score = 6789;

public void             Set(int s){score = s;}
}
