package app.events6

import android.os.Parcel
import android.os.Parcelable
import app.cart.item.DescriptionItem
import app.cart.item.FullPriceItem
import app.cart.item.HeaderItem
import app.cart.item.LinkedProductsItem
import app.cart.ui.CartStateControllerUiModel
import app.bravelin.BraveLinViewUiModel
import app.enums.AdditionalOptionUiModel
import app.enums.AdditionalOptionsItemModel
import app.enums.ExpandableTextUIModel
import app.enums.FarmerInfoItemModel
import app.enums.LinkedProductsItemModel
import app.enums.MarkdownInfoItemModel
import app.enums.NavigationButtonToDuplicateProduct
import app.enums.NoReviewsTitle
import app.enums.NutritionValuesUiModel
import app.enums.ProductCharacteristicsItemUiModel
import app.enums.ProductDetailsHeaderItemUiModel
import app.enums.ProductDetailsTitleItem
import app.enums.ProductDetailsUiModel
import app.enums.ProductImageUiModel
import app.enums.ProductInfoItemUiModel
import app.enums.ProductReviewCategoryUiModel
import app.enums.ProductReviewUiModel
import app.enums.ProductReviewsCategoriesUiModel
import app.enums.ProductTagUiModel
import app.enums.ReviewButtonUiModel
import app.enums.ReviewsButtonUiModel
import app.enums.ShowMoreItemUiModel
import app.enums.TabsItemUiModel
import app.enums.TagsItemUiModel
import app.product.Product
import app.productdetail.ProductDetailsAction
import app.productdetail.ProductDetailsTab
import app.util3.AppUtils
import analytics.params2.CartEntryEventParams
import app.price.ui.PriceUiModel

/**
 * One creator serves many parcelable types, and idx picks which one it builds. Each branch must
 * read fields in exactly the order and width the matching writeToParcel writes them, or every
 * later read is shifted. Any idx outside 0..28 falls to the else branch.
 */
