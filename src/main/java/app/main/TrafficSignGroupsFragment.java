/*
 * Shows fifteen traffic sign group entries plus a back control and hands their taps to two
 * listener objects. onCreateView inflates the layout and finds every entry. It installs a
 * TrafficSignGroupsBackListener on the back view and one shared TrafficSignGroupsClickListener on
 * all fifteen groups. Both listeners are given this fragment, through which they can reach the
 * host callback in listener. That callback is set in onAttach, which rejects any host not
 * implementing MainFragmentCallback, and cleared in onDetach.
 */
package app.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.talvolin.chestionareauto.R;

public class TrafficSignGroupsFragment extends Fragment {
    /**
     * Both listeners are created in onCreateView and stay null until then.
     */
    public View.OnClickListener backClickListener;
    public View.OnClickListener groupClickListener;

    /**
     * Host callback; it is null before onAttach and after onDetach, so code that uses it must
     * check for null.
     */
    public MainFragmentCallback listener;

    public View backButton;

    /**
     * One field per group entry; each holds the view found in onCreateView and serves to receive
     * the shared click listener.
     */
    public ConstraintLayout warningGroup;
    public ConstraintLayout priorityGroup;
    public ConstraintLayout restrictionGroup;
    public ConstraintLayout obligationGroup;
    public ConstraintLayout orientationGroup;
    public ConstraintLayout informationGroup;
    public ConstraintLayout touristicGroup;
    public ConstraintLayout additionalGroup;
    public ConstraintLayout lightGroup;
    public ConstraintLayout railroadGroup;
    public ConstraintLayout milestonesGroup;
    public ConstraintLayout temporaryGroup;
    public ConstraintLayout wipGroup;
    public ConstraintLayout streetMarkingsGroup;
    public ConstraintLayout policeGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each lookup result is used without a null check, so the layout must contain every id listed
     * here; a missing one makes the setOnClickListener call below throw a NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_traffic_sign_groups, container, false);
        backButton = root.findViewById(R.id.vFragmentMainTrafficSignGroupsBack);
        warningGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsWarning);
        priorityGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsPriority);
        restrictionGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsRestriction);
        obligationGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsObligation);
        orientationGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsOrientation);
        informationGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsInformation);
        touristicGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsTouristic);
        additionalGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsAdditional);
        lightGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsLight);
        railroadGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsRailroad);
        milestonesGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsMilestones);
        temporaryGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsTemporary);
        wipGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsWIP);
        streetMarkingsGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsStreetMarkings);
        policeGroup = root.findViewById(R.id.clFragmentMainTrafficSignGroupsPolice);
        // The back control gets its own listener object, separate from the group listener.
        backClickListener = new TrafficSignGroupsBackListener(this);
        backButton.setOnClickListener(backClickListener);
        // A single instance serves all fifteen groups, so any per-group behaviour has to come from
        // the View passed to its onClick.
        groupClickListener = new TrafficSignGroupsClickListener(this);
        warningGroup.setOnClickListener(groupClickListener);
        priorityGroup.setOnClickListener(groupClickListener);
        restrictionGroup.setOnClickListener(groupClickListener);
        obligationGroup.setOnClickListener(groupClickListener);
        orientationGroup.setOnClickListener(groupClickListener);
        informationGroup.setOnClickListener(groupClickListener);
        touristicGroup.setOnClickListener(groupClickListener);
        additionalGroup.setOnClickListener(groupClickListener);
        lightGroup.setOnClickListener(groupClickListener);
        railroadGroup.setOnClickListener(groupClickListener);
        milestonesGroup.setOnClickListener(groupClickListener);
        temporaryGroup.setOnClickListener(groupClickListener);
        wipGroup.setOnClickListener(groupClickListener);
        streetMarkingsGroup.setOnClickListener(groupClickListener);
        policeGroup.setOnClickListener(groupClickListener);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of the wrong type fails here at attach time rather than at the first tap.
        if (context instanceof MainFragmentCallback) listener = (MainFragmentCallback) context;
        else
            throw new RuntimeException(context.toString() + " must implement MainFragmentCallback");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to a detached host.
        listener = null;
    }
}
