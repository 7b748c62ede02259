/*
 * Handles a long press on any study category tile. It stores that tile's category code in the
 * fragment and shows the fragment's prebuilt reset dialog.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.R;

public class StudyModeLongClickListener implements View.OnLongClickListener
{
    public final MainStudyModeFragment fragment;
    
    public StudyModeLongClickListener(MainStudyModeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onLongClick(View view)
    {
        int category = 0;
        
        // Uses the same tile-to-code mapping as onStudyModeCategorySelected. An id that is not
        // listed leaves 0, which is still stored, and the dialog is still shown.
        switch(view.getId())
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
        
        fragment.longPressedCategory = category;
        fragment.deleteStatisticsDialog.show();
        // Returning true consumes the long press, so the tile's click listener does not also fire.
        return true;
    }
}
