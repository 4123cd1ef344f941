package lv.ss.m;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import y1.m_2;

/**
 * Swipe progress bar and propogation controller
 */
public class mscSwipeRefreshLayout extends m_2 {

    // Coordinates of the last touch down
    public float downX, downY;

    /**
     * Replaced in the constructor by the system touch slop.
     */
    public int touchSlop = 15;     // min horizontal distance that disables the refresh

    /**
     * Saves the enabled state set by the caller, so a gesture that turns refresh off for a
     * horizontal swipe can turn it back on afterwards.
     */
    public boolean globalEnabled = true;

    public mscSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Minimum distance for swipe from ViewConfiguration
        final ViewConfiguration vc = ViewConfiguration.get(context);
        // Scaled by screen density.
        touchSlop = vc.getScaledTouchSlop();
        // Out-of-range values become 30, not the nearest bound, so a slop of 0 also gives 30.
        if (touchSlop > 30 || touchSlop < 1)        // keep it within 1..30
            touchSlop = 30;
    }

    /**
     * Register swipe coordinates and disable the refresh on horizontal swipes
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        // Returned only on a horizontal move, where it is always false, so this layout never takes
        // that gesture.
        boolean canScroll = false;

        switch (event.getAction()) {

            // User touched the screen
            // assign startX and startY
            case MotionEvent.ACTION_DOWN:
                canScroll = false;
                downX = event.getX();
                downY = event.getY();

                // Starts every gesture enabled again unless refresh was turned off globally.
                if(globalEnabled)
                    setEnabled(true);

                return super.onInterceptTouchEvent(event);

            // User started moving his finger
            case MotionEvent.ACTION_MOVE:
                float upX = event.getX();
                float upY = event.getY();

                // get the difference between x and y coordinates
                float deltaX = Math.abs(upX - downX);
                float deltaY = Math.abs(upY - downY);

                // Counts as horizontal only past the slop and with more X than Y movement; for
                // example dx 40, dy 10 with slop 30 is horizontal.
                boolean isHorizontalTouch = ((deltaX > touchSlop) && (deltaX > deltaY));

                // if Swipe is in the X direction, not Y
                if (isHorizontalTouch) {
                    canScroll = false;
                    // Turns refresh off for the rest of the gesture so the child can get the
                    // horizontal swipe.
                    setEnabled(false);
                    break;
                }

                return super.onInterceptTouchEvent(event);

            // User lifted his finger
            case MotionEvent.ACTION_UP:

            //User cancelled swipe
            case MotionEvent.ACTION_CANCEL:
                // Up falls through to cancel, and both turn refresh back on after the gesture.
                if(globalEnabled)
                    setEnabled(true);

                return super.onInterceptTouchEvent(event);

            default:
                return super.onInterceptTouchEvent(event);
        }
        return canScroll;
    }

    /**
     * Enable or disable swipe refresh
     */
    public void setGlobalEnabled(boolean enable)
    {
        globalEnabled = enable;
        // Also changes the current state, not only the saved flag.
        setEnabled(enable);
    }
}
