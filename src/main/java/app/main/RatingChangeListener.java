package app.main;

import android.view.View;
import android.widget.RatingBar;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RateMyAppPart2Fragment fragment;

    public RatingChangeListener(RateMyAppPart2Fragment fragment) { this.fragment = fragment; }

    /**
     * fromUser is ignored, so setting the rating in code also toggles the views. Only exactly five
     * stars hides the comment box; any lower value shows it again.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        RateMyAppPart2Fragment f = fragment;
        if (rating == 5) {
            f.commentInput.setVisibility(View.GONE);
            f.thanksView.setVisibility(View.VISIBLE);
        }
        else{
            f.commentInput.setVisibility(View.VISIBLE);
            f.thanksView.setVisibility(View.GONE);
        }
    }
}
