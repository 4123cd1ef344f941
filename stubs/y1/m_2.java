// Stand-in for AndroidX's SwipeRefreshLayout (androidx.swiperefreshlayout.widget.SwipeRefreshLayout), built on
// android.view.ViewGroup: a downward pull on its child, while the child is at its top, starts a refresh once the
// pull passes the trigger distance. A framework ProgressBar is the spinner.
package y1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class m_2 extends ViewGroup {
    /** Whether the spinner grows with the pull. */
    public boolean scale;
    /** The spinner's top offset where a pull starts it. */
    public int originalOffsetTop;
    /** The spinner's top offset while refreshing (and at a full pull). */
    public int spinnerOffsetEnd;
    /** Whether the caller has set its own offsets. */
    public boolean usingCustomStart;
    /** Whether a refresh is running. */
    public boolean refreshing;

    private final ProgressBar spinner;
    private final int spinnerSize;
    private final int slop;
    private int triggerDistance;
    private l_2 listener;
    private float initialDownY;
    private boolean tracking;
    private boolean dragging;

    public m_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * density);
        spinnerSize = (int) (40 * density);
        originalOffsetTop = -spinnerSize;
        spinnerOffsetEnd = (int) (64 * density);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(View.GONE);
        // Drawn above the child.
        spinner.setElevation(4 * density);
        addView(spinner, new ViewGroup.LayoutParams(spinnerSize, spinnerSize));
    }

    public void setOnRefreshListener(l_2 listener) {
        this.listener = listener;
    }

    /** The pull distance in pixels that starts a refresh. */
    public void setDistanceToTriggerSync(int distance) {
        triggerDistance = distance;
    }

    /** Shows or stops a refresh; this does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        reset();
    }

    /** Ends any pull and puts the spinner back: at rest while refreshing, else hidden. */
    public void reset() {
        tracking = false;
        dragging = false;
        if (spinner == null) {
            return;
        }
        if (refreshing) {
            showSpinner(1f);
        } else {
            spinner.setVisibility(View.GONE);
            spinner.setTranslationY(originalOffsetTop);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            // A disabled layout drops the pull in progress.
            reset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Unlike SwipeRefreshLayout, this stub follows only the event's first pointer and ignores
        // pointer up and down; the real layout tracks the active pointer id.
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(event.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                return tracking && pull(event.getY(), false);
            case MotionEvent.ACTION_UP:
                return tracking && pull(event.getY(), true);
            case MotionEvent.ACTION_CANCEL:
                reset();
                return false;
            default:
                return dragging;
        }
    }

    /**
     * Handles the gesture once this layout has it (the child did not take the down event, or the
     * layout took the gesture from it). The framework then stops calling onInterceptTouchEvent, so
     * each later event is passed through it here: the tracking stays in one place, and a subclass
     * that watches the gesture there sees all of it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!isEnabled() || refreshing || canChildScrollUp()) {
                return false;
            }
            start(event.getY());
            return true;
        }
        boolean taken = onInterceptTouchEvent(event);
        return taken || (tracking && event.getActionMasked() == MotionEvent.ACTION_MOVE);
    }

    private void start(float y) {
        initialDownY = y;
        tracking = true;
        dragging = false;
    }

    /**
     * Follows the pull to y. Past the touch slop the layout takes the gesture; past the trigger
     * distance it starts the refresh and calls the listener. Returns whether the layout takes the
     * gesture.
     */
    private boolean pull(float y, boolean released) {
        float distance = y - initialDownY;
        if (!dragging && distance > slop) {
            dragging = true;
        }
        if (!dragging) {
            if (released) {
                reset();
            }
            return false;
        }
        // The refresh starts during the move, as soon as the raw pull passes the trigger.
        // SwipeRefreshLayout halves the finger distance and starts the refresh only on release.
        if (distance > triggerDistance) {
            refreshing = true;
            reset();
            if (listener != null) {
                listener.a();
            }
            return true;
        }
        if (released) {
            reset();
        } else {
            showSpinner(Math.max(0f, distance) / triggerDistance);
        }
        return true;
    }

    private void showSpinner(float progress) {
        spinner.setVisibility(View.VISIBLE);
        spinner.setTranslationY(originalOffsetTop + (spinnerOffsetEnd - originalOffsetTop) * progress);
        float spinnerScale = scale ? progress : 1f;
        spinner.setScaleX(spinnerScale);
        spinner.setScaleY(spinnerScale);
    }

    private View target() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child != spinner) {
                return child;
            }
        }
        return null;
    }

    private boolean canChildScrollUp() {
        View target = target();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View target = target();
        if (target != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            target.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
        spinner.measure(MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View target = target();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
        int spinnerLeft = (width - spinnerSize) / 2;
        spinner.layout(spinnerLeft, 0, spinnerLeft + spinnerSize, spinnerSize);
    }
}
