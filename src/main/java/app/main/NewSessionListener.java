/*
 * Dialog button listener that ends the fragment's active study session and starts a fresh one for
 * the selected category. It ignores which button was pressed.
 */
package app.main;

import android.content.DialogInterface;

public class NewSessionListener implements DialogInterface.OnClickListener {
    public final MainStudyModeFragment fragment;

    public NewSessionListener(MainStudyModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The old session is deactivated first. The category then restarts with session id 0
        // instead of the old id.
        StudySession.deactivateSession(fragment.activeSessionId, fragment.getContext());
        // Deactivation has already run even without a callback, so the old session ends even
        // though nothing new starts.
        if (fragment.callback != null)
            fragment.callback.startStudySession(fragment.selectedCategory, 0);
    }
}
