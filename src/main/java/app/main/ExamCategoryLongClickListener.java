/*
 * Records the long-tapped row's category in selectedCategory and then opens the delete dialog,
 * whose confirm handler reads that value.
 */
package app.main;

import android.view.View;

public class ExamCategoryLongClickListener implements View.OnLongClickListener {
    public final ExamModeFragment fragment;

    public ExamCategoryLongClickListener(ExamModeFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onLongClick(View v) {
        fragment.selectedCategory = fragment.categoryIndexForId(v.getId());
        fragment.deleteDialog.show();
        // Returning true consumes the long tap, so no ordinary click follows it.
        return true;
    }
}
