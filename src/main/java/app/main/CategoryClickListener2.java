package app.main;

import android.view.View;

public class CategoryClickListener2 implements View.OnClickListener {
    public final MainStudyModeFragment fragment;

    public CategoryClickListener2(MainStudyModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is passed on as the category, so view ids act as category
        // identifiers.
        fragment.onStudyModeCategorySelected(v.getId());
    }
}
