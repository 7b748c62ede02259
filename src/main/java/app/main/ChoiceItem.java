package app.main;

/**
 * Holds one choice's display text and its flag.
 */
public class ChoiceItem {

	public String text;
	public boolean flag;

	public ChoiceItem(int id, int tag, String text, boolean flag) {
		this.text = text;
		this.flag = flag;
	}
}
