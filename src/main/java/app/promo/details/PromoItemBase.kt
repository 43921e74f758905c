package app.promo.details

import app.diff.DiffItem
import ci.BundleFactory

/**
 * A sealed class, so every subclass sits in this module and package and shares one content
 * comparison.
 */
sealed class PromoItemBase : ScreenProvider {
    override fun areContentsTheSame(other: DiffItem): Boolean = BundleFactory.areContentsSame(this, other)
    /**
     * The payload is the new item itself.
     */
    override fun getChangePayload(other: DiffItem): Any = other
}
