/*
 * An abstract Parcelable base that declares no members of its own.
 */
package app.model2;

import android.os.Parcelable;

public abstract class ParcelableMarker implements Parcelable {
}
