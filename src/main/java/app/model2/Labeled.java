/*
 * A Parcelable base whose subclasses must supply a label string.
 */
package app.model2;

import android.os.Parcelable;

public abstract class Labeled implements Parcelable {

    public abstract String getLabel();
}
