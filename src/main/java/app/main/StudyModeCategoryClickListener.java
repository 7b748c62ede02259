/*
 * Click listener with no state besides its fragment. It forwards each click to
 * MainStudyModeFragment.onStudyModeCategorySelected.
 */
package app.main;

import android.view.View;

public class StudyModeCategoryClickListener implements View.OnClickListener {
    public final MainStudyModeFragment fragment;

    public StudyModeCategoryClickListener(MainStudyModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is passed on as the category, so view ids act as category
        // identifiers.
        fragment.onStudyModeCategorySelected(v.getId());
    }
}
