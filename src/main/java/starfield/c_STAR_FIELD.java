/*
 * Owns a fixed pool of stars and the shared star outline they draw with. The constructor builds
 * the outline once, and Initialise gives every star its position, size and colour through New;
 * until then those fields are zero. Animate and Draw touch only the first usedStars entries.
 * usedStar holds references to those same star objects, so pushes between stars change what Draw
 * renders.
 */
package starfield;

import java.util.Arrays;

import teltetec.c_COMMON_GRAPHICS;

import velnoro.c_COORDINATE_TRANSLATOR;

public class c_STAR_FIELD
{

    private final int d_NUMBER_OF_STARS = 64;
    /**
     * Only this many stars from the front of star are animated and drawn, although Initialise
     * still sets up all of them.
     */
    private final int usedStars = 32;
    private c_STAR star[];
    // The stars that are drawn, which are also the only ones that push each other.
    private c_STAR usedStar[];
    private float starPoints[];

    public c_STAR_FIELD()
    {
        float delta = -1.2567999F;
        float ip[] = {
            0.0F, 0.0F
        };
        star = new c_STAR[d_NUMBER_OF_STARS];
        for(int i = 0; i < d_NUMBER_OF_STARS; i++)
            star[i] = new c_STAR();
        // Copies the references rather than the stars, so usedStar[i] and star[i] are the same
        // object.
        usedStar = Arrays.copyOf(star, usedStars);

        // The twenty floats hold ten x,y points: first five tips on the unit circle at angles i
        // times delta, then five line crossings.
        starPoints = new float[20];
        for(int i = 0; i < 5; i++)
        {
            int j = i << 1;
            starPoints[j] = (float)Math.cos((float)i * delta);
            starPoints[j + 1] = (float)Math.sin((float)i * delta);
        }

        // Each call intersects the segment between two tips with the segment between two other
        // tips, and the crossing written into ip fills the next pair of slots.
        IntersectionBetweenLines(ip, starPoints[0], starPoints[1], starPoints[4], starPoints[5], starPoints[2], starPoints[3], starPoints[8], starPoints[9]);
        starPoints[10] = ip[0];
        starPoints[11] = ip[1];
        IntersectionBetweenLines(ip, starPoints[0], starPoints[1], starPoints[4], starPoints[5], starPoints[2], starPoints[3], starPoints[6], starPoints[7]);
        starPoints[12] = ip[0];
        starPoints[13] = ip[1];
        IntersectionBetweenLines(ip, starPoints[2], starPoints[3], starPoints[6], starPoints[7], starPoints[4], starPoints[5], starPoints[8], starPoints[9]);
        starPoints[14] = ip[0];
        starPoints[15] = ip[1];
        IntersectionBetweenLines(ip, starPoints[6], starPoints[7], starPoints[0], starPoints[1], starPoints[4], starPoints[5], starPoints[8], starPoints[9]);
        starPoints[16] = ip[0];
        starPoints[17] = ip[1];
        IntersectionBetweenLines(ip, starPoints[6], starPoints[7], starPoints[0], starPoints[1], starPoints[8], starPoints[9], starPoints[2], starPoints[3]);
        starPoints[18] = ip[0];
        starPoints[19] = ip[1];
    }

    public void Draw(c_COORDINATE_TRANSLATOR cc, c_COMMON_GRAPHICS cg, int priority)
    {
        for(int i = 0; i < usedStars; i++)
            star[i].Draw(cc, cg, starPoints, 1.0F, priority);

    }

    /**
     * scaleTarget multiplies each star's drawn size; a value of 1.0 matches the other Draw.
     */
    public void Draw(c_COORDINATE_TRANSLATOR cc, c_COMMON_GRAPHICS cg, float scaleTarget, int priority)
    {
        for(int i = 0; i < usedStars; i++)
            star[i].Draw(cc, cg, starPoints, scaleTarget, priority);

    }

    public void Animate(float es, c_COORDINATE_TRANSLATOR cc)
    {
        for(int i = 0; i < usedStars; i++)
            star[i].Animate(usedStar, es, cc);

    }

    /**
     * ua and ub are the crossing's fractions along each segment, and ip is written only when both
     * lie strictly between 0 and 1.
     */
    private boolean IntersectionBetweenLines(float ip[], float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float p4x, float p4y)
    {
        float dt1 = p4y - p3y;
        float dt2 = p2x - p1x;
        float dt3 = p4x - p3x;
        float dt4 = p2y - p1y;
        float dt12 = dt1 * dt2;
        float dt34 = dt3 * dt4;
        float den = dt12 - dt34;
        boolean crosses;
        // A zero denominator means the segments are parallel or collinear, which is reported as no
        // crossing.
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

    public void Initialise(c_COORDINATE_TRANSLATOR cc)
    {
        for(int i = 0; i < d_NUMBER_OF_STARS; i++)
            star[i].New(cc);

    }
}
