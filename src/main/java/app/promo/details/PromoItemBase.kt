/*
 * Sealed base for promo rows: the diff key comes from differentiableId and the holder kind from
 * itemType.
 */
package app.promo.details

import app.diff.DiffItem
import android.os.Parcelable

sealed class PromoItemBase : ScreenProvider, Parcelable {
    /** The row's holder kind. */
    abstract val itemType: PromoDetailsItemType

    /** The row's identity in the list. */
    abstract val differentiableId: PromoDetailsItemType

    override val diffKey: Any get() = differentiableId

    override fun provideScreen(): PromoDetailsItemType = itemType

    /**
     * Relies on each subclass's data class equality; the change payload is the whole new item.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other
    override fun getChangePayload(other: DiffItem): Any = other
}
