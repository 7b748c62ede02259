package app.main;

import android.view.View;

public class TrafficSignToolsClickListener implements View.OnClickListener
{
    public final TrafficSignGroupsFragment fragment;
    
    public TrafficSignToolsClickListener(TrafficSignGroupsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override 
    public void onClick(View view)
    {
        // Does nothing when the fragment has no listener; otherwise calls onExamRequested.
        if (fragment.listener != null)
            fragment.listener.onExamRequested();
    }
}
