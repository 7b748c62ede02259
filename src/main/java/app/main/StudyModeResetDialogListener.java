/*
 * Runs when Yes is pressed in the reset dialog. It deletes the study statistics of the
 * long-pressed category, deactivates that category's study sessions, then notifies the host
 * through onStatisticsReset.
 */
package app.main;

import android.content.DialogInterface;

public class StudyModeResetDialogListener implements DialogInterface.OnClickListener
{
    public final MainStudyModeFragment fragment;
    
    public StudyModeResetDialogListener(MainStudyModeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        StudyModeStatistics.deleteByCategory(fragment.longPressedCategory, fragment.getContext());
        StudySession.deactivateCategorySessions(fragment.longPressedCategory, fragment.getContext());
        if (fragment.callback != null)
            fragment.callback.onStatisticsReset();
    }
}
