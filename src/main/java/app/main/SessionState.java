package app.main;

/**
 * Abstract holder of per-session counts and timing; only subclasses can be created.
 */
public abstract class SessionState {
    public int correctCount;
    public int wrongCount;
    public int skippedCount;
    public int score;
    public boolean finished;
    public long startTime;
    public long endTime;
    public long elapsed;
}
