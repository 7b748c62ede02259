/*
 * Shows seven study-mode category tiles, each with a two-part accuracy bar, and routes taps and
 * long presses on them. A tap goes through StudyModeCategoryClickListener to
 * onStudyModeCategorySelected. That method looks up the newest active session of the category and
 * either asks whether to resume it or starts a new session through the host callback. A long press
 * goes through StudyModeLongClickListener, which records the category in longPressedCategory and
 * shows the reset dialog built in onCreateView. onResume redraws the bars from categoryAccuracies
 * once the views exist.
 */
package app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public class MainStudyModeFragment extends Fragment
{
    /**
     * One listener instance is shared by all seven tiles, and each handler tells the tiles apart
     * by view id.
     */
    public View.OnClickListener categoryClickListener;
    /**
     * All three are built in onCreateView with this fragment. The first two become the buttons of
     * the resume dialog, and the third becomes the Yes button of the reset dialog.
     */
    public DialogInterface.OnClickListener resumeSessionListener, newSessionListener, deleteStatisticsListener;
    public View.OnLongClickListener categoryLongClickListener;
    
    /**
     * Set in onAttach and cleared in onDetach, so each use checks it for null first.
     */
    public MainFragmentCallback callback;
    public ConstraintLayout categoryCatA, categoryCatB, categoryCatC, categoryCatD, categoryCatE, categoryCatTr;
    public ConstraintLayout categoryCatR;
    /**
     * Created once per view and reused for every long press. Its No button has no listener and
     * only dismisses the dialog.
     */
    public AlertDialog deleteStatisticsDialog;
    
    /**
     * Keyed by category code 1 to 7, using the mapping in onStudyModeCategorySelected. A missing
     * key leaves that tile's bar as it is.
     */
    public SparseArray<CategoryAccuracy> categoryAccuracies;
    
    /**
     * Set at the end of onCreateView and never cleared. It keeps refreshAccuracyBars from touching
     * the view fields before they are found.
     */
    public boolean viewCreated;
    
    /**
     * Category code of the last long-pressed tile. StudyModeLongClickListener writes it, and
     * StudyModeResetDialogListener reads it when the reset is confirmed.
     */
    public int longPressedCategory;
    
    /**
     * Each category has a value view and a filler view, whose widths refreshAccuracyBars sets
     * through layout weights.
     */
    public View accuracyValueCatA, accuracyFillerCatA, accuracyValueCatB, accuracyFillerCatB;
    public View accuracyValueCatC, accuracyFillerCatC, accuracyValueCatD, accuracyFillerCatD;
    public View accuracyValueCatE, accuracyFillerCatE, accuracyValueCatTr, accuracyFillerCatTr;
    public View accuracyValueCatR, accuracyFillerCatR;
    
    /**
     * Both are written by onStudyModeCategorySelected before any dialog is shown. A value of 0
     * means no category was chosen or no active session was found.
     */
    public int selectedCategory = 0;
    public long activeSessionId = 0;
    
    /**
     * tileId is a tile view id. Ids outside the seven tiles map to 0 and are ignored.
     */
    public void onStudyModeCategorySelected(int tileId)
    {
        // Tile ids map to category codes A=1, B=2, C=3, D=4, E=5, R=6 and Tr=7.
        // StudyModeLongClickListener uses the same mapping, and refreshAccuracyBars reads the same
        // keys.
        int category = 0;
        switch (tileId)
        {
            case R.id.clFragmentMainStudyModeCatA:
                category = 1;
                break;
            case R.id.clFragmentMainStudyModeCatB:
                category = 2;
                break;
            case R.id.clFragmentMainStudyModeCatC:
                category = 3;
                break;
            case R.id.clFragmentMainStudyModeCatD:
                category = 4;
                break;
            case R.id.clFragmentMainStudyModeCatE:
                category = 5;
                break;
            case R.id.clFragmentMainStudyModeCatR:
                category = 6;
                break;
            case R.id.clFragmentMainStudyModeCatTr:
                category = 7;
                break;
        }
        
        if (category != 0)
        {
            selectedCategory = category;
            Context context = getContext();
            // 0 stands for no active session, and it is what startStudySession receives when none
            // is found.
            long sessionId = 0;
            
            try
            {
                QuizDatabaseHelper databaseHelper = new QuizDatabaseHelper(context);
                SQLiteDatabase studySessionsDb = databaseHelper.getReadableDatabase();
                
                // Selects only _id from rows of this category with isActive equal to 1, newest id
                // first, with at most one row. If several sessions are active, the highest id
                // wins. For category 3 the arguments are "3" and "1".
                Cursor c = studySessionsDb.query("studyModeSessions", new String[] { "_id" },
                                                 "categoryCode" + " = ? AND " +
                                                 "isActive" + " = ?",
                                                 new String[] { String.valueOf(category), String.valueOf(1) },
                                                 null, null,
                                                 "_id DESC", "1");
                
                // getColumnIndex finds the _id column by name; it is the only column selected.
                if (c.moveToFirst())
                    sessionId = c.getLong(c.getColumnIndex("_id"));
                
                c.close();
                studySessionsDb.close();
                databaseHelper.close();
            }
            catch (Exception ignored) { }
            activeSessionId = sessionId;
            
            // With an active session the user chooses: Yes goes to resumeSessionListener and No to
            // newSessionListener. Neither path calls the callback from here.
            if (activeSessionId != 0)
            {
                // This dialog is built fresh on each tap, unlike the reset dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.alertDialogMainStudyModeSessionTitleText);
                builder.setMessage(R.string.alertDialogMainStudyModeSessionMessageText);
                builder.setPositiveButton(R.string.generalYes, resumeSessionListener);
                builder.setNegativeButton(R.string.generalNo, newSessionListener);
                builder.create().show();
            }
            else
            {
                // Skipped once onDetach has cleared the callback.
                if (callback != null)
                    callback.startStudySession(selectedCategory, sessionId);
            }
        }
    }
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Attaching to a host that lacks the interface fails at once with a RuntimeException,
        // rather than failing later on a click.
        if (context instanceof MainFragmentCallback)
        {
            callback = (MainFragmentCallback) context;
        }
        else
        {
            throw new RuntimeException(context.toString() + " must implement MainFragmentCallback");
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated without being attached, because the fragment framework adds the
        // returned view to container itself.
        View v = inflater.inflate(R.layout.fragment_main_study_mode, container, false);
        
        categoryCatA = v.findViewById(R.id.clFragmentMainStudyModeCatA);
        categoryCatB = v.findViewById(R.id.clFragmentMainStudyModeCatB);
        categoryCatC = v.findViewById(R.id.clFragmentMainStudyModeCatC);
        categoryCatD = v.findViewById(R.id.clFragmentMainStudyModeCatD);
        categoryCatE = v.findViewById(R.id.clFragmentMainStudyModeCatE);
        categoryCatTr = v.findViewById(R.id.clFragmentMainStudyModeCatTr);
        categoryCatR = v.findViewById(R.id.clFragmentMainStudyModeCatR);
        
        accuracyValueCatA = v.findViewById(R.id.vFragmentMainStudyModeAccuracyValueCatA);
        accuracyFillerCatA = v.findViewById(R.id.vFragmentMainStudyModeAccuracyFillerCatA);
        accuracyValueCatB = v.findViewById(R.id.vFragmentMainStudyModeAccuracyValueCatB);
        accuracyFillerCatB = v.findViewById(R.id.vFragmentMainStudyModeAccuracyFillerCatB); 
        accuracyValueCatC = v.findViewById(R.id.vFragmentMainStudyModeAccuracyValueCatC);
        accuracyFillerCatC = v.findViewById(R.id.vFragmentMainStudyModeAccuracyFillerCatC);
        accuracyValueCatD = v.findViewById(R.id.vFragmentMainStudyModeAccuracyValueCatD);
        accuracyFillerCatD = v.findViewById(R.id.vFragmentMainStudyModeAccuracyFillerCatD);
        accuracyValueCatE = v.findViewById(R.id.vFragmentMainStudyModeAccuracyValueCatE);
        accuracyFillerCatE = v.findViewById(R.id.vFragmentMainStudyModeAccuracyFillerCatE);
        accuracyValueCatTr = v.findViewById(R.id.vFragmentMainStudyModeAccuracyValueCatTr);
        accuracyFillerCatTr = v.findViewById(R.id.vFragmentMainStudyModeAccuracyFillerCatTr);
        accuracyValueCatR = v.findViewById(R.id.vFragmentMainStudyModeAccuracyValueCatR);
        accuracyFillerCatR = v.findViewById(R.id.vFragmentMainStudyModeAccuracyFillerCatR);
        
        categoryClickListener = new StudyModeCategoryClickListener(this);
        
        categoryCatA.setOnClickListener(categoryClickListener);
        categoryCatB.setOnClickListener(categoryClickListener);
        categoryCatC.setOnClickListener(categoryClickListener);
        categoryCatD.setOnClickListener(categoryClickListener);
        categoryCatE.setOnClickListener(categoryClickListener);
        categoryCatTr.setOnClickListener(categoryClickListener);
        categoryCatR.setOnClickListener(categoryClickListener);
        
        resumeSessionListener = new ResumeSessionListener(this);
        newSessionListener = new NewSessionListener(this);
        
        categoryLongClickListener = new StudyModeLongClickListener(this);
        // Long presses also share one listener, which maps the tile id to a category code before
        // showing the reset dialog.
        categoryCatA.setOnLongClickListener(categoryLongClickListener);
        categoryCatB.setOnLongClickListener(categoryLongClickListener);
        categoryCatC.setOnLongClickListener(categoryLongClickListener);
        categoryCatD.setOnLongClickListener(categoryLongClickListener);
        categoryCatE.setOnLongClickListener(categoryLongClickListener);
        categoryCatTr.setOnLongClickListener(categoryLongClickListener);
        categoryCatR.setOnLongClickListener(categoryLongClickListener);

        deleteStatisticsListener = new StudyModeResetDialogListener(this);
        // The reset dialog is built here, after its listener exists, and is only shown later by
        // the long-click listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alertDialogMainStudyModeFragmentDeleteStatisticsTitleText);
        builder.setMessage(R.string.alertDialogMainStudyModeFragmentDeleteStatisticsMessageText);
        builder.setPositiveButton(R.string.generalYes, deleteStatisticsListener);
        builder.setNegativeButton(R.string.generalNo, null);
        deleteStatisticsDialog = builder.create();
        
        // Set last, after every view field has been assigned.
        viewCreated = true;
        
        return v;
    }
    
    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that later null checks skip the detached host.
        callback = null;
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // The bars are redrawn on every resume, not only when the view is first created.
        refreshAccuracyBars();
    }
    
    public void refreshAccuracyBars()
    {
        // Nothing is drawn until both the accuracy data and the views exist.
        if (categoryAccuracies != null && viewCreated)
        {
            // categoria A
            CategoryAccuracy catA = categoryAccuracies.get(1, null);
            // Each block repeats the same steps. The value view gets the drawable from
            // studyAccuracyDrawable and a weight equal to the accuracy; the filler gets a weight
            // equal to the error. Both widths are 0, so the row is shared by weight: at 80%
            // accuracy the weights are 80 and 20, and the mediocre drawable is used.
            if (catA != null)
            {
                accuracyValueCatA.setBackgroundResource(catA.studyAccuracyDrawable());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                // With no study answers, accuracy is 0 and error is 100, so the value part gets no
                // width and shows the bad drawable.
                params.weight = catA.studyAccuracyPercent();
                accuracyValueCatA.setLayoutParams(params);
                // A fresh params object is needed here, because the value view keeps the first one
                // and changing its weight would resize that view too.
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catA.studyErrorPercent();
                accuracyFillerCatA.setLayoutParams(params);
            }

            // categoria B
            CategoryAccuracy catB = categoryAccuracies.get(2, null);
            if (catB != null)
            {
                accuracyValueCatB.setBackgroundResource(catB.studyAccuracyDrawable());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catB.studyAccuracyPercent();
                accuracyValueCatB.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catB.studyErrorPercent();
                accuracyFillerCatB.setLayoutParams(params);
            }

            // categoria C
            CategoryAccuracy catC = categoryAccuracies.get(3, null);
            if (catC != null)
            {
                accuracyValueCatC.setBackgroundResource(catC.studyAccuracyDrawable());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catC.studyAccuracyPercent();
                accuracyValueCatC.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catC.studyErrorPercent();
                accuracyFillerCatC.setLayoutParams(params);
            }

            // categoria D
            CategoryAccuracy catD = categoryAccuracies.get(4, null);
            if (catD != null)
            {
                accuracyValueCatD.setBackgroundResource(catD.studyAccuracyDrawable());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catD.studyAccuracyPercent();
                accuracyValueCatD.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catD.studyErrorPercent();
                accuracyFillerCatD.setLayoutParams(params);
            }

            // categoria E
            CategoryAccuracy catE = categoryAccuracies.get(5, null);
            if (catE != null)
            {
                accuracyValueCatE.setBackgroundResource(catE.studyAccuracyDrawable());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catE.studyAccuracyPercent();
                accuracyValueCatE.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catE.studyErrorPercent();
                accuracyFillerCatE.setLayoutParams(params);
            }

            // categoria Tr
            CategoryAccuracy catTr = categoryAccuracies.get(7, null);
            // Tr is read from key 7 and R from key 6, matching the tile mapping even though Tr is
            // drawn first here.
            if (catTr != null)
            {
                accuracyValueCatTr.setBackgroundResource(catTr.studyAccuracyDrawable());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catTr.studyAccuracyPercent();
                accuracyValueCatTr.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catTr.studyErrorPercent();
                accuracyFillerCatTr.setLayoutParams(params);
            }

            // categoria R
            CategoryAccuracy catR = categoryAccuracies.get(6, null);
            if (catR != null)
            {
                accuracyValueCatR.setBackgroundResource(catR.studyAccuracyDrawable());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catR.studyAccuracyPercent();
                accuracyValueCatR.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = catR.studyErrorPercent();
                accuracyFillerCatR.setLayoutParams(params);
            }
        }
    }
}
