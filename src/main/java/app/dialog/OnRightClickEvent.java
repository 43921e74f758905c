/*
 * A screen event with no fields, used through one shared instance: every OnRightClickEvent
 * compares equal to every other, shares one fixed hash and prints as OnRightClick.
 */
package app.dialog;

public final class OnRightClickEvent extends ScreenEvent {

	public static final OnRightClickEvent instance = new OnRightClickEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof OnRightClickEvent;
		}
	}

	@Override
    public final int hashCode() {
		return 1258911921;
	}

	@Override
    public final String toString() {
		return "OnRightClick";
	}
}
