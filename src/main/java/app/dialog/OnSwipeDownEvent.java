/*
 * A screen event with no fields, used through one shared instance: every OnSwipeDownEvent compares
 * equal to every other, shares one fixed hash and prints as OnSwipeDown.
 */
package app.dialog;

public final class OnSwipeDownEvent extends ScreenEvent {

	public static final OnSwipeDownEvent instance = new OnSwipeDownEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof OnSwipeDownEvent;
		}
	}

	@Override
    public final int hashCode() {
		return -1701271945;
	}

	@Override
    public final String toString() {
		return "OnSwipeDown";
	}
}
