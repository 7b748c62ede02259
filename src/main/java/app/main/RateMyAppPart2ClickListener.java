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
                RateMyAppPart2Fragment f = fragment;
                if (f.listener != null) {
                    float stars = f.ratingBar.getRating();
                    // At five stars the comment box is hidden, but its text is still read and
                    // sent.
                    String comment = f.commentInput.getText().toString();
                    f.listener.sendRating(stars, comment);
                    f.listener.markRatingComplete();
                    if (stars == 5) f.listener.openStoreListing();
                    f.listener.showPart3();
                }
                break;
            case R.id.tvRateMyAppPart2Later:
                RateMyAppPart2Fragment f2 = fragment;
                IRateMyAppFragmentContainer callback2 = f2.listener;
                if (callback2 != null){
                    // Later behaves as in part one: postpone, then close.
                    callback2.postponeRating();
                    f2.listener.closeRating();
                }
                break;
        }
    }
}
