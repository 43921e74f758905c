/*
 * Holds the product details screen state, turns it into an ordered list of display items, and
 * saves and restores itself through an Android Parcel. The items list is built from the
 * constructor values whenever an instance is created, so copies and restored instances rebuild it
 * rather than carry it. writeToParcel and the CREATOR's createFromParcel form a pair that must use
 * the same fields, order and null flags; a change to one side alone misreads every value after the
 * mismatch.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import analytics.params2.CartEntryEventParams
import app.cart.ui.CartStateControllerUiModel
import app.product.Product
import app.productdetail.ProductDetailsAction
import app.productdetail.ProductDetailsTab

data class ProductDetailsUiModel(
    val isShowFull: Boolean,
    val info: List<ProductInfoItemUiModel>?,
    val header: ProductDetailsHeaderItemUiModel,
    val tags: TagsItemUiModel?,
    val characteristic: ProductCharacteristicsItemUiModel,
    val linkedProducts: LinkedProductsItemModel?,
    val cartStateControllerUiModel: CartStateControllerUiModel?,
    val product: Product,
    val cartEntryEventParams: CartEntryEventParams,
    val selectedTab: ProductDetailsTab,
    val farmerInfo: FarmerInfoItemModel?,
    val isShowAllReviewsButtonVisible: Boolean,
    val isTabViewVisible: Boolean?,
    val ownerReview: ProductReviewUiModel?,
    val reviews: List<ProductReviewUiModel>?,
    val ratingCategories: ProductReviewsCategoriesUiModel?,
    val additionalOptions: List<AdditionalOptionUiModel>?,
    val markdownInfoItem: MarkdownInfoItemModel?,
    val navigationButtonToDuplicateProduct: NavigationButtonToDuplicateProduct?
) : Parcelable {

    // Items shown on the screen, built once from the model's state
    val items: ArrayList<BaseUiModel> = ArrayList<BaseUiModel>().apply {
        // The header always comes first; each optional block after it is added only when non-null,
        // in this fixed order.
        add(header)
        tags?.let { add(it) }
        markdownInfoItem?.let { add(it) }
        navigationButtonToDuplicateProduct?.let { add(it) }
        // The option list is wrapped in one AdditionalOptionsItemModel, so a non-null but empty
        // list still adds one item.
        additionalOptions?.let { add(AdditionalOptionsItemModel(it)) }
        // Farmer info is only shown when there is no markdown item
        farmerInfo?.let { farmer ->
            if (markdownInfoItem == null) farmer else null
        }?.let { add(it) }

        // A null isTabViewVisible shows the tab strip just like true; only false hides it, and a
        // markdown item hides it regardless.
        if (markdownInfoItem == null && isTabViewVisible != false) {
            add(TabsItemUiModel(selectedTab))
        }

        // Only the selected tab's content is added; the other tab's data stays in the model but
        // produces no items.
        when (selectedTab) {
            ProductDetailsTab.DESCRIPTION -> {
                add(characteristic)
                // A null info list adds nothing, while an empty one still adds the section title
                // on its own.
                info?.let { details ->
                    addAll(mutableListOf<BaseUiModel>(ProductDetailsTitleItem(selectedTab)).apply {
                        // Lists longer than six are trimmed unless isShowFull. For example, 10
                        // details with isShowFull false give the title, 6 details and a show-more
                        // item, 8 items in all, and 12 with isShowFull true. Exactly six details
                        // never get a show-more item.
                        if (details.size > 6) {
                            addAll(if (isShowFull) details else details.subList(0, 6))
                            add(ShowMoreItemUiModel(isShowFull))
                        } else {
                            addAll(details)
                        }
                    })
                }
            }
            ProductDetailsTab.REVIEWS -> {
                val reviewsList = reviews
                // The empty placeholder appears only with neither reviews nor an owner review;
                // rating categories still follow it if present.
                if (reviewsList.isNullOrEmpty() && ownerReview == null) {
                    add(NoReviewsTitle.instance)
                }
                ratingCategories?.let { add(it) }
                ownerReview?.let { add(it) }

                // The reviews title and the see-all button need at least one review, so an owner
                // review alone never shows the button.
                if (!reviewsList.isNullOrEmpty()) {
                    add(ProductDetailsTitleItem(ProductDetailsTab.REVIEWS))
                    addAll(reviewsList)
                    if (isShowAllReviewsButtonVisible) {
                        add(ReviewsButtonUiModel(ProductDetailsAction.SEE_ALL_REVIEWS))
                    }
                }
            }
        }
        // Linked products always close the list, after the content of either tab.
        linkedProducts?.let { add(it) }
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    /**
     * Each nullable value is written as an int flag, 0 for null or 1 followed by the value; each
     * list also writes its size after the flag, then its elements in order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isShowFull) 1 else 0)
        if (info == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(info.size)
            for (element in info) {
                element.writeToParcel(out, flags)
            }
        }
        header.writeToParcel(out, flags)
        if (tags == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tags.writeToParcel(out, flags)
        }
        characteristic.writeToParcel(out, flags)
        if (linkedProducts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            linkedProducts.writeToParcel(out, flags)
        }
        out.writeParcelable(cartStateControllerUiModel, flags)
        // The product travels through Java serialization, so it must be Serializable and is cast
        // back when read.
        out.writeSerializable(product)
        out.writeParcelable(cartEntryEventParams, flags)
        // The tab is stored by enum name; valueOf throws on reading if no constant has that name.
        out.writeString(selectedTab.name)
        if (farmerInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            farmerInfo.writeToParcel(out, flags)
        }
        out.writeInt(if (isShowAllReviewsButtonVisible) 1 else 0)
        // Three states take two ints: 0 for null, or 1 followed by 0 for false or 1 for true.
        if (isTabViewVisible == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isTabViewVisible) 1 else 0)
        }
        if (ownerReview == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ownerReview.writeToParcel(out, flags)
        }
        if (reviews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reviews.size)
            for (element in reviews) {
                element.writeToParcel(out, flags)
            }
        }
        if (ratingCategories == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ratingCategories.writeToParcel(out, flags)
        }
        if (additionalOptions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(additionalOptions.size)
            for (element in additionalOptions) {
                element.writeToParcel(out, flags)
            }
        }
        if (markdownInfoItem == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            markdownInfoItem.writeToParcel(out, flags)
        }
        if (navigationButtonToDuplicateProduct == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            navigationButtonToDuplicateProduct.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ProductDetailsUiModel> = object : Parcelable.Creator<ProductDetailsUiModel> {
            override fun createFromParcel(source: Parcel): ProductDetailsUiModel = run {
                // Values are read in write order and passed to the constructor by position, so
                // isLoading fills isShowFull, shareInfo fills info and isExpandAble fills
                // isTabViewVisible.
                val isLoading = source.readInt() != 0
                // After the flag comes the count, used as the initial capacity and as the number
                // of elements read; a count of 0 gives an empty list, not null.
                val shareInfo = if (source.readInt() == 0) null else source.readInt().let { size -> ArrayList<ProductInfoItemUiModel>(size).apply {	repeat(size) { add(ProductInfoItemUiModel.CREATOR.createFromParcel(source)) }	} }
                val headerUiModel = ProductDetailsHeaderItemUiModel.CREATOR.createFromParcel(source)
                val tagsItemUiModel = if (source.readInt() == 0) null else TagsItemUiModel.CREATOR.createFromParcel(source)
                val characteristicsItemUiModel = ProductCharacteristicsItemUiModel.CREATOR.createFromParcel(source)
                val linkedProductsItemModel = if (source.readInt() == 0) null else LinkedProductsItemModel.CREATOR.createFromParcel(source)
                // Both parcelables use this class's loader; the cart controller may come back
                // null, but the event params are asserted non-null and throw if missing.
                val cartStateControllerUiModel = source.readParcelable<CartStateControllerUiModel>(ProductDetailsUiModel::class.java.classLoader)
                val product = source.readSerializable() as Product
                val cartEntryEventParams = source.readParcelable<CartEntryEventParams>(ProductDetailsUiModel::class.java.classLoader)!!
                val currentTab = ProductDetailsTab.valueOf(source.readString()!!)
                val farmerInfoItemUiModel = if (source.readInt() == 0) null else FarmerInfoItemModel.CREATOR.createFromParcel(source)
                val isShowAllReviewsButtonVisible = source.readInt() != 0
                val isExpandAble = if (source.readInt() == 0) null else if (source.readInt()==0) false else true
                val authorReview = if (source.readInt() == 0) null else ProductReviewUiModel.CREATOR.createFromParcel(source)
                val productReviewUiModels = if (source.readInt() == 0) null else source.readInt().let { size -> ArrayList<ProductReviewUiModel>(size).apply {	repeat(size) { add(ProductReviewUiModel.CREATOR.createFromParcel(source)) }	} }
                val reviewCategoriesUiModel = if (source.readInt() == 0) null else ProductReviewsCategoriesUiModel.CREATOR.createFromParcel(source)
                val additionalOptionUiModels = if (source.readInt() == 0) null else source.readInt().let { size -> ArrayList<AdditionalOptionUiModel>(size).apply {	repeat(size) { add(AdditionalOptionUiModel.CREATOR.createFromParcel(source)) }	} }
                val markdownInfoItemModel = if (source.readInt() == 0) null else MarkdownInfoItemModel.CREATOR.createFromParcel(source)
                val navigationButtonToDuplicateProduct = if (source.readInt() == 0) null else NavigationButtonToDuplicateProduct.CREATOR.createFromParcel(source)
                // Constructing the model here also rebuilds items from the restored values.
                ProductDetailsUiModel(isLoading, shareInfo, headerUiModel, tagsItemUiModel, characteristicsItemUiModel, linkedProductsItemModel, cartStateControllerUiModel, product, cartEntryEventParams, currentTab, farmerInfoItemUiModel, isShowAllReviewsButtonVisible, isExpandAble, authorReview, productReviewUiModels, reviewCategoriesUiModel, additionalOptionUiModels, markdownInfoItemModel, navigationButtonToDuplicateProduct)
            }

            override fun newArray(size: Int): Array<ProductDetailsUiModel?> = arrayOfNulls(size)
        }
    }
}
