/*
 * A Parcelable base with a required title. isSelectable returns false unless a subclass overrides
 * it.
 */
package app.model2;

import android.os.Parcelable;

public abstract class Selectable implements Parcelable{

    public abstract String getTitle();

    public boolean isSelectable() {
        return false;
    }
}
