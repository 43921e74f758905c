package app.enums

import analytics.params2.CartEntryEventParams
import android.content.Context
import android.os.Parcelable
import app.analytics.EventScreen
import app.cart.ui.WarningButtonUiModel
import app.product.AccompanyingGoodsType
import app.product.StockLevelStatus
import app.product.model.ProductFull
import app.product.model.ProductFullWithLinkedProducts
import androidx.core.content.ContextCompat
import app.productcard2.ProductUiFactory
import app.productdetail.ProductDetailsTab
import com.yandex.varioqub.config.Varioqub
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import product.label.ProductLabelUiModel
import ru.av.vkusomania.R

/**
 * The product details' model from the product and the chosen delivery type (the product details
 * case of the merged `ScreenStateMapper`, kind 16, moved here and read against the build's
 * `ProductFull`): the header, tags, nutrition and texts, the info rows, the cart controller (the
 * product card's, with the delivery warning), the reviews, the additional options, the markdown
 * card and the link to the same product in another condition.
 */
class ProductDetailsMapper(
    val context: Context,
    val productUiFactory: ProductUiFactory,
    val reviewMapper: ProductReviewMapper,
) {

    /** [value] is the product with its linked products and the delivery type; [isAuthorized] null counts as not signed in. */
    fun map(value: Pair<*, *>, isAuthorized: Boolean?): ProductDetailsUiModel {
        val productFull = (value.first as ProductFullWithLinkedProducts).productFull
        val deliveryType = value.second as DeliveryType
        val productShort = productFull.productShort
        val signedIn = isAuthorized == true
        val analyticsSource = CartEntryEventParams(-1, null, EventScreen.PRODUCT_CARD.screenName, "ProductCard", "undefined")
        val card = productUiFactory.toUiModel(signedIn, productShort, analyticsSource)
        // Remote config switch for ratings and reviews: only "false" turns them off.
        val reviewsEnabled = Varioqub.getValue("ratingAndReviewsEnabled")?.value != "false"
        val rating = productFull.rating.toInt().takeIf { reviewsEnabled && productFull.condition == null }
        val labels = ArrayList<Parcelable>(productFull.labels.filter { it.isNotBlank() }
            .map { ProductLabelUiModel(text = it, color = null, textColor = null, iconResId = null) })
        val headerItem = ProductDetailsHeaderItemUiModel(
            productFull.code,
            ArrayList(productFull.images.map { ProductImageUiModel(it.url, it.url) }),
            productFull.name,
            productFull.isFavorite,
            rating,
            card.hasFavoriteAction,
            productFull.shareText.isNotBlank(),
            labels,
            (productShort.oldPrice ?: 0) > 0,
            card.priceDescription,
            false,
            productShort.priceAndWeightCanChangeMessage ?: "",
            productFull.shareText,
            productFull
        )
        // An empty tag list produces no tags item instead of an empty one.
        val tagsItem = productFull.tags.takeIf { it.isNotEmpty() }?.let { tags ->
            TagsItemUiModel(tags.map { ProductTagUiModel(it.id, it.text) })
        }
        val nutrition = productFull.nutrition
        val compositionBlock = ProductCharacteristicsItemUiModel(
            NutritionValuesUiModel(nutrition.carbohydrates, nutrition.proteins, nutrition.fats, nutrition.kCals, nutrition.kJs),
            ExpandableTextUIModel(productFull.composition, false),
            ExpandableTextUIModel(productFull.description, false)
        )
        val characteristics = ArrayList<ProductInfoItemUiModel>()
        // An empty brand string is skipped just like a null brand.
        val brand = productFull.brand?.takeIf { it.isNotEmpty() }
        if (brand != null) {
            characteristics.add(ProductInfoItemUiModel(context.getString(R.string.product_list_info_key_brand), brand, productFull.brandPath))
        }
        val country = productFull.country
        if (country != null) {
            characteristics.add(ProductInfoItemUiModel(context.getString(R.string.product_list_info_key_country), country, productFull.countryPath))
        }
        // The product's own information rows come after brand and country.
        characteristics.addAll(productFull.productInformationList.map { ProductInfoItemUiModel(it.key, it.value, query = it.url) })
        val linkedProducts = (value.first as ProductFullWithLinkedProducts).linkedProducts
        val linkedProductsBlock = if (linkedProducts.isNotEmpty()) {
            val items = linkedProducts.map { linkedProduct ->
                val position = linkedProducts.indexOfFirst { it.code == linkedProduct.code }
                val source = CartEntryEventParams(EventScreen.PRODUCT_CARD.screenName, "Recommendations", "Рекомендуем попробовать", position)
                productUiFactory.toUiModel(signedIn, linkedProduct, source, true)
            }
            LinkedProductsItemModel(
                context.getString(R.string.product_details_linked_products_block_title),
                context.getString(R.string.product_details_linked_products_block_title),
                null,
                ContextCompat.getColor(context, R.color.product_details_linked_products_block_background_color),
                ContextCompat.getColor(context, R.color.product_details_linked_products_block_title_text_color),
                null,
                false,
                null,
                ArrayList<Parcelable>(items)
            )
        } else {
            null
        }
        // Gifts get no cart controller at all. Without a delivery type the controller tells the
        // user to choose one (alcohol has its own text) and offers the button that does.
        val cartStateController = if (productShort.accompanyingGoodsType != AccompanyingGoodsType.GIFT) {
            val noDeliveryType = deliveryType == DeliveryTimeSourceUnavailable
            val warning = when {
                noDeliveryType && productFull.isAlcohol ->
                    context.getString(R.string.product_details_warning_no_selected_delivery_type_with_alcohol_product)
                noDeliveryType -> context.getString(R.string.product_details_warning_select_delivery_type)
                else -> null
            }
            val warningButton = if (noDeliveryType) WarningButtonUiModel(context.getString(R.string.warning_delivery_button_text)) else null
            card.cartStateControllerUiModel.copy(warning = warning, warningButton = warningButton, isDeliveryNotSet = noDeliveryType)
        } else {
            null
        }
        // Only the first three reviews are shown; the button opens all of them.
        val reviews = productFull.reviews
        val reviewItems = reviews.take(3).map { reviewMapper.toUiModel(it) }
        // Products at full price and marked down stand under one code with another condition: the
        // button opens the other one that is in stock.
        val discountStock = productFull.discountProductStocks?.firstOrNull()
        val fullPriceStock = productFull.productAtFullPriceStock
        val duplicateButton = if (discountStock != null && discountStock.stockLevelStatus == StockLevelStatus.IN_STOCK) {
            NavigationButtonToDuplicateProduct(true, R.string.product_details_discount_button_text, R.dimen.spacings_8, discountStock.condition)
        } else if (fullPriceStock != null && fullPriceStock.stockLevelStatus == StockLevelStatus.IN_STOCK) {
            NavigationButtonToDuplicateProduct(false, R.string.product_details_without_discount_button_text, R.dimen.spacings_16, fullPriceStock.condition)
        } else {
            null
        }
        val selectedOption = productFull.selectedAdditionalOption
        // The rating block (the merged kind 16 gave it): the rating, the review button while the user has not
        // reviewed the product, and each star's share of the ratings.
        val ratingsTotal = productFull.ratingsOnPoint.sumOf { it.value }.coerceAtLeast(1)
        val ratingCategories = rating?.let {
            ProductReviewsCategoriesUiModel(it, productFull.isReviewed != true, reviews.isNotEmpty(), productFull.ratingsOnPoint
                .map { r -> ProductReviewCategoryUiModel("${r.field.ordinal + 1}", r.value.toFloat() / ratingsTotal, r.value.toLong()) })
        }
        return ProductDetailsUiModel(
            false,
            characteristics,
            headerItem,
            tagsItem,
            compositionBlock,
            linkedProductsBlock,
            cartStateController,
            productFull,
            analyticsSource,
            ProductDetailsTab.DESCRIPTION,
            productFull.farmLink?.let { FarmerInfoItemModel(it) },
            reviews.size > 3,
            // With reviews turned off the tabs are hidden.
            if (reviewsEnabled) null else false,
            null,
            reviewItems,
            ratingCategories,
            productFull.additionalOptions?.map {
                AdditionalOptionUiModel(it.code, it.title, it.isActive, it.code == selectedOption?.code, it.isOptionChangedOnlyEvent)
            },
            productFull.productMarkdownInfo?.panelCard?.let { MarkdownInfoItemModel(it.titleText, it.text, it.image?.url) },
            duplicateButton
        )
    }
}
