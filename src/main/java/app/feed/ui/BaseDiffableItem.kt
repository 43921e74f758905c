/*
 * Base for feed items that are both diffable and Parcelable; subclasses supply only the diff key
 * and the parcel code.
 */
package app.feed.ui

import android.os.Parcelable
import app.diff.DiffItem

/**
 * Abstract class implementing Diffable functionality
 */
abstract class BaseDiffableItem : DiffItem, Parcelable {
    /**
     * Final, so content comparison is always equals, which for data class subclasses compares
     * every constructor property.
     */
    final override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }

    final override fun getChangePayload(other: DiffItem): Any {
        return other
    }
}
