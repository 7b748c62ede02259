/*
 * Shows the road code menu: a back button and eleven rows, ten chapters and one annex.
 * onCreateView inflates the layout, gives the back button a MainRoadCodeBackListener that calls
 * the host's onLegislationRequested, and gives every row one shared MainRoadCodeClickListener that
 * maps the row's id to a page. Both listeners read the host from the container field at tap time;
 * onAttach sets the field and onDetach clears it, so a tap after detaching is ignored.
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

public class MainRoadCodeFragment extends Fragment {

	/**
	 * Host callback; it is null before onAttach and after onDetach, and both listeners check for
	 * that before using it.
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
	public ConstraintLayout chapter09Layout;
	public ConstraintLayout chapter10Layout;
	public ConstraintLayout annex01Layout;
	public View.OnClickListener chapterListener;

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_main_road_code, container, false);

		backButton = view.findViewById(R.id.vFragmentMainRoadCodeBack);
		chapter01Layout = view.findViewById(R.id.clFragmentMainRoadCodeChapter01);
		chapter02Layout = view.findViewById(R.id.clFragmentMainRoadCodeChapter02);
		chapter03Layout = view.findViewById(R.id.clFragmentMainRoadCodeChapter03);
		chapter04Layout = view.findViewById(R.id.clFragmentMainRoadCodeChapter04);
		chapter05Layout = view.findViewById(R.id.clFragmentMainRoadCodeChapter05);
		chapter06Layout = view.findViewById(R.id.clFragmentMainRoadCodeChapter06);
		chapter07Layout = view.findViewById(R.id.clFragmentMainRoadCodeChapter07);
		chapter08Layout = view.findViewById(R.id.clFragmentMainRoadCodeChapter08);
		chapter09Layout = view.findViewById(R.id.clFragmentMainRoadCodeChapter09);
		chapter10Layout = view.findViewById(R.id.clFragmentMainRoadCodeChapter10);
		annex01Layout = view.findViewById(R.id.clFragmentMainRoadCodeAnnex01);

		// The listeners hold the fragment rather than the host, so a host set by a later attach is
		// picked up without rebuilding them.
		backListener = new MainRoadCodeBackListener(this);

		backButton.setOnClickListener(backListener);

		// Shared by all eleven rows, which it tells apart by view id.
		chapterListener = new MainRoadCodeClickListener(this);

		chapter01Layout.setOnClickListener(chapterListener);
		chapter02Layout.setOnClickListener(chapterListener);
		chapter03Layout.setOnClickListener(chapterListener);
		chapter04Layout.setOnClickListener(chapterListener);
		chapter05Layout.setOnClickListener(chapterListener);
		chapter06Layout.setOnClickListener(chapterListener);
		chapter07Layout.setOnClickListener(chapterListener);
		chapter08Layout.setOnClickListener(chapterListener);
		chapter09Layout.setOnClickListener(chapterListener);
		chapter10Layout.setOnClickListener(chapterListener);
		annex01Layout.setOnClickListener(chapterListener);

		return view;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// Any other kind of host fails at attach time with a RuntimeException.
		if (!(context instanceof MainFragmentCallback)) {
			throw new RuntimeException(context.toString() + " must implement MainFragmentCallback");
		}
		this.container = (MainFragmentCallback) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		container = null;
	}
}
