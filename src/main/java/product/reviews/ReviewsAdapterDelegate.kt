package product.reviews

import android.view.ViewGroup
import adapter.BaseViewHolder
import adapter.DiffListAdapter
import app.events2.EventHandler
import app.productdetails.items.ProductReviewViewHolder

/** The reviews screen's list: a review row each, whose like and dislike go to [actionProcessor]. */
class ReviewsAdapterDelegate(private val actionProcessor: EventHandler) : DiffListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ProductReviewViewHolder(parent, actionProcessor)
}
