package ixvalia.custom.notification.customnitification.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import listener.ToolbarPanelListener;

/**
 * Holds a Toolbar and, as its other child, the panel that slides down under it. showPanel and
 * expandPanel slide the panel open, collapse and a drag up slide it shut; the listener hears the
 * progress (0 shut, 1 open) at every step.
 */
public class ToolbarPanelLayout extends FrameLayout {
    /**
     * A full slide takes 250 ms, and a partial one takes the same time.
     */
    private static final long SLIDE_MILLIS = 250;

    private Toolbar toolbar;
    private View panel;
    private ToolbarPanelListener listener;
    private ValueAnimator animator;
    private float progress;
    private float target;
    private float downY;

    public ToolbarPanelLayout(Context context) {
        this(context, null);
    }

    public ToolbarPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any child that is not a Toolbar becomes the panel; with several, the last one wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                toolbar = (Toolbar) child;
            } else {
                panel = child;
            }
        }
        // Starts shut; the listener is not told, as progress is already 0.
        applyProgress(0f);
    }

    public void setToolbarPanelListener(ToolbarPanelListener listener) {
        this.listener = listener;
    }

    public void showPanel() {
        slideTo(1f);
    }

    /**
     * Same as showPanel.
     */
    public void expandPanel() {
        slideTo(1f);
    }

    public void collapse() {
        slideTo(0f);
    }

    public float getProgress() {
        return progress;
    }

    private void slideTo(float target) {
        if (animator != null) {
            // A repeat call toward the same end while sliding is ignored, so the slide is not
            // restarted from midway with a full duration.
            if (animator.isRunning() && this.target == target) {
                return;
            }
            animator.cancel();
        }
        this.target = target;
        // Starts from the current progress, so a reversed slide continues from where the panel
        // stands.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(SLIDE_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyProgress(float value) {
        // Only a move is reported: the first frame of a slide repeats where the panel stands.
        boolean moved = value != progress;
        progress = value;
        if (panel != null) {
            // At progress 0.5 a 400 px panel sits 200 px up; before layout its height is 0, so no
            // offset applies.
            panel.setTranslationY(-panel.getHeight() * (1f - value));
            // Hidden only when fully shut, so at every other progress it stays drawn.
            panel.setVisibility(value == 0f ? INVISIBLE : VISIBLE);
        }
        if (moved && listener != null) {
            listener.onSlide(toolbar, panel, value);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A drag that closes the panel is taken from the children.
        return handleDrag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleDrag(event);
        // Consumes every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /** A drag up by more than the touch slop, while the panel shows, closes it. */
    private boolean handleDrag(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && progress > 0f
                && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Further moves call this again, but slideTo ignores a repeat toward the same end.
            collapse();
            return true;
        }
        return false;
    }
}
