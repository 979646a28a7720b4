/*
 * Sorts arrays of c_SORT_FLOAT records by their value field, using the comparators that
 * c_SORT_FLOAT provides, over a whole array or a sub-range.
 */
package garnevel;

import java.util.Arrays;

public class c_FLOAT_SORTER
{
    public c_FLOAT_SORTER()
    {
    }

    /**
     * Arrays.sort is stable for objects, so equal values keep their order.
     */
    public static void SortFloatsAscending(c_SORT_FLOAT items[])
    {
        Arrays.sort(items, c_SORT_FLOAT.FloatSortAscendingComparator);
    }

    /**
     * Only items from s inclusive up to e exclusive are reordered, and Arrays.sort throws if s > e
     * or if either bound lies outside the array.
     */
    public static void SortFloatsAscending(c_SORT_FLOAT items[], int s, int e)
    {
        Arrays.sort(items, s, e, c_SORT_FLOAT.FloatSortAscendingComparator);
    }

    public static void SortFloatsDescending(c_SORT_FLOAT items[])
    {
        Arrays.sort(items, c_SORT_FLOAT.FloatSortDescendingComparator);
    }
}
