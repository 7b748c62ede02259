package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

public class RateMyAppPart2ClickListener implements View.OnClickListener {
    public final RateMyAppPart2Fragment fragment;

    public RateMyAppPart2ClickListener(RateMyAppPart2Fragment rateMyAppPart2Fragment) { this.fragment = rateMyAppPart2Fragment; }

    @Override
    public void onClick(View v) {
        // Continue sends rating and comment, marks the rating complete, opens the store listing
        // only at five stars, then shows part three, in that order.
        switch (v.getId()){
            case R.id.tvRateMyAppPart2Continue:
                if (fragment.listener != null) {
                    float stars = fragment.ratingBar.getRating();
                    // At five stars the comment box is hidden, but its text is still read and
                    // sent.
                    String comment = fragment.commentInput.getText().toString();
                    fragment.listener.sendRating(stars, comment);
                    fragment.listener.markRatingComplete();
                    if (stars == 5) fragment.listener.openStoreListing();
                    fragment.listener.showPart3();
                }
                break;
            case R.id.tvRateMyAppPart2Later:
                IRateMyAppFragmentContainer callback = fragment.listener;
                if (callback != null){
                    // Later behaves as in part one: postpone, then close.
                    callback.postponeRating();
                    fragment.listener.closeRating();
                }
                break;
        }
    }
}
