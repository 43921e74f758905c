/*
 * A screen event with no fields, used through one shared instance: every SlideTimerCompleteEvent
 * compares equal to every other, shares one fixed hash code and prints as SlideTimerComplete.
 */
package app.dialog;

public final class SlideTimerCompleteEvent extends ScreenEvent {

	public static final SlideTimerCompleteEvent instance = new SlideTimerCompleteEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof SlideTimerCompleteEvent;
		}
	}

	@Override
    public final int hashCode() {
		return 1713734035;
	}

	@Override
    public final String toString() {
		return "SlideTimerComplete";
	}
}
