/*
 * Holds an integer screen rectangle as left, top, right and bottom edges, which Set or the
 * constructors assign together, and tests whether points fall inside it.
 */
package velnoro;

public class c_SH_RECT {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public c_SH_RECT()
    {
        left = top = right = bottom = 0;
    }
    public c_SH_RECT(int in_l,int in_t,int in_r,int in_b)
    {
        Set(in_l,in_t,in_r,in_b);
    }
    public void Set(int in_l,int in_t,int in_r, int in_b)
    {
        left = in_l;
        top = in_t;
        right = in_r;
        bottom = in_b;
    }

    /**
     * Every edge is inclusive, so a point lying on right or bottom still counts as inside.
     */
    public boolean Contains(int x, int y)
    {

        boolean r = false;
        if(x >= left)
            if(x <= right)
                if(y >= top)
                    if(y <= bottom)r = true;
        return r;
    }
  

 
}
