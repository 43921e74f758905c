/*
 * Builds view holders for a DiffListAdapter from the viewType fixed at construction, not the
 * per-item one onCreateViewHolder receives, so each adapter instance makes a single kind of
 * holder.
 */
package binding2

import android.view.ViewGroup
import adapter.DiffListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dratavia.DebugAnalyticsViewHolder
import app.onboarding5.OnboardingViewHolder
import app.productdetails.items.ReviewsCategoryViewHolder
import app.productdetails.holders.BonusViewHolder
import ecom.prize.EcomPrizeViewHolder
import productdetails.ui.ProductImageViewHolder
import store.StoreDescriptionViewHolder

class AddressAdapter(private val viewType: Int) : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): adapter.BaseViewHolder =
        when (this.viewType) {
            0 -> DebugAnalyticsViewHolder(parent)
            1 -> OnboardingViewHolder(parent)
            2 -> ProductImageViewHolder(parent)
            3 -> ReviewsCategoryViewHolder(parent)
            4 -> BonusViewHolder(parent)
            5 -> EcomPrizeViewHolder(parent)
            else -> StoreDescriptionViewHolder(parent)
        }

}
