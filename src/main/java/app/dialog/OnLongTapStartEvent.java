/*
 * A screen event with no fields, used through one shared instance: every OnLongTapStartEvent
 * compares equal to every other, shares one fixed hash code and prints as OnLongTapStart.
 */
package app.dialog;

public final class OnLongTapStartEvent extends ScreenEvent {

	public static final OnLongTapStartEvent instance = new OnLongTapStartEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof OnLongTapStartEvent;
		}
	}

	@Override
    public final int hashCode() {
		return 1408786368;
	}

	@Override
    public final String toString() {
		return "OnLongTapStart";
	}
}
