package c.c.b.b.i;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * An implementation of {@link AnimatorListenerAdapter} which removes the reveal effect on
 * {@link #revealWidget} when the animation ends.
 */
public class c_2 extends AnimatorListenerAdapter {
    public final CircularRevealWidget revealWidget;

    public c_2(
            FabTransformationBehavior fabTransformationBehavior,
            CircularRevealWidget revealWidget) {
        this.revealWidget = revealWidget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CircularRevealWidget.RevealInfo revealInfo = revealWidget.getRevealInfo();
        // A radius of Float.MAX_VALUE leaves the widget unclipped, so it stays fully shown after
        // the animation.
        revealInfo.radius = Float.MAX_VALUE;
        // The changed info is passed back through setRevealInfo so that the widget applies the new
        // radius.
        revealWidget.setRevealInfo(revealInfo);
    }
}
