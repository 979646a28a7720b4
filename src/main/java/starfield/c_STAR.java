/*
 * Animates and draws one falling, spinning five-pointed star. New gives the star a random
 * position, size, spin, fall speed and bluish colour. Animate advances it by elapsed time,
 * respawns it once it drops below the screen and nudges it sideways away from nearby stars. Draw
 * rotates a shared outline of points into the static transformed buffer and renders a lighter,
 * larger halo followed by the star's core.
 */
package starfield;

import teltetec.c_COMMON_GRAPHICS;

import velnoro.c_COORDINATE_TRANSLATOR;

public class c_STAR
{

    public float x;
    public float y;
    public float scale;
    public float rotation;
    public float rotationSpeed;
    public float red;
    public float green;
    public float blue;
    public float speed;
    private float surroundRed;
    private float surroundGreen;
    private float surroundBlue;
    private final float d_MAX_STAR_SCALE = 0.10F;
    private final float d_MIN_STAR_SCALE = 0.025F;
    private final float d_MIN_STAR_ROTDELTA = 0.39275F;
    private final float d_MAX_STAR_ROTDELTA = 0.7855F;
    private final float d_MIN_STAR_SPEED = 20F;
    private final float d_MAX_STAR_SPEED = 50F;
    /**
     * Holds screen coordinates as x,y pairs for the seven outline points that Draw uses. Being
     * static, it is shared by every star and overwritten on each Draw call.
     */
    public static int transformed[] = new int[20];

    public c_STAR()
    {
    }

    /**
     * es scales every change, so speeds are expressed per unit of es, and constellation is the set
     * of stars this one pushes against.
     */
    public void Animate(c_STAR constellation[], float es, c_COORDINATE_TRANSLATOR cc)
    {
        float effectThreshold = 100F;
        float da = rotationSpeed * es;
        rotation += da;
        da = speed * es;
        y += da;
        // The star is respawned only once its top edge (y - scale) has passed the bottom, so it
        // fully leaves the screen before reappearing.
        if(y - scale > (float)cc.appletHeight)
        {
            New(cc);
            // New places y inside the screen, so the star is lifted to two scales above the top
            // edge and falls back into view. The return skips the push step for this frame.
            if(y + scale > 0.0F)
                y = -2F * scale;
            return;
        }
        for(int i = 0; i < constellation.length; i++)
        {
            c_STAR s = constellation[i];
            if(s != this)
            {
                float dx = x - s.x;
                float dy = y - s.y;
                float d = (float)Math.sqrt(dx * dx + dy * dy);
                if(d < effectThreshold)
                {
                    // The push grows with the other star's scale and shrinks with distance. At
                    // distance 50 from a star of scale 20, d is 0.4, so with es 0.02 each star
                    // moves 0.008 apart.
                    d = 1.0F / d * s.scale;
                    // The sign follows dx, so this star moves away from s along x while s moves
                    // the opposite way. y is left unchanged.
                    if(dx < 0.0F)
                        d = -d;
                    x += d * es;
                    s.x -= d * es;
                }
            }
        }

    }

    private void DrawStarTriangle(c_COORDINATE_TRANSLATOR cc, c_COMMON_GRAPHICS cg, int pointA, int pointB, int pointC, float r, float g, float b, int priority)
    {
        cg.DrawTriangle2d(cc, transformed[pointA], transformed[pointA + 1], transformed[pointB], transformed[pointB + 1], transformed[pointC], transformed[pointC + 1], r, g, b, priority);
    }

    public void Draw(c_COORDINATE_TRANSLATOR cc, c_COMMON_GRAPHICS cg, float starPoints[], float scaleTarget, int priority)
    {
        float cosa = (float)Math.cos(rotation);
        float sina = (float)Math.sin(rotation);
        // The halo pass uses 1.25 times the scale with the capped surround colour. The second pass
        // then redraws the same triangles at plain scale in the main colour.
        float s = scale * 1.25F;
        s *= scaleTarget;
        for(int i = 0; i < 7; i++)
        {
            int j = i << 1;
            float scaledX = starPoints[j] * s;
            float scaledY = starPoints[j + 1] * s;
            // Applies a 2D rotation by the star's rotation angle and then translates to the star's
            // centre. The int cast truncates toward zero.
            transformed[j] = (int)(scaledX * cosa + -sina * scaledY + x);
            transformed[j + 1] = (int)(scaledX * sina + scaledY * cosa + y);
        }

        // The offsets are even indices into transformed: 0, 2, 4, 6 and 8 are the five tips, and
        // 10 and 12 are the two inner crossing points. The three triangles are built from these
        // points.
        DrawStarTriangle(cc, cg, 0, 12, 6, surroundRed, surroundGreen, surroundBlue, priority);
        DrawStarTriangle(cc, cg, 4, 8, 10, surroundRed, surroundGreen, surroundBlue, priority);
        DrawStarTriangle(cc, cg, 2, 12, 10, surroundRed, surroundGreen, surroundBlue, priority);
        s = scale * scaleTarget;
        for(int i = 0; i < 7; i++)
        {
            int j = i << 1;
            float scaledX = starPoints[j] * s;
            float scaledY = starPoints[j + 1] * s;
            transformed[j] = (int)(scaledX * cosa + -sina * scaledY + x);
            transformed[j + 1] = (int)(scaledX * sina + scaledY * cosa + y);
        }

        DrawStarTriangle(cc, cg, 0, 12, 6, red, green, blue, priority);
        DrawStarTriangle(cc, cg, 4, 8, 10, red, green, blue, priority);
        DrawStarTriangle(cc, cg, 2, 12, 10, red, green, blue, priority);
    }

    public void New(c_COORDINATE_TRANSLATOR cc)
    {
        float r = (float)Math.random();
        x = r;
        x *= cc.appletWidth;
        r = (float)Math.random();
        y = r;
        y *= cc.appletHeight;
        r = (float)Math.random();
        // Scale is 0.025 to 0.1 of the shorter screen side, so on an 800 by 600 screen it lands
        // between 15 and 60.
        scale = d_MIN_STAR_SCALE + 0.075F * r;
        if(cc.isPortrait)
            scale *= cc.appletWidth;
        else
            scale *= cc.appletHeight;
        r = (float)Math.random();
        rotation = 6.284F * r;
        r = (float)Math.random();
        // When r is above 0.5, the spin lies between about 0.589 and 0.7855. Otherwise it lies
        // between -0.39275 and about -0.196, so stars turn either way.
        if(r > 0.5F)
            rotationSpeed = d_MIN_STAR_ROTDELTA + r * 0.39275F;
        else
            rotationSpeed = -d_MIN_STAR_ROTDELTA + r * 0.39275F;
        r = (float)Math.random();
        // Fall speed lies between 20 and 50 screen units per unit of es.
        speed = d_MIN_STAR_SPEED + 30F * r;
        r = (float)Math.random() * 0.2F + 0.2F;
        red = r;
        r = (float)Math.random() * 0.2F + 0.2F;
        green = r;
        r = (float)Math.random() * 0.3F + 0.7F;
        blue = r;
        // Surround colours are 1.5 times the main ones, capped at 1. Since blue is at least 0.7,
        // surroundBlue always caps at 1.
        surroundRed = red * 1.5F;
        if(surroundRed > 1.0F)
            surroundRed = 1.0F;
        surroundGreen = green * 1.5F;
        if(surroundGreen > 1.0F)
            surroundGreen = 1.0F;
        surroundBlue = blue * 1.5F;
        if(surroundBlue > 1.0F)
            surroundBlue = 1.0F;
    }

}
