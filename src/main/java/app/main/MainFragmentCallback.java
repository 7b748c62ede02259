package app.main;

/**
 * Implemented by the host activity; MainStudyModeFragment.onAttach throws if it is not.
 */
public interface MainFragmentCallback
{
    void onStudyModeRequested();
    void startStudySession(int categoryCode, long sessionId);
    void onCategoryChosen(int category);
    void openSession(long sessionId);
    void onSessionChosen(long sessionId);
    void onExamRequested();
    void onExamCategoryChosen(int category);
    void onHelpRequested();
    void onSettingsRequested();
    void onStatisticsReset();
}
