package app.main;

import android.view.View;

import com.talvolin.chestionareauto.ExamModeActivity;

public class ExamStartClickListener implements View.OnClickListener
{
    public final ExamModeActivity activity;
    
    public ExamStartClickListener(ExamModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override 
    public void onClick(View view)
    {
        // Delegates to the static ExamModeActivity.finishWithResult with the activity held since
        // construction.
        ExamModeActivity.finishWithResult(activity);
    }
}
