/*
 * Handles a long press on a statistics category tile. It maps the tile to the same code as
 * StatisticsCategoryClickListener, stores it on the fragment and opens the fragment's
 * deleteDialog. An unknown view stores 0 and still opens the dialog.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

public class StatisticsCategoryLongClickListener implements View.OnLongClickListener {

    public final StatisticsFragment fragment;

    public StatisticsCategoryLongClickListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        int category;

        // Example: a long press on clFragmentMainStatisticsCatB sets selectedCategory to 2 before
        // the dialog appears.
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

        // Must be set before the dialog opens, because the reset confirmation reads it.
        fragment.selectedCategory = category;
        fragment.deleteDialog.show();

        // Returning true consumes the long press, so a normal click does not also fire.
        return true;
    }
}
