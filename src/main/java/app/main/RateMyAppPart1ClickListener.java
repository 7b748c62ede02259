package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

public class RateMyAppPart1ClickListener implements View.OnClickListener {
    public final RateMyAppPart1Fragment fragment;

    public RateMyAppPart1ClickListener(RateMyAppPart1Fragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        // Other ids are ignored, and nothing is reported while the fragment is detached.
        switch (v.getId()) {
            case R.id.tvRateMyAppPart1Yes:
                ProgressCallback startListener = fragment.listener;
                if (startListener != null) {
                    startListener.onStarted();
                }
                break;
            case R.id.tvRateMyAppPart1Later:
                RateMyAppPart1Fragment f = fragment;
                ProgressCallback callback = f.listener;
                if (callback != null) {
                    // Later reports pause before reset, and only when a listener is attached.
                    callback.onPaused();
                    f.listener.onReset();
                }
                break;
        }
    }
}
