/*
 * Shows study and exam statistics on seven category cards, each with two counts and two horizontal
 * accuracy bars. The host must implement MainFragmentCallback; onCreateView binds every card view,
 * and updateStatistics redraws them from the CategoryAccuracy entries in statsByCategory each time
 * the fragment resumes. Taps and long taps on any card go to two shared listener objects, and a
 * yes/no dialog built with the view wires its Yes button to ResetConfirmListener. updateStatistics
 * does nothing until the view is built and statsByCategory has been assigned.
 */
package app.main;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.talvolin.chestionareauto.R;

public class StatisticsFragment extends Fragment {
    /**
     * Set in onAttach from the host and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    public MainFragmentCallback mainFragmentListener;

    /**
     * Each card is a tap target that receives both the shared click listener and the shared
     * long-click listener.
     */
    public ConstraintLayout mCategoryACard;
    public ConstraintLayout mCategoryBCard;
    public ConstraintLayout mCategoryCCard;
    public ConstraintLayout mCategoryDCard;
    public ConstraintLayout mCategoryECard;
    public ConstraintLayout mCategoryTrCard;
    public ConstraintLayout mCategoryRCard;

    /**
     * The simulation count shows studyTotal and the session count shows examTotal from the
     * category's CategoryAccuracy.
     */
    public TextView mSimulationCountCatA;
    public TextView mSessionCountCatA;
    public TextView mSimulationCountCatB;
    public TextView mSessionCountCatB;
    public TextView mSimulationCountCatC;
    public TextView mSessionCountCatC;
    public TextView mSimulationCountCatD;
    public TextView mSessionCountCatD;
    public TextView mSimulationCountCatE;
    public TextView mSessionCountCatE;
    public TextView mSimulationCountCatTr;
    public TextView mSessionCountCatTr;
    public TextView mSimulationCountCatR;
    public TextView mSessionCountCatR;

    /**
     * Each value/filler pair forms one bar: the value view is coloured by the accuracy drawable
     * and weighted by the accuracy percent, and the filler takes the error percent, so together
     * they split the bar's width.
     */
    public View mSimulationAccuracyValueCatA;
    public View mSimulationAccuracyFillerCatA;
    public View mSimulationAccuracyValueCatB;
    public View mSimulationAccuracyFillerCatB;
    public View mSimulationAccuracyValueCatC;
    public View mSimulationAccuracyFillerCatC;
    public View mSimulationAccuracyValueCatD;
    public View mSimulationAccuracyFillerCatD;
    public View mSimulationAccuracyValueCatE;
    public View mSimulationAccuracyFillerCatE;
    public View mSimulationAccuracyValueCatTr;
    public View mSimulationAccuracyFillerCatTr;
    public View mSimulationAccuracyValueCatR;
    public View mSimulationAccuracyFillerCatR;

    /**
     * The same bar layout as the simulation pairs, but fed from the exam figures of
     * CategoryAccuracy.
     */
    public View mSessionAccuracyValueCatA;
    public View mSessionAccuracyFillerCatA;
    public View mSessionAccuracyValueCatB;
    public View mSessionAccuracyFillerCatB;
    public View mSessionAccuracyValueCatC;
    public View mSessionAccuracyFillerCatC;
    public View mSessionAccuracyValueCatD;
    public View mSessionAccuracyFillerCatD;
    public View mSessionAccuracyValueCatE;
    public View mSessionAccuracyFillerCatE;
    public View mSessionAccuracyValueCatTr;
    public View mSessionAccuracyFillerCatTr;
    public View mSessionAccuracyValueCatR;
    public View mSessionAccuracyFillerCatR;

    /**
     * One instance of each listener serves all seven cards; Android passes the tapped card as the
     * View argument.
     */
    public View.OnClickListener categoryClickListener;
    public View.OnLongClickListener categoryLongClickListener;

    /**
     * Handler for the Yes button of deleteDialog; the dialog is built around it in onCreateView.
     */
    public DialogInterface.OnClickListener deleteClickListener;

