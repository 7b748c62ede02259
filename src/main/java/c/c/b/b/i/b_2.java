/*
 * Shows a drawable over a circular-reveal widget only while one animation runs: the drawable is
 * set on the widget when the animation starts and cleared when it ends.
 */
package c.c.b.b.i;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * An implementation of {@link AnimatorListenerAdapter} which changes the overlay drawable of
 * {@link #overlayWidget} when the animation starts and ends.
 */
public class b_2 extends AnimatorListenerAdapter {

    public final CircularRevealWidget overlayWidget;
    public final Drawable overlayDrawable;

    /**
     * The behavior argument is not stored; only the widget and the drawable are kept for the
     * callbacks.
     */
    public b_2(
            FabTransformationBehavior fabTransformationBehavior,
            CircularRevealWidget overlayWidget,
            Drawable overlayDrawable) {
        this.overlayWidget = overlayWidget;
        this.overlayDrawable = overlayDrawable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing with null on end means the overlay never outlasts the animation, and nothing
        // the widget held before the start is restored.
        overlayWidget.setCircularRevealOverlayDrawable(null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        overlayWidget.setCircularRevealOverlayDrawable(overlayDrawable);
    }
}
