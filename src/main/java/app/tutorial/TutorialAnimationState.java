/*
 * Defines four fixed TutorialAnimationState objects, IDLE, PREPARED, END and START, created once
 * at class load. The class defines no equals, so each object is equal only to itself and must be
 * compared by identity.
 */
package app.tutorial;

public final class TutorialAnimationState extends TutorialEvent {
    public static final TutorialAnimationState END;
    public static final TutorialAnimationState IDLE;
    public static final TutorialAnimationState PREPARED;
    public static final TutorialAnimationState START;

    static {
        TutorialAnimationState tutorialAnimationState = new TutorialAnimationState();
        IDLE = tutorialAnimationState;
        TutorialAnimationState tutorialAnimationState2 = new TutorialAnimationState();
        PREPARED = tutorialAnimationState2;
        TutorialAnimationState tutorialAnimationState3 = new TutorialAnimationState();
        END = tutorialAnimationState3;
        TutorialAnimationState tutorialAnimationState4 = new TutorialAnimationState();
        START = tutorialAnimationState4;
    }
}
