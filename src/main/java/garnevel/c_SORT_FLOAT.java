/*
 * Pairs a float sort key with an int index and orders such pairs by key alone. It also exposes
 * ascending and descending comparators that sorting code passes to Arrays.sort.
 */
package garnevel;

import java.util.Comparator;

public class c_SORT_FLOAT
    implements Comparable<c_SORT_FLOAT>
{

    public float value;
    public int index;
    public static Comparator<c_SORT_FLOAT> FloatSortAscendingComparator = new Comparator<c_SORT_FLOAT>() {
        public int compare(c_SORT_FLOAT a, c_SORT_FLOAT b)
        {
            return a.compareTo(b);
        }

    };
    /**
     * Swaps the arguments to the natural order, so larger values come first.
     */
    public static Comparator<c_SORT_FLOAT> FloatSortDescendingComparator = new Comparator<c_SORT_FLOAT>() {
        public int compare(c_SORT_FLOAT a, c_SORT_FLOAT b)
        {
            return b.compareTo(a);
        }

    };

    public c_SORT_FLOAT()
    {
    }

    /**
     * Returns 1 when this value is larger, -1 when it is smaller and 0 when they are equal, so
     * index never affects the ordering.
     */
    public int compareTo(c_SORT_FLOAT other)
    {
        return other.value != value ? other.value < value ? 1 : -1 : 0;
    }

}
