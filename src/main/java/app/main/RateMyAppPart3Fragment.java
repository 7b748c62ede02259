/*
 * Shows the third rate-app screen: a single done text whose tap is handled by a
 * RateMyAppPart3DoneListener built with this fragment. onAttach stores the host as an
 * IRateMyAppFragmentContainer in container, and onDetach sets it back to null.
 */
package app.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvolin.chestionareauto.R;

public class RateMyAppPart3Fragment extends Fragment {

	/**
	 * Null before onAttach and after onDetach, so any code reading it needs to check for null
	 * first.
	 */
	public IRateMyAppFragmentContainer container;

	public TextView doneText;
	public View.OnClickListener clickListener;

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_rate_my_app_part3, container, false);

		doneText = view.findViewById(R.id.tvRateMyAppPart3Done);
		clickListener = new RateMyAppPart3DoneListener(this);
		doneText.setOnClickListener(clickListener);

		return view;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// The host activity must implement IRateMyAppFragmentContainer; any other host fails at
		// attach time.
		if (!(context instanceof IRateMyAppFragmentContainer)) {
			throw new RuntimeException(context.toString() + " must implement IRateMyAppFragmentContainer");
		}
		this.container = (IRateMyAppFragmentContainer) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.container = null;
	}
}
