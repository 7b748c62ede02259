package app.main;

/**
 * Abstract holder of a statistics row, its fields named as its columns; only subclasses can be
 * created.
 */
public abstract class SessionState {
    public long id;
    public int categoryCode;
    public boolean isFinished;
    public long startDate;
    public long endDate;
    public int totalQuestions;
    public int correctAnswers;
    public int wrongAnswers;
}
