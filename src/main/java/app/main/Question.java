/*
 * One exam question with its answer choices and the user's graded response. checkSelections stores
 * the three picks, marks the question answered and sets correct, so both fields show the last
 * grading.
 */
package app.main;

import java.util.ArrayList;

public class Question {
    public int number;
    public String text;
    public String imagePath;
    public ArrayList<ChoiceItem> answers;
    public boolean answered;
    public boolean[] selections;
    public boolean correct;

    public Question(int number, String text, String imagePath) {
        this.number = number;
        this.text = text;
        this.imagePath = imagePath;
        answers = new ArrayList<>();
        answered = false;
        // Exactly three slots; checkSelections needs answers to hold at least three items or get
        // throws.
        selections = new boolean[3];
        correct = false;
    }

    public boolean checkSelections(boolean selection0, boolean selection1, boolean selection2) {
        selections[0] = selection0;
        selections[1] = selection1;
        selections[2] = selection2;
        answered = true;
        // Correct only when each selection matches whether its answer is correct; answered stays
        // true even when wrong.
        correct = selections[0] == answers.get(0).isCorrect && selections[1] == answers.get(1).isCorrect && selections[2] == answers.get(2).isCorrect;
        return correct;
    }
}
