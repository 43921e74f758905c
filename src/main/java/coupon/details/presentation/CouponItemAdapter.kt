/*
 * Feeds coupon items to FactoryListAdapter, passing through the holder factory and the view model,
 * and keys each row's view type to its item's viewType ordinal.
 */
package coupon.details.presentation

import adapter.FactoryListAdapter
import app.coupon.model.CouponItem
import promo.details.PromoDetailsViewModel

class CouponItemAdapter(
    factory: CouponHolderFactory,
    actionProcessor: PromoDetailsViewModel,

    ) : FactoryListAdapter(
    actionProcessor = actionProcessor,
    holderFactory = factory
) {
    override fun getItemViewType(position: Int): Int {
        // Every list item must be a CouponItem, otherwise this cast throws ClassCastException.
        return (getItem(position) as CouponItem).viewType.ordinal
    }
}
