/*
 * A screen event with no fields, used through one shared instance: every DialogClosedEvent
 * compares equal to every other, shares one fixed hash and prints as DialogClosed.
 */
package app.dialog;

public final class DialogClosedEvent extends ScreenEvent {

	public static final DialogClosedEvent instance = new DialogClosedEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof DialogClosedEvent;
		}
	}

	@Override
    public final int hashCode() {
		return -741095046;
	}

	@Override
    public final String toString() {
		return "DialogClosed";
	}
}
