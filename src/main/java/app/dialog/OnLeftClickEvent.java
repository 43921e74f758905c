/*
 * A screen event with no fields, used through one shared instance: every OnLeftClickEvent compares
 * equal to every other, shares one fixed hash and prints as OnLeftClick.
 */
package app.dialog;

public final class OnLeftClickEvent extends ScreenEvent {

	public static final OnLeftClickEvent instance = new OnLeftClickEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof OnLeftClickEvent;
		}
	}

	@Override
    public final int hashCode() {
		return -1523049156;
	}

	@Override
    public final String toString() {
		return "OnLeftClick";
	}
}