    /**
     * Created once per view creation and only built here, not shown.
     */
    public AlertDialog deleteDialog;

    /**
     * Not read or written in this class; it is public so other objects holding this fragment can
     * use it.
     */
    public int selectedCategory;

    /**
     * Becomes true only after every view reference has been looked up, so updateStatistics never
     * writes to a view field that is still null.
     */
    public boolean viewReady;

    /**
     * Keyed by category code; nothing in this class assigns it, so it stays null until set from
     * outside, and updateStatistics returns early until then.
     */
    public SparseArray<CategoryAccuracy> statsByCategory;

    public StatisticsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here, at attach time, surfaces a host that lacks the callback before any view or
        // statistics work runs.
        if (context instanceof MainFragmentCallback)
            mainFragmentListener = (MainFragmentCallback) context;
        else
            throw new RuntimeException(context.toString() + " must implement MainFragmentCallback");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding on to, or calling into,
        // the old host.
        mainFragmentListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the cards every time the fragment becomes visible again; onCreateView runs
        // before onResume, so viewReady is already true on the first resume.
        updateStatistics();
    }

    /**
     * Binds all card views, attaches the listeners and builds the delete dialog; its last step
     * marks the view as ready.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main_statistics, container, false);

        // findViewById returns null for an ID missing from the layout, and the listener calls
        // below would then throw, so these IDs must match fragment_main_statistics.
        mCategoryACard = rootView.findViewById(R.id.clFragmentMainStatisticsCatA);
        mCategoryBCard = rootView.findViewById(R.id.clFragmentMainStatisticsCatB);
        mCategoryCCard = rootView.findViewById(R.id.clFragmentMainStatisticsCatC);
        mCategoryDCard = rootView.findViewById(R.id.clFragmentMainStatisticsCatD);
        mCategoryECard = rootView.findViewById(R.id.clFragmentMainStatisticsCatE);
        mCategoryTrCard = rootView.findViewById(R.id.clFragmentMainStatisticsCatTr);
        mCategoryRCard = rootView.findViewById(R.id.clFragmentMainStatisticsCatR);

        mSimulationCountCatA = rootView.findViewById(R.id.tvFragmentMainStatisticsSimulationCountCatA);
        mSessionCountCatA = rootView.findViewById(R.id.tvFragmentMainStatisticsSessionCountCatA);
        mSimulationCountCatB = rootView.findViewById(R.id.tvFragmentMainStatisticsSimulationCountCatB);
        mSessionCountCatB = rootView.findViewById(R.id.tvFragmentMainStatisticsSessionCountCatB);
        mSimulationCountCatC = rootView.findViewById(R.id.tvFragmentMainStatisticsSimulationCountCatC);
        mSessionCountCatC = rootView.findViewById(R.id.tvFragmentMainStatisticsSessionCountCatC);
        mSimulationCountCatD = rootView.findViewById(R.id.tvFragmentMainStatisticsSimulationCountCatD);
        mSessionCountCatD = rootView.findViewById(R.id.tvFragmentMainStatisticsSessionCountCatD);
        mSimulationCountCatE = rootView.findViewById(R.id.tvFragmentMainStatisticsSimulationCountCatE);
        mSessionCountCatE = rootView.findViewById(R.id.tvFragmentMainStatisticsSessionCountCatE);
        mSimulationCountCatTr = rootView.findViewById(R.id.tvFragmentMainStatisticsSimulationCountCatTr);
        mSessionCountCatTr = rootView.findViewById(R.id.tvFragmentMainStatisticsSessionCountCatTr);
        mSimulationCountCatR = rootView.findViewById(R.id.tvFragmentMainStatisticsSimulationCountCatR);
        mSessionCountCatR = rootView.findViewById(R.id.tvFragmentMainStatisticsSessionCountCatR);

        mSimulationAccuracyValueCatA = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyValueCatA);
        mSimulationAccuracyFillerCatA = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyFillerCatA);
        mSimulationAccuracyValueCatB = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyValueCatB);
        mSimulationAccuracyFillerCatB = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyFillerCatB);
        mSimulationAccuracyValueCatC = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyValueCatC);
        mSimulationAccuracyFillerCatC = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyFillerCatC);
        mSimulationAccuracyValueCatD = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyValueCatD);
        mSimulationAccuracyFillerCatD = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyFillerCatD);
        mSimulationAccuracyValueCatE = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyValueCatE);
        mSimulationAccuracyFillerCatE = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyFillerCatE);
        mSimulationAccuracyValueCatTr = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyValueCatTr);
        mSimulationAccuracyFillerCatTr = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyFillerCatTr);
        mSimulationAccuracyValueCatR = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyValueCatR);
        mSimulationAccuracyFillerCatR = rootView.findViewById(R.id.vFragmentMainStatisticsSimulationAccuracyFillerCatR);

        mSessionAccuracyValueCatA = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyValueCatA);
        mSessionAccuracyFillerCatA = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyFillerCatA);
        mSessionAccuracyValueCatB = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyValueCatB);
        mSessionAccuracyFillerCatB = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyFillerCatB);
        mSessionAccuracyValueCatC = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyValueCatC);
        mSessionAccuracyFillerCatC = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyFillerCatC);
        mSessionAccuracyValueCatD = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyValueCatD);
        mSessionAccuracyFillerCatD = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyFillerCatD);
        mSessionAccuracyValueCatE = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyValueCatE);
        mSessionAccuracyFillerCatE = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyFillerCatE);
        mSessionAccuracyValueCatTr = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyValueCatTr);
        mSessionAccuracyFillerCatTr = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyFillerCatTr);
        mSessionAccuracyValueCatR = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyValueCatR);
        mSessionAccuracyFillerCatR = rootView.findViewById(R.id.vFragmentMainStatisticsSessionAccuracyFillerCatR);

        // Created with this fragment so the listener can reach its fields, for example
        // selectedCategory and deleteDialog.
        categoryClickListener = new StatisticsCategoryClickListener(this);
        mCategoryACard.setOnClickListener(categoryClickListener);
        mCategoryBCard.setOnClickListener(categoryClickListener);
        mCategoryCCard.setOnClickListener(categoryClickListener);
        mCategoryDCard.setOnClickListener(categoryClickListener);
        mCategoryECard.setOnClickListener(categoryClickListener);
        mCategoryTrCard.setOnClickListener(categoryClickListener);
        mCategoryRCard.setOnClickListener(categoryClickListener);

        // Long taps use a separate shared listener, also created with this fragment.
        categoryLongClickListener = new StatisticsCategoryLongClickListener(this);
        mCategoryACard.setOnLongClickListener(categoryLongClickListener);
        mCategoryBCard.setOnLongClickListener(categoryLongClickListener);
        mCategoryCCard.setOnLongClickListener(categoryLongClickListener);
        mCategoryDCard.setOnLongClickListener(categoryLongClickListener);
        mCategoryECard.setOnLongClickListener(categoryLongClickListener);
        mCategoryTrCard.setOnLongClickListener(categoryLongClickListener);
        mCategoryRCard.setOnLongClickListener(categoryLongClickListener);

        // Created before the builder because setPositiveButton takes the listener when the button
        // is set up.
        deleteClickListener = new ResetConfirmListener(this);

        // getContext() is non-null here because onCreateView only runs while the fragment is
        // attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alertDialogMainStatisticsFragmentDeleteStatisticsTitleText);
        builder.setMessage(R.string.alertDialogMainStatisticsFragmentDeleteStatisticsMessageText);
        builder.setPositiveButton(R.string.generalYes, deleteClickListener);
        // A null listener makes the No button just dismiss the dialog without further action.
        builder.setNegativeButton(R.string.generalNo, null);
        deleteDialog = builder.create();

        // Set last, after every lookup and listener, so a refresh never sees a half-bound view.
        viewReady = true;
        return rootView;
    }

    /**
     * Refreshes the seven cards one by one from statsByCategory; for each key it writes the two
     * counts, then sets each bar's colour and splits its width by weight.
     */
    public void updateStatistics() {
        CategoryAccuracy categoryAccuracy;

        // Both conditions are needed: onResume can run before statsByCategory is assigned, and
        // statistics can be assigned before the views exist.
        if (statsByCategory == null || !viewReady) {
            return;
        }

        // Category keys: 1 = A, 2 = B, 3 = C, 4 = D, 5 = E, 6 = R, 7 = Tr
        categoryAccuracy = statsByCategory.get(1, null);

        // A missing key returns the null default, and the card is then left as it was, with the
        // layout's own values or those of an earlier refresh.
        if (categoryAccuracy != null) {
            // Counts are shown as plain integers with no formatting.
            mSimulationCountCatA.setText(String.valueOf(categoryAccuracy.studyTotal));
            mSessionCountCatA.setText(String.valueOf(categoryAccuracy.examTotal));

            // CategoryAccuracy picks the drawable from the study accuracy, so the bar colour
            // follows the score.
            mSimulationAccuracyValueCatA.setBackgroundResource(categoryAccuracy.studyAccuracyDrawable());
            // Width 0 with a weight lets LinearLayout share the row by weight alone; with accuracy
            // 75 and error 25 the value view gets three quarters of the width and the filler one
            // quarter.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyAccuracyPercent();
            mSimulationAccuracyValueCatA.setLayoutParams(lp);
            // A new params object is needed because setLayoutParams keeps the object it is given,
            // so changing the first one would also resize the value view.
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyErrorPercent();
            mSimulationAccuracyFillerCatA.setLayoutParams(lp);

            // The exam bar repeats the same steps with the exam accuracy, drawable and error
            // figures.
            mSessionAccuracyValueCatA.setBackgroundResource(categoryAccuracy.examAccuracyDrawable());
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examAccuracyPercent();
            mSessionAccuracyValueCatA.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examErrorPercent();
            mSessionAccuracyFillerCatA.setLayoutParams(lp);
        }

        // Key 2 fills the B card with the same steps as the A card.
        categoryAccuracy = statsByCategory.get(2, null);

        if (categoryAccuracy != null) {
            mSimulationCountCatB.setText(String.valueOf(categoryAccuracy.studyTotal));
            mSessionCountCatB.setText(String.valueOf(categoryAccuracy.examTotal));

            // If both weights are 0, as with no answers counted, neither view gets width and the
            // bar shows empty.
            mSimulationAccuracyValueCatB.setBackgroundResource(categoryAccuracy.studyAccuracyDrawable());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyAccuracyPercent();
            mSimulationAccuracyValueCatB.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyErrorPercent();
            mSimulationAccuracyFillerCatB.setLayoutParams(lp);

            mSessionAccuracyValueCatB.setBackgroundResource(categoryAccuracy.examAccuracyDrawable());
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examAccuracyPercent();
            mSessionAccuracyValueCatB.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examErrorPercent();
            mSessionAccuracyFillerCatB.setLayoutParams(lp);
        }

        // Key 3 fills the C card.
        categoryAccuracy = statsByCategory.get(3, null);

        if (categoryAccuracy != null) {
            mSimulationCountCatC.setText(String.valueOf(categoryAccuracy.studyTotal));
            mSessionCountCatC.setText(String.valueOf(categoryAccuracy.examTotal));

            // With study accuracy 40 and error 60, the value view takes two fifths of the bar and
            // the filler three fifths.
            mSimulationAccuracyValueCatC.setBackgroundResource(categoryAccuracy.studyAccuracyDrawable());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyAccuracyPercent();
            mSimulationAccuracyValueCatC.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyErrorPercent();
            mSimulationAccuracyFillerCatC.setLayoutParams(lp);

            mSessionAccuracyValueCatC.setBackgroundResource(categoryAccuracy.examAccuracyDrawable());
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examAccuracyPercent();
            mSessionAccuracyValueCatC.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examErrorPercent();
            mSessionAccuracyFillerCatC.setLayoutParams(lp);
        }

        // Key 4 fills the D card.
        categoryAccuracy = statsByCategory.get(4, null);

        if (categoryAccuracy != null) {
            mSimulationCountCatD.setText(String.valueOf(categoryAccuracy.studyTotal));
            mSessionCountCatD.setText(String.valueOf(categoryAccuracy.examTotal));

            mSimulationAccuracyValueCatD.setBackgroundResource(categoryAccuracy.studyAccuracyDrawable());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyAccuracyPercent();
            mSimulationAccuracyValueCatD.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyErrorPercent();
            mSimulationAccuracyFillerCatD.setLayoutParams(lp);

            mSessionAccuracyValueCatD.setBackgroundResource(categoryAccuracy.examAccuracyDrawable());
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examAccuracyPercent();
            mSessionAccuracyValueCatD.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examErrorPercent();
            mSessionAccuracyFillerCatD.setLayoutParams(lp);
        }

        // Key 5 fills the E card.
        categoryAccuracy = statsByCategory.get(5, null);

        if (categoryAccuracy != null) {
            mSimulationCountCatE.setText(String.valueOf(categoryAccuracy.studyTotal));
            mSessionCountCatE.setText(String.valueOf(categoryAccuracy.examTotal));

            mSimulationAccuracyValueCatE.setBackgroundResource(categoryAccuracy.studyAccuracyDrawable());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyAccuracyPercent();
            mSimulationAccuracyValueCatE.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyErrorPercent();
            mSimulationAccuracyFillerCatE.setLayoutParams(lp);

            mSessionAccuracyValueCatE.setBackgroundResource(categoryAccuracy.examAccuracyDrawable());
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examAccuracyPercent();
            mSessionAccuracyValueCatE.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examErrorPercent();
            mSessionAccuracyFillerCatE.setLayoutParams(lp);
        }

        // Key 7 fills the Tr card before key 6 fills R; each block writes only its own views, so
        // the order of the blocks does not change the result.
        categoryAccuracy = statsByCategory.get(7, null);

        if (categoryAccuracy != null) {
            mSimulationCountCatTr.setText(String.valueOf(categoryAccuracy.studyTotal));
            mSessionCountCatTr.setText(String.valueOf(categoryAccuracy.examTotal));

            // The drawable is set before the weight, but both take effect on the next layout pass,
            // so the order does not matter here.
            mSimulationAccuracyValueCatTr.setBackgroundResource(categoryAccuracy.studyAccuracyDrawable());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyAccuracyPercent();
            mSimulationAccuracyValueCatTr.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyErrorPercent();
            mSimulationAccuracyFillerCatTr.setLayoutParams(lp);

            mSessionAccuracyValueCatTr.setBackgroundResource(categoryAccuracy.examAccuracyDrawable());
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examAccuracyPercent();
            mSessionAccuracyValueCatTr.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examErrorPercent();
            mSessionAccuracyFillerCatTr.setLayoutParams(lp);
        }

        // Key 6 fills the R card, the last block; a card whose key is absent keeps its earlier
        // values.
        categoryAccuracy = statsByCategory.get(6, null);

        if (categoryAccuracy != null) {
            mSimulationCountCatR.setText(String.valueOf(categoryAccuracy.studyTotal));
            mSessionCountCatR.setText(String.valueOf(categoryAccuracy.examTotal));

            mSimulationAccuracyValueCatR.setBackgroundResource(categoryAccuracy.studyAccuracyDrawable());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyAccuracyPercent();
            mSimulationAccuracyValueCatR.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.studyErrorPercent();
            mSimulationAccuracyFillerCatR.setLayoutParams(lp);

            mSessionAccuracyValueCatR.setBackgroundResource(categoryAccuracy.examAccuracyDrawable());
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examAccuracyPercent();
            mSessionAccuracyValueCatR.setLayoutParams(lp);
            lp = new LinearLayout.LayoutParams(0, MATCH_PARENT);
            lp.weight = categoryAccuracy.examErrorPercent();
            mSessionAccuracyFillerCatR.setLayoutParams(lp);
        }
    }
}
