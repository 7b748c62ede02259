/*
 * Inflates the legislation tab, finds its three tiles and gives all of them one
 * LegislationClickListener, which must tell the tiles apart on its own. The host is captured as
 * MainFragmentCallback in onAttach and dropped in onDetach, so code reaching listener must allow
 * for null once the fragment is detached.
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

/**
 * Legislation tab root: road code, regulations and traffic signs tiles, wired to one shared click
 * listener.
 */
public class MainLegislationFragment extends Fragment {
    /**
     * Set only in onAttach. An attaching context that does not implement MainFragmentCallback
     * makes attach fail with a RuntimeException.
     */
    public MainFragmentCallback listener;

    public ConstraintLayout roadCodeLayout, regulationsLayout, trafficSignsLayout;
    public View.OnClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_legislation, container, false);

        roadCodeLayout = view.findViewById(R.id.clFragmentMainLegislationRoadCode);
        regulationsLayout = view.findViewById(R.id.clFragmentMainLegislationRegulations);
        trafficSignsLayout = view.findViewById(R.id.clFragmentMainLegislationTrafficSigns);

        // One instance serves all three tiles, and it is given this fragment rather than the host.
        clickListener = new LegislationClickListener(this);
        roadCodeLayout.setOnClickListener(clickListener);
        regulationsLayout.setOnClickListener(clickListener);
        trafficSignsLayout.setOnClickListener(clickListener);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainFragmentCallback) listener = (MainFragmentCallback) context;
        else
            throw new RuntimeException(context.toString() + " must implement MainFragmentCallback");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
