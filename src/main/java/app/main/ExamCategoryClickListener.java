/*
 * Turns a tap on an exam category row into that row's number through categoryIndexForId and passes
 * it to the host's onExamCategoryChosen, skipping the call when detached.
 */
package app.main;

import android.view.View;

public class ExamCategoryClickListener implements View.OnClickListener {
    public final ExamModeFragment fragment;

    public ExamCategoryClickListener(ExamModeFragment fragment) { this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        int category = fragment.categoryIndexForId(v.getId());
        MainFragmentCallback listener = fragment.listener;
        if (listener != null) listener.onExamCategoryChosen(category);
    }
}
