package app.main;

/**
 * Receives start, pause, navigation, progress, finish and reset events.
 */
public interface ProgressCallback
{
    void onStarted();
    void onPaused();
    void onNextQuestion();
    void onPreviousQuestion();
    void onProgressUpdated(float progress, String category);
    void onFinished();
    void onReset();
}
