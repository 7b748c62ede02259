/*
 * Runs when the delete statistics dialog is confirmed: it deletes the stored statistics for the
 * fragment's selectedCategory, then tells the host through onStatisticsReset if a host is
 * attached.
 */
package app.main;

import android.content.DialogInterface;

public class DeleteStatisticsConfirmListener implements DialogInterface.OnClickListener {
    public final ExamModeFragment fragment;

    public DeleteStatisticsConfirmListener(ExamModeFragment fragment) { this.fragment = fragment;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExamModeStatistics.deleteByCategory(fragment.selectedCategory, fragment.getContext());
        MainFragmentCallback listener = fragment.listener;
        if (listener != null) listener.onStatisticsReset();
    }
}
