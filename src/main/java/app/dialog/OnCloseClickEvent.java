/*
 * A screen event with no fields, used through one shared instance: every OnCloseClickEvent
 * compares equal to every other, shares one fixed hash and prints as OnCloseClick.
 */
package app.dialog;

public final class OnCloseClickEvent extends ScreenEvent {

	public static final OnCloseClickEvent instance = new OnCloseClickEvent();

	@Override
    public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else {
			return object instanceof OnCloseClickEvent;
		}
	}

	@Override
    public final int hashCode() {
		return 585000533;
	}

	@Override
    public final String toString() {
		return "OnCloseClick";
	}
}
