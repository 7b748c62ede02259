package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

public class RateMyAppPart2ClickListener implements View.OnClickListener {
    public final RateMyAppPart2Fragment fragment;

    public RateMyAppPart2ClickListener(RateMyAppPart2Fragment rateMyAppPart2Fragment) { this.fragment = rateMyAppPart2Fragment; }

    @Override
    public void onClick(View v) {
        // Continue reports rating and comment, then previous question, finished only at five
        // stars, then next question, in that order.
        switch (v.getId()){
            case R.id.tvRateMyAppPart2Continue:
                RateMyAppPart2Fragment f = fragment;
                if (f.listener != null) {
                    float stars = f.ratingBar.getRating();
                    // At five stars the comment box is hidden, but its text is still read and
                    // sent.
                    String comment = f.commentInput.getText().toString();
                    f.listener.onProgressUpdated(stars, comment);
                    f.listener.onPreviousQuestion();
                    if (stars == 5) f.listener.onFinished();
                    f.listener.onNextQuestion();
                }
                break;
            case R.id.tvRateMyAppPart2Later:
                RateMyAppPart2Fragment f2 = fragment;
                ProgressCallback callback2 = f2.listener;
                if (callback2 != null){
                    // Later behaves as in part one: pause, then reset.
                    callback2.onPaused();
                    f2.listener.onReset();
                }
                break;
        }
    }
}
