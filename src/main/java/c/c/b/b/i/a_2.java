package c.c.b.b.i;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * An implementation of {@link ValueAnimator.AnimatorUpdateListener} that invalidates a view on every animation frame.
 */
public class a_2 implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    /**
     * The behavior argument is not stored; only the view is kept, and it is invalidated on every
     * frame.
     */
    public a_2(FabTransformationBehavior fabTransformationBehavior, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Redraws the view once per frame so that whatever the animation changes is shown while it
        // runs.
        view.invalidate();
    }
}
