package app.productimages

import adapter.DiffListAdapter
import android.view.ViewGroup
import productdetails.ui.ProductImageViewHolder

/** The product's pictures (the merged `binding2.AddressAdapter`, kind 2). */
class ProductImagesAdapter : DiffListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductImageViewHolder(parent)
}
