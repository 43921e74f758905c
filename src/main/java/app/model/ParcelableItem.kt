package app.model

import android.os.Parcelable
import app.diff.DiffItem

abstract class ParcelableItem : DiffItem, Parcelable {

    /**
     * select returns the other item unchanged. isEqualTo uses data-class equality, so every field
     * counts.
     */
    final override fun select(other: DiffItem): Any = other

    final override fun isEqualTo(other: DiffItem): Boolean = this == other
}
