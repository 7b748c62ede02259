package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

/**
 * Maps a traffic-sign group tile to a number from 1 to 15 and passes it to onSessionChosen as a
 * long.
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
        int sessionId = 0;
        // The numbers do not follow the case order: Warning is 1 and Priority is 2. Each tile id
        // must keep its own number, because the receiver only sees the number.
        switch (view.getId())
        {
            case R.id.clFragmentMainTrafficSignGroupsPriority:
                sessionId = 2;
                break;
            case R.id.clFragmentMainTrafficSignGroupsWarning:
                sessionId = 1;
                break;
            case R.id.clFragmentMainTrafficSignGroupsRestriction:
                sessionId = 3;
                break;
            case R.id.clFragmentMainTrafficSignGroupsObligation:
                sessionId = 4;
                break;
            case R.id.clFragmentMainTrafficSignGroupsOrientation:
                sessionId = 5;
                break;
            case R.id.clFragmentMainTrafficSignGroupsInformation:
                sessionId = 6;
                break;
            case R.id.clFragmentMainTrafficSignGroupsTouristic:
                sessionId = 7;
                break;
            case R.id.clFragmentMainTrafficSignGroupsAdditional:
                sessionId = 8;
                break;
            case R.id.clFragmentMainTrafficSignGroupsLight:
                sessionId = 9;
                break;
            case R.id.clFragmentMainTrafficSignGroupsRailroad:
                sessionId = 10;
                break;
            case R.id.clFragmentMainTrafficSignGroupsMilestones:
                sessionId = 11;
                break;
            case R.id.clFragmentMainTrafficSignGroupsTemporary:
                sessionId = 12;
                break;
            case R.id.clFragmentMainTrafficSignGroupsWIP:
                sessionId = 13;
                break;
            case R.id.clFragmentMainTrafficSignGroupsStreetMarkings:
                sessionId = 14;
                break;
            case R.id.clFragmentMainTrafficSignGroupsPolice:
                sessionId = 15;
                break;
        }
        // Unknown ids leave 0 and nothing is sent. Nothing happens without a listener either.
        if (fragment.listener != null && sessionId != 0)
            fragment.listener.onSessionChosen((long) sessionId);
    }
}