class ModelCreator(val idx: Int) : Parcelable.Creator<Any> {
        override fun createFromParcel(source: Parcel): Any {
            return when (idx) {
        0 -> {
            // The !! throws if a null parcelable was written here. The class loader is needed to
            // find the nested class by the name stored in the parcel.
            val uiModel = source.readParcelable<BraveLinViewUiModel>(ErrorState::class.java.classLoader)!!
            ErrorState(uiModel)
        }
        1 -> {
            // The int is read and dropped so the parcel position stays aligned. The singleton is
            // returned whatever its value.
            source.readInt()
            ReviewScreenOpened
        }
    7-> {
    val trayCode = source.readString()!!
    val trayTitle = source.readString()!!
    val trayTip = source.readString()!!
    val engagementColor = if (source.readInt() == 0) null else source.readInt()
    val calloutColor = if (source.readInt() == 0) null else source.readInt()
    val itemsLink = source.readString()!!
    val isDashedLine = source.readInt() != 0
    val priceMnPerConsumption = source.readString()!!
    // readParcelable expects a class-name header before each element, unlike the
    // CREATOR.createFromParcel calls, which read fields directly. The writer must use
    // writeParcelable here and writeToParcel for the CREATOR reads.
    val linkedProductUiModels = source.readInt().let { size -> ArrayList<LinkedProductsItemModel>(size).apply {	repeat(size) { add(source.readParcelable<LinkedProductsItemModel>(LinkedProductsItemModel::class.java.classLoader)!!) }	} }
    LinkedProductsItemModel(trayCode, trayTitle, trayTip, engagementColor, calloutColor, itemsLink, isDashedLine, priceMnPerConsumption, linkedProductUiModels)
        }
        12-> {
    val id = source.readString()!!
    val urls = source.readInt().let { size -> ArrayList<ProductImageUiModel>(size).apply {	repeat(size) { add(ProductImageUiModel.CREATOR.createFromParcel(source)) }	} }
    val title = source.readString()!!
    val isFavorite = source.readInt() != 0
    val priceLabelBg = if (source.readInt() == 0) null else source.readInt()
    val isCatalogLabelVisible = source.readInt() != 0
    val isCopyCatalogLabelVisible = source.readInt() != 0
    val tags = source.readInt().let { size -> ArrayList<ProductDetailsHeaderItemUiModel.TagUiModel>(size).apply {	repeat(size) { add(source.readParcelable<ProductDetailsHeaderItemUiModel.TagUiModel>(ProductDetailsHeaderItemUiModel::class.java.classLoader)!!) }	} }
    val hasPrescription = source.readInt() != 0
    val packagePriceLabel = source.readString()!!
    val isHistoryOrder = source.readInt() != 0
    val shareTitle = source.readString()!!
    val shareUrl = source.readString()!!
    // The cast throws if the stored value is null or not a Product.
    val product = source.readSerializable() as Product
    ProductDetailsHeaderItemUiModel(id, urls, title, isFavorite, priceLabelBg, isCatalogLabelVisible, isCopyCatalogLabelVisible, tags, hasPrescription, packagePriceLabel, isHistoryOrder, shareTitle, shareUrl, product)
        }
         17-> {
    val action = ProductDetailsAction.valueOf(source.readString()!!)
    ReviewsButtonUiModel(action)
        }
         21-> {
    val isLoading = source.readInt() != 0
    // A nullable list takes three parts: a flag, then a count, then the elements. For example, [0]
    // gives null, [1, 0] gives an empty list, and [1, 2, a, b] gives two items.
    val shareInfo = if (source.readInt() == 0) null else source.readInt().let { size -> ArrayList<ProductInfoItemUiModel>(size).apply {	repeat(size) { add(ProductInfoItemUiModel.CREATOR.createFromParcel(source)) }	} }
    // The header and the characteristics below have no presence flag and are always present.
    val headerUiModel = ProductDetailsHeaderItemUiModel.CREATOR.createFromParcel(source)
    val tagsItemUiModel = if (source.readInt() == 0) null else TagsItemUiModel.CREATOR.createFromParcel(source)
    val characteristicsItemUiModel = ProductCharacteristicsItemUiModel.CREATOR.createFromParcel(source)
    val linkedProductsItemModel = if (source.readInt() == 0) null else LinkedProductsItemModel.CREATOR.createFromParcel(source)
    val cartStateControllerUiModel = source.readParcelable<CartStateControllerUiModel>(ProductDetailsUiModel::class.java.classLoader)!!
    val product = source.readSerializable() as Product
    // There is no !! here, so a null written through writeParcelable comes back as null.
    val cartEntryEventParams = source.readParcelable<CartEntryEventParams>(ProductDetailsUiModel::class.java.classLoader)
    val currentTab = ProductDetailsTab.valueOf(source.readString()!!)
    val farmerInfoItemUiModel = if (source.readInt() == 0) null else FarmerInfoItemModel.CREATOR.createFromParcel(source)
    val isShowAllReviewsButtonVisible = source.readInt() != 0
    // A nullable Boolean takes two ints: presence, then value. For example, [0] gives null, [1, 0]
    // gives false and [1, 5] gives true.
    val isExpandAble = if (source.readInt() == 0) null else if (source.readInt()==0) false else true
    val authorReview = if (source.readInt() == 0) null else ProductReviewUiModel.CREATOR.createFromParcel(source)
    val productReviewUiModels = if (source.readInt() == 0) null else source.readInt().let { size -> ArrayList<ProductReviewUiModel>(size).apply {	repeat(size) { add(ProductReviewUiModel.CREATOR.createFromParcel(source)) }	} }
    val reviewCategoriesUiModel = if (source.readInt() == 0) null else ProductReviewsCategoriesUiModel.CREATOR.createFromParcel(source)
    val additionalOptionUiModels = if (source.readInt() == 0) null else source.readInt().let { size -> ArrayList<AdditionalOptionUiModel>(size).apply {	repeat(size) { add(AdditionalOptionUiModel.CREATOR.createFromParcel(source)) }	} }
    val markdownInfoItemModel = if (source.readInt() == 0) null else MarkdownInfoItemModel.CREATOR.createFromParcel(source)
    val navigationButtonToDuplicateProduct = if (source.readInt() == 0) null else NavigationButtonToDuplicateProduct.CREATOR.createFromParcel(source)
    ProductDetailsUiModel(isLoading, shareInfo, headerUiModel, tagsItemUiModel, characteristicsItemUiModel, linkedProductsItemModel, cartStateControllerUiModel, product, cartEntryEventParams, currentTab, farmerInfoItemUiModel, isShowAllReviewsButtonVisible, isExpandAble, authorReview, productReviewUiModels, reviewCategoriesUiModel, additionalOptionUiModels, markdownInfoItemModel, navigationButtonToDuplicateProduct)
        }
        22-> {
    val id = source.readString()!!
    val url = source.readString()!!
    val backgroundColor = if (source.readInt() == 0) null else source.readInt()
    val infoColor = if (source.readInt() == 0) null else source.readInt()
    // Unlike the image list in branch 12, these elements carry a class-name header because they
    // are read with readParcelable.
    val expandedImages = if (source.readInt() == 0) null else source.readInt().let { size -> ArrayList<ProductImageUiModel>(size).apply {	repeat(size) { add(source.readParcelable<ProductImageUiModel>(ProductImageUiModel::class.java.classLoader)!!) }	} }
    ProductImageUiModel(id, url, backgroundColor, infoColor, expandedImages)
        }
         26-> {
    val spannedString = AppUtils.readSpannedString(source)
    val listItemPadding = source.readString()!!
    DescriptionItem(spannedString, listItemPadding)
        }
         27-> {
    val productId = source.readString()!!
    val priceUiModel = source.readParcelable<PriceUiModel>(FullPriceItem::class.java.classLoader)!!
    val title = source.readInt()
    val controlOffsetDp = source.readInt()
    // This read is nullable, unlike the required price model above.
    val cartStateControllerUiModel = source.readParcelable<CartStateControllerUiModel>(FullPriceItem::class.java.classLoader)
    val confirmBenefitTitleRequired = source.readString()!!
    FullPriceItem(productId, priceUiModel, title, controlOffsetDp, cartStateControllerUiModel, confirmBenefitTitleRequired)
        }
        28-> {
    val screenAnalyticsSource = source.readString()!!
    val imageUiModels = source.readInt().let { size -> ArrayList<ProductImageUiModel>(size).apply {	repeat(size) { add(ProductImageUiModel.CREATOR.createFromParcel(source)) }	} }
    val id = source.readString()!!
    HeaderItem(screenAnalyticsSource, imageUiModels, id)
        }
        else -> {
    // This branch has the same layout as branch 7, but the element type is LinkedProductsItem.
    val trayCode = source.readString()!!
    val trayTitle = source.readString()!!
    val trayTip = source.readString()!!
    val engagementColor = if (source.readInt() == 0) null else source.readInt()
    val calloutColor = if (source.readInt() == 0) null else source.readInt()
    val itemsLink = source.readString()!!
    val isDashedLine = source.readInt() != 0
    val priceMnPerConsumption = source.readString()!!
    val linkedProductUiModels = source.readInt().let { size -> ArrayList<LinkedProductsItem>(size).apply {	repeat(size) { add(source.readParcelable<LinkedProductsItem>(LinkedProductsItem::class.java.classLoader)!!) }	} }
     LinkedProductsItem(trayCode, trayTitle, trayTip, engagementColor, calloutColor, itemsLink, isDashedLine, priceMnPerConsumption, linkedProductUiModels)
        }
            }
        }

        /**
         * This must use the same idx-to-type mapping as createFromParcel. The arrays carry the
         * real element type, so typed array reads of that class get the right runtime type.
         */
        override fun newArray(size: Int): Array<out Any?> {
            return when (idx) {
        0 -> arrayOfNulls<ErrorState>(size)
        1 -> arrayOfNulls<ReviewScreenOpened>(size)
        7 -> arrayOfNulls<LinkedProductsItemModel>(size)
        12-> arrayOfNulls<ProductDetailsHeaderItemUiModel>(size)
        17-> arrayOfNulls<ReviewsButtonUiModel>(size)
       21-> arrayOfNulls<ProductDetailsUiModel>(size)
        22-> arrayOfNulls<ProductImageUiModel>(size)
       26-> arrayOfNulls<DescriptionItem>(size)
         27->arrayOfNulls<FullPriceItem>(size)
         28-> arrayOfNulls<HeaderItem>(size)
        else -> arrayOfNulls<LinkedProductsItem>(size)
            }
      }
    }
