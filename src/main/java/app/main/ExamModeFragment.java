/*
 * Shows one row per exam category, each with an accuracy bar drawn as two weighted views, and
 * turns taps into host callbacks. onCreateView finds the seven category layouts and fourteen bar
 * views, puts one shared click listener and one shared long-click listener on every layout, and
 * builds a confirm dialog for deleting statistics. A tap reports the row's number from
 * categoryIndexForId to the host. A long tap stores that number in selectedCategory and shows the
 * dialog, whose Yes button deletes that category's statistics. updateAccuracyBars resizes the bars
 * from the statistics map, which is keyed by the same numbers, and runs on each resume.
 */
package app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.talvolin.chestionareauto.R;

public class ExamModeFragment extends Fragment {
    /**
     * Listener fields hold the shared instances created in onCreateView; each keeps this fragment
     * and reads listener or selectedCategory from it when the event fires, not when it is created.
     */
    public View.OnClickListener categoryClickListener;
    public View.OnLongClickListener categoryLongClickListener;
    public DialogInterface.OnClickListener deleteClickListener;

    /**
     * Host callback, set in onAttach and cleared in onDetach; every listener checks it for null
     * because events can arrive while the fragment is detached.
     */
    public MainFragmentCallback listener;

    /**
     * Raised once onCreateView has found every bar view, so updateAccuracyBars never touches view
     * fields before they are assigned.
     */
    public boolean viewsReady;
    /**
     * Category number chosen by the last long tap; the delete confirmation reads it, so it must be
     * written before deleteDialog is shown.
     */
    public int selectedCategory;
    /**
     * Accuracy per category, keyed by the numbers categoryIndexForId returns (1 to 7); while it is
     * null, no bars are drawn.
     */
    public SparseArray<CategoryAccuracy> statistics;
    /**
     * Built once per view creation and reused for every long tap on any row.
     */
    public AlertDialog deleteDialog;
    public ConstraintLayout catALayout;
    public ConstraintLayout catBLayout;
    public ConstraintLayout catCLayout;
    public ConstraintLayout catDLayout;
    public ConstraintLayout catELayout;
    public ConstraintLayout catRLayout;
    public ConstraintLayout catTrLayout;
    /**
     * Each category has a value view and a filler view; their layout weights split the row between
     * the accurate share and the wrong share.
     */
    public View accuracyValueCatA;
    public View accuracyFillerCatA;
    public View accuracyValueCatB;
    public View accuracyFillerCatB;
    public View accuracyValueCatC;
    public View accuracyFillerCatC;
    public View accuracyValueCatD;
    public View accuracyFillerCatD;
    public View accuracyValueCatE;
    public View accuracyFillerCatE;
    public View accuracyValueCatR;
    public View accuracyFillerCatR;
    public View accuracyValueCatTr;
    public View accuracyFillerCatTr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_main_exam_mode, container, false);
        catALayout = root.findViewById(R.id.clFragmentMainExamModeCatA);
        catBLayout = root.findViewById(R.id.clFragmentMainExamModeCatB);
        catCLayout = root.findViewById(R.id.clFragmentMainExamModeCatC);
        catDLayout = root.findViewById(R.id.clFragmentMainExamModeCatD);
        catELayout = root.findViewById(R.id.clFragmentMainExamModeCatE);
        catTrLayout = root.findViewById(R.id.clFragmentMainExamModeCatTr);
        catRLayout = root.findViewById(R.id.clFragmentMainExamModeCatR);
        accuracyValueCatA = root.findViewById(R.id.vFragmentMainExamModeAccuracyValueCatA);
        accuracyFillerCatA = root.findViewById(R.id.vFragmentMainExamModeAccuracyFillerCatA);
        accuracyValueCatB = root.findViewById(R.id.vFragmentMainExamModeAccuracyValueCatB);
        accuracyFillerCatB = root.findViewById(R.id.vFragmentMainExamModeAccuracyFillerCatB);
        accuracyValueCatC = root.findViewById(R.id.vFragmentMainExamModeAccuracyValueCatC);
        accuracyFillerCatC = root.findViewById(R.id.vFragmentMainExamModeAccuracyFillerCatC);
        accuracyValueCatD = root.findViewById(R.id.vFragmentMainExamModeAccuracyValueCatD);
        accuracyFillerCatD = root.findViewById(R.id.vFragmentMainExamModeAccuracyFillerCatD);
        accuracyValueCatE = root.findViewById(R.id.vFragmentMainExamModeAccuracyValueCatE);
        accuracyFillerCatE = root.findViewById(R.id.vFragmentMainExamModeAccuracyFillerCatE);
        accuracyValueCatTr = root.findViewById(R.id.vFragmentMainExamModeAccuracyValueCatTr);
        accuracyFillerCatTr = root.findViewById(R.id.vFragmentMainExamModeAccuracyFillerCatTr);
        accuracyValueCatR = root.findViewById(R.id.vFragmentMainExamModeAccuracyValueCatR);
        accuracyFillerCatR = root.findViewById(R.id.vFragmentMainExamModeAccuracyFillerCatR);
        // One listener object serves all seven rows, and it tells them apart only by the id of the
        // clicked view.
        categoryClickListener = new ExamCategoryClickListener(this);
        catALayout.setOnClickListener(categoryClickListener);
        catBLayout.setOnClickListener(categoryClickListener);
        catCLayout.setOnClickListener(categoryClickListener);
        catDLayout.setOnClickListener(categoryClickListener);
        catELayout.setOnClickListener(categoryClickListener);
        catTrLayout.setOnClickListener(categoryClickListener);
        catRLayout.setOnClickListener(categoryClickListener);
        // Long taps go to a second shared listener, which records the category and opens
        // deleteDialog.
        categoryLongClickListener = new ExamCategoryLongClickListener(this);
        catALayout.setOnLongClickListener(categoryLongClickListener);
        catBLayout.setOnLongClickListener(categoryLongClickListener);
        catCLayout.setOnLongClickListener(categoryLongClickListener);
        catDLayout.setOnLongClickListener(categoryLongClickListener);
        catELayout.setOnLongClickListener(categoryLongClickListener);
        catTrLayout.setOnLongClickListener(categoryLongClickListener);
        catRLayout.setOnLongClickListener(categoryLongClickListener);
        // The Yes button runs the delete listener; No passes null, which in AlertDialog only
        // dismisses the dialog.
        deleteClickListener = new DeleteStatisticsConfirmListener(this);
        AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(getContext());
        deleteDialogBuilder.setTitle(R.string.alertDialogMainExamModeFragmentDeleteStatisticsTitleText);
        deleteDialogBuilder.setMessage(R.string.alertDialogMainExamModeFragmentDeleteStatisticsMessageText);
        deleteDialogBuilder.setPositiveButton(R.string.generalYes, deleteClickListener);
        deleteDialogBuilder.setNegativeButton(R.string.generalNo, null);
        // create() builds the dialog without showing it; the long-click listener calls show() on
        // it later.
        deleteDialog = deleteDialogBuilder.create();
        // Set last, so if any lookup or wiring above throws, updateAccuracyBars stays disabled.
        viewsReady = true;
        return root;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainFragmentCallback; any other context makes attaching throw a
        // RuntimeException instead of failing at the first tap.
        if (context instanceof MainFragmentCallback) listener = (MainFragmentCallback) context;
        else
            throw new RuntimeException(context.toString() + " must implement MainFragmentCallback");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference lets every click path see null and skip, rather than calling into
        // a host that is gone.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the bars each time the fragment resumes, using whatever statistics holds at that
        // moment.
        updateAccuracyBars();
    }

    /**
     * For each category it looks up the entry, and a missing entry leaves that row's bar as it
     * was. Otherwise the value view gets the drawable from examAccuracyDrawable and a weight of
     * examAccuracyPercent, and the filler gets examErrorPercent.
     */
    public void updateAccuracyBars() {
        // The method is public and can be called at any time, so both guards matter: the map may
        // be unset, or the views may not exist yet.
        if (statistics == null || !viewsReady) return;

        // Key 1 is row A; the null default returned by SparseArray.get marks a category without
        // data.
        CategoryAccuracy accuracy = statistics.get(1, null);
        if (accuracy != null) {
            accuracyValueCatA.setBackgroundResource(accuracy.examAccuracyDrawable());
            // A width of 0 with a weight makes a LinearLayout parent split its width by weight.
            // For example, with 75 accurate and 25 wrong, the value view gets three quarters of
            // the row and the filler one quarter. Fresh params replace the old ones, so earlier
            // weights do not linger.
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            valueParams.weight = accuracy.examAccuracyPercent();
            accuracyValueCatA.setLayoutParams(valueParams);
            LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            fillerParams.weight = accuracy.examErrorPercent();
            accuracyFillerCatA.setLayoutParams(fillerParams);
        }

        accuracy = statistics.get(2, null);
        if (accuracy != null) {
            accuracyValueCatB.setBackgroundResource(accuracy.examAccuracyDrawable());
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            valueParams.weight = accuracy.examAccuracyPercent();
            accuracyValueCatB.setLayoutParams(valueParams);
            LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            fillerParams.weight = accuracy.examErrorPercent();
            accuracyFillerCatB.setLayoutParams(fillerParams);
        }

        accuracy = statistics.get(3, null);
        if (accuracy != null) {
            accuracyValueCatC.setBackgroundResource(accuracy.examAccuracyDrawable());
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            valueParams.weight = accuracy.examAccuracyPercent();
            accuracyValueCatC.setLayoutParams(valueParams);
            LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            fillerParams.weight = accuracy.examErrorPercent();
            accuracyFillerCatC.setLayoutParams(fillerParams);
        }

        accuracy = statistics.get(4, null);
        if (accuracy != null) {
            accuracyValueCatD.setBackgroundResource(accuracy.examAccuracyDrawable());
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            valueParams.weight = accuracy.examAccuracyPercent();
            accuracyValueCatD.setLayoutParams(valueParams);
            LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            fillerParams.weight = accuracy.examErrorPercent();
            accuracyFillerCatD.setLayoutParams(fillerParams);
        }

        accuracy = statistics.get(5, null);
        if (accuracy != null) {
            accuracyValueCatE.setBackgroundResource(accuracy.examAccuracyDrawable());
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            valueParams.weight = accuracy.examAccuracyPercent();
            accuracyValueCatE.setLayoutParams(valueParams);
            LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            fillerParams.weight = accuracy.examErrorPercent();
            accuracyFillerCatE.setLayoutParams(fillerParams);
        }

        // Key 7 drives the Tr row and key 6 the R row, the same pairing categoryIndexForId uses;
        // if the two methods disagree, bars land on the wrong row.
        accuracy = statistics.get(7, null);
        if (accuracy != null) {
            accuracyValueCatTr.setBackgroundResource(accuracy.examAccuracyDrawable());
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            valueParams.weight = accuracy.examAccuracyPercent();
            accuracyValueCatTr.setLayoutParams(valueParams);
            LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            fillerParams.weight = accuracy.examErrorPercent();
            accuracyFillerCatTr.setLayoutParams(fillerParams);
        }

        accuracy = statistics.get(6, null);
        if (accuracy != null) {
            accuracyValueCatR.setBackgroundResource(accuracy.examAccuracyDrawable());
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            valueParams.weight = accuracy.examAccuracyPercent();
            accuracyValueCatR.setLayoutParams(valueParams);
            LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            fillerParams.weight = accuracy.examErrorPercent();
            accuracyFillerCatR.setLayoutParams(fillerParams);
        }
    }

    // maps a category layout id to its category number, 0 for any other id
    public final int categoryIndexForId(int viewId) {
        int index = 0;
        switch (viewId) {
            case R.id.clFragmentMainExamModeCatA:
                index = 1;
                break;
            case R.id.clFragmentMainExamModeCatB:
                index = 2;
                break;
            case R.id.clFragmentMainExamModeCatC:
                index = 3;
                break;
            case R.id.clFragmentMainExamModeCatD:
                index = 4;
                break;
            case R.id.clFragmentMainExamModeCatE:
                index = 5;
                break;
            // Tr is listed before R but gets the higher number, 7 against 6.
            case R.id.clFragmentMainExamModeCatTr:
                index = 7;
                break;
            case R.id.clFragmentMainExamModeCatR:
                index = 6;
                break;
        }
        return index;
    }
}
