package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

public class LegislationClickListener implements View.OnClickListener {
    public final MainLegislationFragment fragment;

    public LegislationClickListener(MainLegislationFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        MainLegislationFragment f = fragment;
        int id = v.getId();
        MainFragmentCallback c = f.listener;
        // Nothing happens while detached or for unlisted ids; each of the three tiles maps to
        // exactly one host callback.
        if (c != null) {
            switch (id) {
                case R.id.clFragmentMainLegislationRoadCode:
                    c.onRoadCodeRequested();
                    break;
                case R.id.clFragmentMainLegislationRegulations:
                    c.onRegulationsRequested();
                    break;
                case R.id.clFragmentMainLegislationTrafficSigns:
                    c.onTrafficSignGroupsRequested();
                    break;
            }
        }
    }
}
