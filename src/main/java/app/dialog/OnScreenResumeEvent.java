/*
 * A screen event with no fields, used through one shared instance: every OnScreenResumeEvent
 * compares equal to every other, shares one fixed hash code and prints as OnScreenResume.
 */
package app.dialog;

public final class OnScreenResumeEvent extends ScreenEvent {

	public static final OnScreenResumeEvent instance = new OnScreenResumeEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof OnScreenResumeEvent;
		}
	}

	@Override
    public final int hashCode() {
		return -1691778466;
	}

	@Override
    public final String toString() {
		return "OnScreenResume";
	}
}
