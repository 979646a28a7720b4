/*
 * Turns Android touch events into renderer calls that carry the pointer id, pointer index and
 * integer pixel coordinates. NewEvent switches on the masked action. Down and pointer-down report
 * a press, up and pointer-up a release, cancel releases every pointer, and move reports each
 * pointer's position. actionToString maps the handled action codes to readable names.
 */
package solo.hero.trial;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

public class c_TOUCH_MANAGER{
    public void ReportTouchEvent(MotionEvent event){
        MotionEventCompat.getActionMasked(event);
        int index = MotionEventCompat.getActionIndex(event);
        int mx, my;
        if(event.getPointerCount() > 1){
            mx = (int) MotionEventCompat.getX(event, index);
            my = (int) MotionEventCompat.getY(event, index);

        }
        else{
            mx = (int) MotionEventCompat.getX(event, index);
            my = (int) MotionEventCompat.getY(event, index);
            
        }    
    }
    /**
     * Any code not listed returns an empty string.
     */
    public static String actionToString(int action){
        String result = "";

        switch(action){
            case MotionEvent.ACTION_DOWN: result = "ACTION_DOWN"; break;
            case MotionEvent.ACTION_UP: result = "ACTION_UP"; break;
        	case MotionEvent.ACTION_CANCEL: result = "ACTION_CANCEL"; break;
        	case MotionEvent.ACTION_OUTSIDE: result = "ACTION_OUTSIDE"; break;
        	case MotionEvent.ACTION_MOVE: result = "ACTION_MOVE"; break;
        	case MotionEvent.ACTION_POINTER_DOWN: result = "ACTION_POINTER_DOWN"; break;
        	case MotionEvent.ACTION_POINTER_UP: result = "ACTION_POINTER_UP"; break;
        }
        return(result);
    }

    /**
     * Always returns true, which tells Android the event was consumed.
     */
    public boolean NewEvent(MotionEvent event, c_SOLO_HERO_RENDERER_ANDROID shRenderer ){

        // Masking strips the pointer-index bits, so pointer-down and pointer-up match whichever
        // finger acted.
        int action = MotionEventCompat.getActionMasked(event);
        // The index of the pointer that changed. For move events each pointer is instead read in
        // the loop below.
        int index = MotionEventCompat.getActionIndex(event);
        int mx, my;
        mx = (int) MotionEventCompat.getX(event, index);
        my = (int) MotionEventCompat.getY(event, index);
        int pi = MotionEventCompat.getPointerId(event, index);
        switch(action){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                shRenderer.Touch(pi, index, true, mx, my);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                shRenderer.Touch(pi, index, false, mx, my);
                break;

            // A cancelled gesture ends every pointer that it carried, so each one is released.
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < event.getPointerCount(); i++){
                    shRenderer.Touch(event.getPointerId(i), i, false, (int)event.getX(i), (int)event.getY(i));
                }
                break;

            // One move event carries every active pointer, so each pointer's id, index and
            // position is reported.
            case MotionEvent.ACTION_MOVE:
                int pointerCount = event.getPointerCount();
                for (int i = 0; i < pointerCount; i++){
                    mx = (int)event.getX(i);
                    my = (int)event.getY(i);
                    pi = event.getPointerId(i);
                    shRenderer.TouchMove(pi, i, mx, my);
                }
                break;
            }
        return(true);
    }
}
