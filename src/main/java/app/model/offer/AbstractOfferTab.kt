/*
 * Base type for offer tabs that can be parcelled and diffed as list rows. Subclasses supply the
 * icon, title and items. Row identity comes from kind, and label and displayTitle both reuse
 * title.
 */
package app.model.offer

import android.os.Parcelable
import app.diff.DiffItem
import app.bravelin.BraveLinViewUiModel
import app.recycler.Differentiable

abstract class AbstractOfferTab(val kind: Int) :
    Differentiable,
    Parcelable, DiffItem {

    abstract val icon: BraveLinViewUiModel

    abstract val title: String

    abstract val items: List<Any>

    /** A tab stays the same row while its kind does. */
    override val diffKey: Any
        get() = kind

    final override val label: String
        get() = title

    final override val displayTitle: Any
        get() = title

    final override val badgeCount: Int?
        get() = null

    final override val isEnabled: Boolean
        get() = true

    /**
     * Contents are compared through equals, which this class leaves to each subclass, so two tabs
     * match only as closely as that equals checks.
     */
    final override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    /**
     * The payload for a changed row is the new tab itself.
     */
    final override fun getChangePayload(other: DiffItem): DiffItem = other
}
