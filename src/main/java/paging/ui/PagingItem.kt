package paging.ui

import android.os.Parcelable
import app.diff.DiffItem

sealed class PagingItem : DiffItem, Parcelable {

    abstract override fun merge(other: DiffItem): Any

    /**
     * Sameness is plain equality unless a subclass overrides it, as PagedItem does.
     */
    override fun isSameAs(other: DiffItem) = this == other
}
