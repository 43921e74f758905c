/*
 * A screen event with no fields, used through one shared instance: every DialogOpenedEvent
 * compares equal to every other, shares one fixed hash and prints as DialogOpened.
 */
package app.dialog;

public final class DialogOpenedEvent extends ScreenEvent {

	public static final DialogOpenedEvent instance = new DialogOpenedEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof DialogOpenedEvent;
		}
	}

	@Override
    public final int hashCode() {
		return -394153865;
	}

	@Override
    public final String toString() {
		return "DialogOpened";
	}
}
