/*
 * Host-activity callbacks. MainStudyModeFragment refuses to attach to a context lacking them, and
 * calls startStudySession and onStatisticsReset through its callback field.
 */
package app.main;

public interface MainFragmentCallback
{
    void onRegulationsRequested();
    void startStudySession(int categoryCode, long sessionId);
    void onExamCategoryChosen(int category);
    void openTrafficRulesChapter(long chapterId);
    void openTrafficSignGroup(long groupId);
    void onLegislationRequested();
    void onStatisticsCategoryChosen(int category);
    void onRoadCodeRequested();
    void onTrafficSignGroupsRequested();
    void onStatisticsReset();
}
