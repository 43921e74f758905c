/*
 * A screen event with no fields, used through one shared instance: every OnButtonClickEvent
 * compares equal to every other, shares one fixed hash and prints as OnButtonClick.
 */
package app.dialog;

public final class OnButtonClickEvent extends ScreenEvent {

	public static final OnButtonClickEvent instance = new OnButtonClickEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof OnButtonClickEvent;
		}
	}

	@Override
    public final int hashCode() {
		return -537631183;
	}

	@Override
    public final String toString() {
		return "OnButtonClick";
	}
}
