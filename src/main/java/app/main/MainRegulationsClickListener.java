package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

/**
 * Turns a tap on one of the regulations chapter or annex rows into a page number and hands it to
 * the host through openTrafficRulesChapter.
 */
public class MainRegulationsClickListener implements View.OnClickListener {
    public final MainRegulationsFragment fragment;

    public MainRegulationsClickListener(final MainRegulationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // An id not listed below leaves page at 0, and openTrafficRulesChapter(0) is still called.
        int page = 0;
        switch (view.getId()) {
            case R.id.clFragmentMainRegulationsChapter01: page = 1059; break;
            case R.id.clFragmentMainRegulationsChapter02: page = 1108; break;
            case R.id.clFragmentMainRegulationsChapter03: page = 1206; break;
            case R.id.clFragmentMainRegulationsChapter04: page = 1253; break;
            case R.id.clFragmentMainRegulationsChapter05: page = 1494; break;
            case R.id.clFragmentMainRegulationsChapter06: page = 1941; break;
            case R.id.clFragmentMainRegulationsChapter07: page = 1974; break;
            case R.id.clFragmentMainRegulationsChapter08: page = 2160; break;

            case R.id.clFragmentMainRegulationsAnnex1A: page = 2191; break;
            case R.id.clFragmentMainRegulationsAnnex1B: page = 2334; break;
            case R.id.clFragmentMainRegulationsAnnex1C: page = 2369; break;
            case R.id.clFragmentMainRegulationsAnnex1D: page = 2399; break;
            case R.id.clFragmentMainRegulationsAnnex1E: page = 2430; break;
            case R.id.clFragmentMainRegulationsAnnex1F: page = 2460; break;
        }

        // The container is null once the fragment has detached, so a late tap is dropped.
        final MainFragmentCallback callback = fragment.container;

        if (callback != null) {
            callback.openTrafficRulesChapter(page);
        }
    }
}
