package app.main;

import android.view.View;

/**
 * The back button on the road code screen asks the host for the legislation tab root.
 */
public class MainRoadCodeBackListener implements View.OnClickListener {

	public final MainRoadCodeFragment fragment;

	public MainRoadCodeBackListener(final MainRoadCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {

		final MainFragmentCallback callback = fragment.container;

		// Null after the fragment detaches; the tap is then ignored.
		if (callback != null) {
			callback.onLegislationRequested();
		}
	}
}
