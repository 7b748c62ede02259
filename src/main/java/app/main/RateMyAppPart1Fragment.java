/*
 * Inflates two text choices, Yes and Later, and sends their taps through one
 * RateMyAppPart1ClickListener, which reads this fragment's listener field. onAttach fills that
 * field from the host and onDetach clears it, so taps after detaching reach no callback. The
 * fragment keeps no other state; every decision is made by the host methods the click listener
 * calls.
 */
package app.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvolin.chestionareauto.R;

/**
 * First rating prompt; its Yes and Later choices reach the host as IRateMyAppFragmentContainer
 * calls.
 */
public class RateMyAppPart1Fragment extends Fragment {
    public View.OnClickListener clickListener;

    public IRateMyAppFragmentContainer listener;

    public TextView yesView;
    public TextView laterView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both views share one listener instance, which tells them apart by view id; this layout
        // must contain both ids, or setOnClickListener throws on a null view.
        View root = inflater.inflate(R.layout.fragment_rate_my_app_part1, container, false);
        yesView = root.findViewById(R.id.tvRateMyAppPart1Yes);
        laterView = root.findViewById(R.id.tvRateMyAppPart1Later);
        clickListener = new RateMyAppPart1ClickListener(this);
        yesView.setOnClickListener(clickListener);
        laterView.setOnClickListener(clickListener);
        return root;
    }

    /**
     * The host must implement IRateMyAppFragmentContainer, otherwise attaching throws a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IRateMyAppFragmentContainer) listener = (IRateMyAppFragmentContainer) context;
        else
            throw new RuntimeException(context.toString() + " must implement IRateMyAppFragmentContainer");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The click listener's null checks rely on this reset to avoid calling a detached host.
        listener = null;
    }
}
