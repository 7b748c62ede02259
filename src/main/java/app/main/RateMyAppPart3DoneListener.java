/*
 * Reads the fragment's container when clicked, not at construction, and does nothing when it is
 * null. A tap while no host is set is therefore dropped.
 */
package app.main;

import android.view.View;

/**
 * Done on the last rating screen asks the host to close the flow.
 */
public class RateMyAppPart3DoneListener implements View.OnClickListener {

	public final RateMyAppPart3Fragment fragment;

	public RateMyAppPart3DoneListener(final RateMyAppPart3Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		final IRateMyAppFragmentContainer callback = fragment.container;

		if (callback != null) {
			callback.closeRating();
		}
	}
}
