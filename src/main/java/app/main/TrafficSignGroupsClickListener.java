/*
 * Handles taps on the traffic-sign group tiles of TrafficSignGroupsFragment. It reads the tapped
 * view's id, picks the matching group number and calls the fragment's listener. The fragment
 * itself is used only to reach that listener.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

/**
 * Maps a traffic-sign group tile to a number from 1 to 15 and passes it to openTrafficSignGroup as
 * a long.
 */
public class TrafficSignGroupsClickListener implements View.OnClickListener
{
    public final TrafficSignGroupsFragment fragment;
    
    public TrafficSignGroupsClickListener(TrafficSignGroupsFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override 
    public void onClick(View view)
    {
        // 0 is the no-match value. The switch has no default, so a view whose id is not listed
        // keeps 0.
        int groupId = 0;
        switch (view.getId())
        {
            // The case order does not follow the numbers: Priority gives 2 and Warning gives 1,
            // and the rest run from 3 to 15 in order.
            case R.id.clFragmentMainTrafficSignGroupsPriority:
                groupId = 2;
                break;
            case R.id.clFragmentMainTrafficSignGroupsWarning:
                groupId = 1;
                break;
            case R.id.clFragmentMainTrafficSignGroupsRestriction:
                groupId = 3;
                break;
            case R.id.clFragmentMainTrafficSignGroupsObligation:
                groupId = 4;
                break;
            case R.id.clFragmentMainTrafficSignGroupsOrientation:
                groupId = 5;
                break;
            case R.id.clFragmentMainTrafficSignGroupsInformation:
                groupId = 6;
                break;
            case R.id.clFragmentMainTrafficSignGroupsTouristic:
                groupId = 7;
                break;
            case R.id.clFragmentMainTrafficSignGroupsAdditional:
                groupId = 8;
                break;
            case R.id.clFragmentMainTrafficSignGroupsLight:
                groupId = 9;
                break;
            case R.id.clFragmentMainTrafficSignGroupsRailroad:
                groupId = 10;
                break;
            case R.id.clFragmentMainTrafficSignGroupsMilestones:
                groupId = 11;
                break;
            case R.id.clFragmentMainTrafficSignGroupsTemporary:
                groupId = 12;
                break;
            case R.id.clFragmentMainTrafficSignGroupsWIP:
                groupId = 13;
                break;
            case R.id.clFragmentMainTrafficSignGroupsStreetMarkings:
                groupId = 14;
                break;
            case R.id.clFragmentMainTrafficSignGroupsPolice:
                groupId = 15;
                break;
        }
        // Nothing is opened when the fragment has no listener or the tile was not matched. A tap
        // on Railroad, for example, reaches openTrafficSignGroup(10L).
        if (fragment.listener != null && groupId != 0)
            fragment.listener.openTrafficSignGroup(groupId);
    }
}
