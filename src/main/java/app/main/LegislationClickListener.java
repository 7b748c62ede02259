/*
 * Maps taps on the three legislation entries (road code, regulations and traffic signs) to the
 * matching host callback request. Nothing happens when the fragment has no listener or the id
 * matches none of the three.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

public class LegislationClickListener implements View.OnClickListener {
    public final MainLegislationFragment fragment;

    public LegislationClickListener(MainLegislationFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        // Read once per tap, so the null check and whichever branch runs use the same reference.
        MainFragmentCallback callback = fragment.listener;
        if (callback != null) {
            switch (v.getId()) {
                case R.id.clFragmentMainLegislationRoadCode:
                    callback.onRoadCodeRequested();
                    break;
                case R.id.clFragmentMainLegislationRegulations:
                    callback.onRegulationsRequested();
                    break;
                case R.id.clFragmentMainLegislationTrafficSigns:
                    callback.onTrafficSignGroupsRequested();
                    break;
            }
        }
    }
}
