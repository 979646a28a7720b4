/*
 * Maps between world coordinates, which span -worldScale to +worldScale on both axes, and pixels
 * inside a square game window. StoreDimensions must run before SetTranslationRectangle, because
 * the latter divides by the doubleWorldScale that the former sets. After both have run, deltaX and
 * deltaY hold pixels per world unit, and yInversion holds the window height used by the y
 * translations. The translations flip y, so world y grows upward while screen y grows downward.
 */
package velnoro;

public class c_COORDINATE_TRANSLATOR {

    public c_SH_RECT                translationWindow;

    public int gameResolution;

    public float worldScale;

    public float doubleWorldScale;

    public float deltaX;

    public float deltaY;
    public float yInversion;

    public int appletWidth;
    public int appletHeight;

    public int left;
    public int right;
    public int top;
    public int bottom;

    public boolean isPortrait;

 
    public c_COORDINATE_TRANSLATOR()
    {
        translationWindow = new c_SH_RECT();
    }
    // sets the screen rectangle and world scale factor
    public void StoreDimensions(float ws, int l, int t, int r, int b)
    {
        left = l;
        right = r;
        top = t;
        bottom = b;
        appletWidth = r - l;
        appletHeight = b - t;
        worldScale = ws;

        // A square screen counts as landscape.
        isPortrait = appletWidth < appletHeight ? true : false;

        doubleWorldScale = 2.0F * ws;
        // These are provisional values for a one-pixel window, which SetTranslationRectangle
        // replaces with values for the real window size.
        deltaX = 1.0F / doubleWorldScale;
        deltaY = 1.0F / doubleWorldScale;
        yInversion = deltaY * doubleWorldScale;

    }

    public void SetTranslationRectangle(c_SH_RECT gameWindow)
    {
        translationWindow.left = gameWindow.left;
        translationWindow.top = gameWindow.top;
        translationWindow.right = gameWindow.right;
        translationWindow.bottom = gameWindow.bottom;

        // Only the window width is used, so both axes share one pixels-per-unit factor. With
        // worldScale 10 and a 600-pixel window, deltaX and deltaY are 30 and yInversion is 600.
        gameResolution = translationWindow.right - translationWindow.left;

        deltaX = (float)gameResolution / doubleWorldScale;
        deltaY = (float)gameResolution / doubleWorldScale;
        yInversion = deltaY * doubleWorldScale;

    }


    public float AspectRatio()
    {
        return 1.0f;
    }

    /**
     * Scales fractions of the whole screen size to pixels without adding left or top, truncating
     * each edge.
     */
    public void ConvertFullScreenProportionalRectangle(c_SH_RECT resultRect, c_PROPORTIONAL_RECT inRect)
    {
        resultRect.left = (int)(inRect.left * (float)appletWidth);
        resultRect.top = (int)(inRect.top * (float)appletHeight);
        resultRect.right = (int)(inRect.right * (float)appletWidth);
        resultRect.bottom = (int)(inRect.bottom * (float)appletHeight);
    }
   
    public int TranslateToScreenXUsingStoredDimensions(float x)
    {

        // With worldScale 10 and deltaX 30, world x 0 maps to 300 pixels right of the window's
        // left edge, and x -10 maps to the left edge itself.
        return translationWindow.left + (int)((worldScale + x) * deltaX);
    }

    public int TranslateToScreenYUsingStoredDimensions(float y)
    {
        // World y 10 gives 600 - 20*30 = 0, the window's top, while y -10 gives its bottom.
        return translationWindow.top + (int)(yInversion - (worldScale + y) * deltaY);
    }

    /**
     * Uses the same mapping as the stored-dimension methods, but with ws supplied by the caller,
     * float results and no window offset.
     */
    public void TranslateToScreen(vector2d r, float x, float y, float ws, int aw, int ah)
    {
        float dx = (float)gameResolution / (ws * 2.0F);
        float dy = (float)gameResolution / (ws * 2.0F);
        float tx = x;
        float ty = y;
        tx += ws;
        ty += ws;
        tx *= dx;
        ty *= dy;
        dy *= ws * 2.0F;
        r.x = tx;
        r.y = dy - ty;
    }



    /**
     * Inverts the stored translation, measuring from the window centre. With a 600-pixel window at
     * 0,0 and worldScale 10, pixel 0,0 maps to world -10,10, and pixel 300,300 maps to 0,0.
     */
    public void TranslateFromScreen(vector2d r, int x, int y)
    {
        float dx = doubleWorldScale / (float)gameResolution;
        float dy = doubleWorldScale / (float)gameResolution;
        int w = gameResolution >> 1;
        int h = gameResolution >> 1;
        int screenY = y - translationWindow.top;
        float inY = gameResolution - screenY - h;
        float inX = x - translationWindow.left - w;
        inX *= dx;
        inY *= dy;
        r.x = inX;
        r.y = inY;
    }

    /**
     * Returns a value drawn uniformly from cx - w/2 up to, but not including, cx + w/2, and
     * RandomPositionY does the same for y.
     */
    public float RandomPositionX(float w, float cx)
    {
        float r = (float)Math.random();
        float dx = w * r;
        float rx = (dx - 0.5F * w) + cx;
        return rx;
    }

    public float RandomPositionY(float h, float cy)
    {
        float r = (float)Math.random();
        float dy = h * r;
        float ry = (dy - 0.5F * h) + cy;
        return ry;
    }

}
