package app.main;

/**
 * Holds one answer choice: its display text and whether it is correct.
 */
public class ChoiceItem {

	public String text;
	public boolean isCorrect;

	public ChoiceItem(int id, int questionId, String text, boolean isCorrect) {
		this.text = text;
		this.isCorrect = isCorrect;
	}
}
