package app.common.value

import android.os.Parcelable
import app.diff.DiffItem

/**
 * isEqualTo uses ==, so subclasses need value-based equals.
 */
abstract class BaseValueObject : DiffItem, Parcelable {
    abstract fun stringValue(): String
    override fun unwrap(): Any = stringValue()
    final override fun isEqualTo(other: DiffItem) = this == other
    final override fun orElse(other: DiffItem) = other
}
