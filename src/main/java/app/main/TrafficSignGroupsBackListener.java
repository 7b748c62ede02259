/*
 * Back listener for the traffic sign groups screen. It reads the fragment's listener at click time
 * and asks it for the legislation root, so a listener cleared later is honoured.
 */
package app.main;

import android.view.View;

public class TrafficSignGroupsBackListener implements View.OnClickListener
{
    public final TrafficSignGroupsFragment fragment;
    
    public TrafficSignGroupsBackListener(TrafficSignGroupsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override 
    public void onClick(View view)
    {
        // Does nothing when the fragment has no listener; otherwise calls onLegislationRequested.
        if (fragment.listener != null)
            fragment.listener.onLegislationRequested();
    }
}
