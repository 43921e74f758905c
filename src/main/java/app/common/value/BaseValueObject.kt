/*
 * Value objects use their string value as diff key, compare contents by equality, and hand the
 * other object itself back as the change payload.
 */
package app.common.value

import android.os.Parcelable
import app.diff.DiffItem

abstract class BaseValueObject : DiffItem, Parcelable {
    abstract fun stringValue(): String
    override val diffKey: Any get() = stringValue()
    final override fun areContentsTheSame(other: DiffItem) = this == other
    final override fun getChangePayload(other: DiffItem) = other
}
