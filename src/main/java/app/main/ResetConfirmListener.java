/*
 * Handles the reset confirmation without checking which button fired: it deletes exam and study
 * statistics for the fragment's selected category, deactivates that category's study sessions,
 * then notifies the fragment's listener when one is set.
 */
package app.main;

import android.content.DialogInterface;

public class ResetConfirmListener implements DialogInterface.OnClickListener {

    public final StatisticsFragment fragment;

    public ResetConfirmListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExamModeStatistics.deleteByCategory(fragment.selectedCategory, fragment.getContext());

        StudyModeStatistics.deleteByCategory(fragment.selectedCategory, fragment.getContext());

        StudySession.deactivateCategorySessions(fragment.selectedCategory, fragment.getContext());
        if(fragment.mainFragmentListener != null) {
            fragment.mainFragmentListener.onStatisticsReset();
        }
    }
}
