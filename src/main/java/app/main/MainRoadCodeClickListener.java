/*
 * Maps a tap on one of the road code chapter rows, or on its annex, to a page number and passes it
 * to the host's openTrafficRulesChapter.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

public class MainRoadCodeClickListener implements View.OnClickListener {
    public final MainRoadCodeFragment fragment;

    public MainRoadCodeClickListener(final MainRoadCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // An id not listed below leaves page at 0, and openTrafficRulesChapter(0) is still called.
        int page = 0;
        // Pages rise with chapter order, from 2 for chapter 1 to 1027 for the annex; each case
        // must match a row id in the road code layout.
        switch (view.getId()) {
            case R.id.clFragmentMainRoadCodeChapter01: page = 2; break;
            case R.id.clFragmentMainRoadCodeChapter02: page = 77; break;
            case R.id.clFragmentMainRoadCodeChapter03: page = 172; break;
            case R.id.clFragmentMainRoadCodeChapter04: page = 290; break;
            case R.id.clFragmentMainRoadCodeChapter05: page = 339; break;
            case R.id.clFragmentMainRoadCodeChapter06: page = 566; break;
            case R.id.clFragmentMainRoadCodeChapter07: page = 601; break;
            case R.id.clFragmentMainRoadCodeChapter08: page = 915; break;
            case R.id.clFragmentMainRoadCodeChapter09: page = 934; break;
            case R.id.clFragmentMainRoadCodeChapter10: page = 1000; break;
            case R.id.clFragmentMainRoadCodeAnnex01: page = 1027; break;
        }

        // Read at tap time; it is null once the fragment has detached, and the tap is then
        // dropped.
        final MainFragmentCallback callback = fragment.container;

        if (callback != null) {
            callback.openTrafficRulesChapter(page);
        }
    }
}
