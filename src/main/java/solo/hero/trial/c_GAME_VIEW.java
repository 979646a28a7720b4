/*
 * A GLSurfaceView that draws through the game renderer and passes each touch event, with that
 * renderer, to a touch manager whose result it returns. The two-argument constructor picks an
 * 8-bit RGBA, 16-bit depth, no-stencil configuration and continuous rendering.
 */
package solo.hero.trial;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class c_GAME_VIEW extends GLSurfaceView {
	
    private c_SOLO_HERO_RENDERER_ANDROID shRenderer;
    private c_TOUCH_MANAGER touchManager;
    
	public c_GAME_VIEW(Context context) 
	{
		super(context);
		touchManager = new c_TOUCH_MANAGER();
	}

	public c_GAME_VIEW(Context context,c_SOLO_HERO_RENDERER_ANDROID renderer) {
		super(context);
        shRenderer = renderer;
		touchManager = new c_TOUCH_MANAGER();
		// GLSurfaceView requires the config chooser to be set before setRenderer, which may be
		// called only once per view.
		setEGLConfigChooser(8,8,8,8,16,0);
	    this.getHolder().setFormat(PixelFormat.RGBA_8888);
        setRenderer(renderer);
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}
	
	public void Initialise(Context context,c_SOLO_HERO_RENDERER_ANDROID renderer) 
	{
        shRenderer = renderer;
		touchManager = new c_TOUCH_MANAGER();
        setRenderer(renderer);  
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event){
         
        return(touchManager.NewEvent(event,shRenderer));
    }
}
