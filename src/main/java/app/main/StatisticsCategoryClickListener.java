/*
 * Turns a tap on a statistics category tile into a category code and reports it to the fragment's
 * mainFragmentListener. StatisticsCategoryLongClickListener repeats the same id-to-code table. The
 * two must change together, or a tap and a long press would name different categories.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

public class StatisticsCategoryClickListener implements View.OnClickListener {

    public final StatisticsFragment fragment;

    public StatisticsCategoryClickListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every switch branch assigns it, so Java treats it as definitely set.
        int category;

        // Codes 1 to 7 follow A, B, C, D, E, R, Tr. Any other view yields 0, which is still passed
        // on.
        switch(v.getId()){
            case R.id.clFragmentMainStatisticsCatA: category = 1; break;
            case R.id.clFragmentMainStatisticsCatB: category = 2; break;
            case R.id.clFragmentMainStatisticsCatC: category = 3; break;
            case R.id.clFragmentMainStatisticsCatD: category = 4; break;
            case R.id.clFragmentMainStatisticsCatE: category = 5; break;
            case R.id.clFragmentMainStatisticsCatR: category = 6; break;
            case R.id.clFragmentMainStatisticsCatTr: category = 7; break;
            default: category = 0;
        }

        // Without a listener the click does nothing.
        if(fragment.mainFragmentListener != null) {
            fragment.mainFragmentListener.onStatisticsCategoryChosen(category);
        }
    }
}
