/*
 * A screen event with no fields, used through one shared instance: every OnLongTapEndEvent
 * compares equal to every other, shares one fixed hash and prints as OnLongTapEnd.
 */
package app.dialog;

public final class OnLongTapEndEvent extends ScreenEvent {

	public static final OnLongTapEndEvent instance = new OnLongTapEndEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof OnLongTapEndEvent;
		}
	}

	@Override
    public final int hashCode() {
		return 2017092537;
	}

	@Override
    public final String toString() {
		return "OnLongTapEnd";
	}
}
