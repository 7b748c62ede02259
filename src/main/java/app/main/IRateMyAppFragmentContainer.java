/*
 * The rating fragments keep their host only as this type and call it rather than a concrete
 * activity, so any host implementing it can run the flow.
 */
package app.main;

/**
 * Implemented by RateMyAppActivity; the three parts of the rating prompt call it to move on, postpone,
 * send the rating and close.
 */
public interface IRateMyAppFragmentContainer
{
    void showPart2();
    void postponeRating();
    void showPart3();
    void markRatingComplete();
    void sendRating(float rating, String feedback);
    void openStoreListing();
    void closeRating();
}
