/*
 * Dialog button listener paired with NewSessionListener. It keeps the active session and reopens
 * it with activeSessionId, whereas the other deactivates that session and passes 0.
 */
package app.main;

import android.content.DialogInterface;

public class ResumeSessionListener implements DialogInterface.OnClickListener {
    public final MainStudyModeFragment fragment;

    public ResumeSessionListener(MainStudyModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing when the fragment has no callback. Otherwise it resumes the active
        // session of the selected category.
        if (fragment.callback != null)
            fragment.callback.startStudySession(fragment.selectedCategory, fragment.activeSessionId);
    }
}
