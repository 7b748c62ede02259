/*
 * Inflates the second rating screen and keeps its star bar, comment field and three text views. It
 * attaches a RatingChangeListener to the stars and one RateMyAppPart2ClickListener to both action
 * texts, each built with this fragment. The host is captured as IRateMyAppFragmentContainer in
 * onAttach and cleared in onDetach. Those listeners can therefore reach it only while the fragment
 * is attached.
 */
package app.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvolin.chestionareauto.R;

/**
 * Second rating step: stars and an optional comment; Continue and Later reach the host as
 * IRateMyAppFragmentContainer calls.
 */
public class RateMyAppPart2Fragment extends Fragment {
    /**
     * The same instance handles both continueView and laterView.
     */
    public View.OnClickListener clickListener;

    /**
     * Null before onAttach and after onDetach. An attaching context that lacks the interface
     * throws a RuntimeException instead.
     */
    public IRateMyAppFragmentContainer listener;

    public RatingBar ratingBar;
    public EditText commentInput;
    /**
     * No listener is attached to thanksView here.
     */
    public TextView thanksView;
    public TextView continueView;
    public TextView laterView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rate_my_app_part2, container, false);
        ratingBar = root.findViewById(R.id.rbRateMyAppPart2);
        commentInput = root.findViewById(R.id.etRateMyAppPart2Comment);
        thanksView = root.findViewById(R.id.tvRateMyAppPart2Thanks);
        continueView = root.findViewById(R.id.tvRateMyAppPart2Continue);
        laterView = root.findViewById(R.id.tvRateMyAppPart2Later);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        clickListener = new RateMyAppPart2ClickListener(this);
        continueView.setOnClickListener(clickListener);
        laterView.setOnClickListener(clickListener);
        return root;
    }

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
        listener = null;
    }
}
