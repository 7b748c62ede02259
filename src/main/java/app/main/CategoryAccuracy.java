/*
 * Turns per-category answer counts into whole percentages and picks a tile drawable from them,
 * separately for exam and study results. Each error percent is derived from its accuracy percent,
 * and each drawable method calls its accuracy method, so all six results come from the four
 * correct/wrong counters. studyTotal and examTotal are not read here.
 */
package app.main;

import com.talvolin.chestionareauto.R;

public class CategoryAccuracy
{
    public int studyTotal;
    public int examCorrect, examWrong, examTotal;
    public int studyCorrect, studyWrong;
    
    public int examErrorPercent()
    {
        return 100 - examAccuracyPercent();
    }
    
    public int examAccuracyPercent()
    {
        // With no answers yet this returns 0 instead of dividing by zero, so the error percent
        // becomes 100 and the bad drawable is chosen.
        if (examCorrect + examWrong == 0)
            return 0;
        
        // The int cast truncates rather than rounds: 2 correct out of 3 gives 66.66, which becomes
        // 66.
        return (int) (((double) examCorrect / (double) (examCorrect + examWrong)) * 100d);
    }
    
    public int examAccuracyDrawable()  // drawable in verde (90% sau mai mult), galben (75-89%) si rosu (<75%)
    {
        int examAccuracyPercent = examAccuracyPercent();
        if (examAccuracyPercent < 75)
            return R.drawable.tile_accuracy_value_bad;
        else if (examAccuracyPercent >= 75 && examAccuracyPercent < 90)
            return R.drawable.tile_accuracy_value_mediocre;
        
        return R.drawable.tile_accuracy_value_good;
    }
    
    public int studyErrorPercent()
    {
        return 100 - studyAccuracyPercent();
    }
    
    public int studyAccuracyPercent()
    {
        if (studyCorrect + studyWrong == 0)
            return 0;
        
        return (int) (((double) studyCorrect / (double) (studyCorrect + studyWrong)) * 100d);
    }
    
    public int studyAccuracyDrawable()  // drawable in verde (90% sau mai mult), galben (75-89%) si rosu (<75%)
    {
        int studyAccuracyPercent = studyAccuracyPercent();
        if (studyAccuracyPercent < 75)
            return R.drawable.tile_accuracy_value_bad;
        else if (studyAccuracyPercent >= 75 && studyAccuracyPercent < 90)
            return R.drawable.tile_accuracy_value_mediocre;
        
        return R.drawable.tile_accuracy_value_good;
    }
}
