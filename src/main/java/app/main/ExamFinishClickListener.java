/*
 * Click listener with the same effect as ExamBackClickListener. It keeps one ExamModeActivity and
 * finishes it with its result on every click, whichever view fires.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.ExamModeActivity;

public class ExamFinishClickListener implements View.OnClickListener
{
    public final ExamModeActivity activity;
    
    public ExamFinishClickListener(ExamModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override 
    public void onClick(View view)
    {
        // Delegates to the static ExamModeActivity.callFinishWithResult with the activity held since
        // construction.
        ExamModeActivity.callFinishWithResult(activity);
    }
}
