package app.errors

import android.os.Parcelable
import app.diff.DiffItem

sealed class BaseState : DiffItem, Parcelable {

    /**
     * Sameness is plain equals, so ErrorState compares by message and EmptyState by identity.
     */
    override fun isSameAs(other: DiffItem): Boolean = this == other

    override fun merge(other: DiffItem): Any = other
}
