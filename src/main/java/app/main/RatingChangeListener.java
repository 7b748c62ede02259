/*
 * Swaps the comment field for a thanks message when the rating bar reads exactly five stars, and
 * swaps back for any other value.
 */
package app.main;

import android.view.View;
import android.widget.RatingBar;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RateMyAppPart2Fragment fragment;

    public RatingChangeListener(RateMyAppPart2Fragment fragment) { this.fragment = fragment; }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so a rating set by code toggles the views just as a user's
        // touch does.
        if (rating == 5) {
            fragment.commentInput.setVisibility(View.GONE);
            fragment.thanksView.setVisibility(View.VISIBLE);
        }
        else{
            fragment.commentInput.setVisibility(View.VISIBLE);
            fragment.thanksView.setVisibility(View.GONE);
        }
    }
}
