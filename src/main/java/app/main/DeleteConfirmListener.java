package app.main;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MainStudyModeFragment fragment;

    public DeleteConfirmListener(MainStudyModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing when the fragment has no callback. Otherwise it restarts the selected
        // category with the current session id.
        if (fragment.callback != null)
            fragment.callback.startStudySession(fragment.selectedCategory, fragment.activeSessionId);
    }
}
