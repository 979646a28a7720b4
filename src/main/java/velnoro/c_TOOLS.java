/*
 * Provides static helpers for random numbers, an approximate pi, a direction between unit vectors
 * and segment intersection.
 */
package velnoro;

public class c_TOOLS
{
    public c_TOOLS()
    {
    }

    public static int RandomInteger(int range, boolean signedResult)
    {
        float rr = (float)Math.random();
        int r;
        if(signedResult)
        {
            // With range 5, the product lies from 0 to under 10, truncation gives 0 to 9, and
            // subtracting range gives -5 to 4, so +range itself is never returned.
            r = (int)((float)(range << 1) * rr);
            r -= range;
        } else
        {
            // Yields 0 up to range - 1.
            r = (int)((float)range * rr);
        }
        return r;
    }

    public static float RandomFloat(float peak, boolean signedResult)
    {
        float rr = (float)Math.random();
        if(!signedResult)
            rr *= peak;
        else
            rr = rr * (2.0F * peak) - peak;
        return rr;
    }

    public static float Pi()
    {
        return 3.142F;
    }

    public static float GetAngleBetween(float d0x, float d0y, float d1x, float d1y)
    {
        float d0 = (float)Math.sqrt(d0x * d0x + d0y * d0y);
        float d1 = (float)Math.sqrt(d1x * d1x + d1y * d1y);
        if(d0 != 0.0F && d1 != 0.0F)
        {
            d0x /= d0;
            d0y /= d0;
            d1x /= d1;
            d1y /= d1;
            // Both vectors are normalised first, so the result is the angle of the line from the
            // first unit direction to the second. For example, (1,0) and (0,1) give atan2(1, -1),
            // about 2.356, and a zero-length input returns 0.
            return (float)Math.atan2(d1y - d0y, d1x - d0x);
        } else
        {
            return 0.0F;
        }
    }
    
    /**
     * ua and ub are the fractions along p1-p2 and p3-p4 at which the two lines meet. A crossing
     * counts only when both are strictly between 0 and 1, so touching at an endpoint returns false
     * and leaves ip unchanged.
     */
    public static boolean IntersectionBetweenLines(float ip[], float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float p4x, float p4y)
    {
        float dt1 = p4y - p3y;
        float dt2 = p2x - p1x;
        float dt3 = p4x - p3x;
        float dt4 = p2y - p1y;
        float dt12 = dt1 * dt2;
        float dt34 = dt3 * dt4;
        float den = dt12 - dt34;
        boolean crosses;
        if(den == 0.0F)
        {
            crosses = false;
        } else
        {
            float ua = (p4x - p3x) * (p1y - p3y) - (p4y - p3y) * (p1x - p3x);
            ua /= den;
            float ub = (p2x - p1x) * (p1y - p3y) - (p2y - p1y) * (p1x - p3x);
            ub /= den;
            if(ua > 0.0F && ua < 1.0F && ub > 0.0F && ub < 1.0F)
            {
                ip[0] = (p2x - p1x) * ua + p1x;
                ip[1] = (p2y - p1y) * ua + p1y;
                crosses = true;
            } else
            {
                crosses = false;
            }
        }
        return crosses;
    }
}
