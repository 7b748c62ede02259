/*
 * Dispatches taps on the first rating prompt: Yes asks the host to show part two, and Later
 * postpones and then closes the prompt. Taps on any other id do nothing.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

public class RateMyAppPart1ClickListener implements View.OnClickListener {
    public final RateMyAppPart1Fragment fragment;

    public RateMyAppPart1ClickListener(RateMyAppPart1Fragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRateMyAppPart1Yes:
                // The listener is read at tap time, so a fragment detached since its view was
                // built skips the call.
                IRateMyAppFragmentContainer startListener = fragment.listener;
                if (startListener != null) {
                    startListener.showPart2();
                }
                break;
            case R.id.tvRateMyAppPart1Later:
                IRateMyAppFragmentContainer callback = fragment.listener;
                if (callback != null) {
                    // Later postpones before closing, and only when a listener is attached.
                    callback.postponeRating();
                    fragment.listener.closeRating();
                }
                break;
        }
    }
}
