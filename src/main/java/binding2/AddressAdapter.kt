package binding2

import android.view.ViewGroup
import adapter.DiffListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dratavia.DrataViaViewHolder
import app.onboarding5.OnboardingViewHolder
import app.productdetails.items.ReviewsCategoryViewHolder
import ru.av.widget.quest.view.presents.PresentsCarouselAdapter
import ru.av.widgets.ecomloyalty.views.unsubscribed.PrizeListAdapter
import productdetails.ui.ProductImageViewHolder
import store.StoreDescriptionViewHolder

class AddressAdapter(private val viewType: Int) : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (this.viewType) {
            0 -> DrataViaViewHolder(parent)
            1 -> OnboardingViewHolder(parent)
            2 -> ProductImageViewHolder(parent)
            3 -> ReviewsCategoryViewHolder(parent)
            // The quest's presents carousel: ru.av.widget.quest.view.presents.PresentsCarouselAdapter.
            4 -> PresentsCarouselAdapter().onCreateViewHolder(parent, viewType)
            5 -> PrizeListAdapter().onCreateViewHolder(parent, viewType)
            else -> StoreDescriptionViewHolder(parent)
        }

}
