/*
 * A screen event with no fields, used through one shared instance: every OnScreenPauseEvent
 * compares equal to every other, shares one fixed hash and prints as OnScreenPause.
 */
package app.dialog;

public final class OnScreenPauseEvent extends ScreenEvent {

	public static final OnScreenPauseEvent instance = new OnScreenPauseEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof OnScreenPauseEvent;
		}
	}

	@Override
    public final int hashCode() {
		return 1190388133;
	}

	@Override
    public final String toString() {
		return "OnScreenPause";
	}
}
