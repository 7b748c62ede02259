/*
 * Shows the regulations menu: a back button and fourteen rows, eight chapters plus annexes 1A to
 * 1F. onCreateView inflates the layout, gives the back button its own listener, and gives every
 * row one shared MainRegulationsClickListener that maps the tapped row's id to a page. That
 * listener reads the host from the container field at tap time; onAttach sets the field and
 * onDetach clears it, so a tap after detaching reaches no host.
 */
package app.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.talvolin.chestionareauto.R;

public class MainRegulationsFragment extends Fragment {

	/**
	 * Host activity as a MainFragmentCallback; it is null before onAttach and after onDetach, and
	 * MainRegulationsClickListener checks for null before calling it.
	 */
	public MainFragmentCallback container;

	public View backButton;
	public View.OnClickListener backListener;
	public ConstraintLayout chapter01Layout;
	public ConstraintLayout chapter02Layout;
	public ConstraintLayout chapter03Layout;
	public ConstraintLayout chapter04Layout;
	public ConstraintLayout chapter05Layout;
	public ConstraintLayout chapter06Layout;
	public ConstraintLayout chapter07Layout;
	public ConstraintLayout chapter08Layout;
	public ConstraintLayout annex1ALayout;
	public ConstraintLayout annex1BLayout;
	public ConstraintLayout annex1CLayout;
	public ConstraintLayout annex1DLayout;
	public ConstraintLayout annex1ELayout;
	public ConstraintLayout annex1FLayout;
	public View.OnClickListener chapterListener;

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_main_regulations, container, false);

		backButton = view.findViewById(R.id.vFragmentMainRegulationsBack);
		chapter01Layout = view.findViewById(R.id.clFragmentMainRegulationsChapter01);
		chapter02Layout = view.findViewById(R.id.clFragmentMainRegulationsChapter02);
		chapter03Layout = view.findViewById(R.id.clFragmentMainRegulationsChapter03);
		chapter04Layout = view.findViewById(R.id.clFragmentMainRegulationsChapter04);
		chapter05Layout = view.findViewById(R.id.clFragmentMainRegulationsChapter05);
		chapter06Layout = view.findViewById(R.id.clFragmentMainRegulationsChapter06);
		chapter07Layout = view.findViewById(R.id.clFragmentMainRegulationsChapter07);
		chapter08Layout = view.findViewById(R.id.clFragmentMainRegulationsChapter08);
		annex1ALayout = view.findViewById(R.id.clFragmentMainRegulationsAnnex1A);
		annex1BLayout = view.findViewById(R.id.clFragmentMainRegulationsAnnex1B);
		annex1CLayout = view.findViewById(R.id.clFragmentMainRegulationsAnnex1C);
		annex1DLayout = view.findViewById(R.id.clFragmentMainRegulationsAnnex1D);
		annex1ELayout = view.findViewById(R.id.clFragmentMainRegulationsAnnex1E);
		annex1FLayout = view.findViewById(R.id.clFragmentMainRegulationsAnnex1F);

		// The listeners receive the fragment itself rather than the host, so they read the current
		// container value when a tap happens.
		backListener = new MainRegulationsBackListener(this);

		backButton.setOnClickListener(backListener);


		// One instance serves all fourteen rows and tells them apart by view id, so each row's id
		// must match a case in MainRegulationsClickListener, or the tap opens page 0.
		chapterListener = new MainRegulationsClickListener(this);

		chapter01Layout.setOnClickListener(chapterListener);
		chapter02Layout.setOnClickListener(chapterListener);
		chapter03Layout.setOnClickListener(chapterListener);
		chapter04Layout.setOnClickListener(chapterListener);
		chapter05Layout.setOnClickListener(chapterListener);
		chapter06Layout.setOnClickListener(chapterListener);
		chapter07Layout.setOnClickListener(chapterListener);
		chapter08Layout.setOnClickListener(chapterListener);
		annex1ALayout.setOnClickListener(chapterListener);
		annex1BLayout.setOnClickListener(chapterListener);
		annex1CLayout.setOnClickListener(chapterListener);
		annex1DLayout.setOnClickListener(chapterListener);
		annex1ELayout.setOnClickListener(chapterListener);
		annex1FLayout.setOnClickListener(chapterListener);

		return view;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// A host that is not a MainFragmentCallback fails here with a RuntimeException instead of
		// at the first tap.
		if (!(context instanceof MainFragmentCallback)) {
			throw new RuntimeException(context.toString() + " must implement MainFragmentCallback");
		}
		this.container = (MainFragmentCallback) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that a tap arriving after detach finds null and skips the callback.
		container = null;
	}
}
