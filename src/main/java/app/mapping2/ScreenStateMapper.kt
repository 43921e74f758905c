/*
 * Turns values that arrive in reactive chains into screen states, UI models or follow-up loads for
 * product details, search, checkout, delivery, promo, filter, store and player screens. Each
 * instance is built with a caseIndex that picks one branch of apply, plus a source and a payload
 * that the branch casts to the types it expects, usually a view model and a captured argument.
 * Because every branch casts blindly, a caseIndex paired with the wrong source or payload types
 * fails at the cast when apply runs. Cases 5, 6 and 14 go through applyFlag and case 16 through
 * mapProductDetails. Case 20 builds a nested instance with case 19 to sort stores.
 */
package app.mapping2

import android.text.SpannedString
import com.yandex.varioqub.config.Varioqub
import ru.av.domain.entities.exception.MappingException
import ru.av.domain.entities.exception.UnauthorizedException
import ru.av.feature.loyalty.screens.cards.model.BonusesTransferProfileUnfilledException
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.presentation.ProfileUnfilledException
import ru.av.feature.orderhistory.screens.details.presentation.OrderDetailsFragmentViewModel
import ru.av.vkusomania.R

/**
 * Mapping step used in Rx chains of several screens; [caseIndex] selects the mapping,
 * [source] and [payload] are the captured values it works with.
 */
class ScreenStateMapper(val caseIndex: Int, val source: Any?, val payload: Any?) : eh.i_2<Any, Any> {

    /**
     * Builds the whole product card model from a Pair of ProductFull and the current DeliveryType.
     * Source must be the ProductDetailsViewModel, whose productMapper supplies the formatters,
     * context and sub-mappers. Payload is the authorization flag. Each block is computed
     * separately and assembled in the final constructor call, and blocks that do not apply are
     * passed as null.
     */
    private fun mapProductDetails(value: Any): app.enums.ProductDetailsUiModel {
        val pair = value as Pair<*, *>
        val productFull = pair.component1() as app.product.model.ProductFull
        val deliveryType = pair.component2() as delivery4.DeliveryType
        val mapper = (source as app.productdetail.ProductDetailsViewModel).productMapper
        // A null payload compares unequal to true, so it yields false rather than throwing.
        val isAuthorized = payload as Boolean? == true
        val productShort = productFull.productShort
        // Only active, non-frozen labels of a known badge type become label models. Colors go
        // through parseColorOrNull only when they are present.
        val labels = productShort.product.labels
            .filter { it.isActive && !it.isFrozenLabel && it.type != app.product.BadgeType.UNKNOWN }
            .map { label ->
                val color = label.color?.let { eg.CommonUtils.parseColorOrNull(it) }
                val textColor = label.textColor?.let { eg.CommonUtils.parseColorOrNull(it) }
                // Only BONUS labels get an icon; every other type gets none.
                val icon = when (label.type) {
                    app.product.BadgeType.BONUS -> R.drawable.ic_24_bonus_filled
                    else -> null
                }
                product.label.ProductLabelUiModel(label.text, color, textColor, icon)
            }
        val product = productShort.product
        val images = analytics.sap.ImageUtils.toImageList(product.images)
        // Remote config switch for ratings and reviews
        val ratingConfig = Varioqub.getValue("ratingAndReviewsEnabled")?.value
        // The lambda ignores its element, so ratingMode is the first declared RatingMode constant
        // when the remote value equals the string "false", and null otherwise, including when the
        // key has no value.
        val ratingMode = pk.RatingMode.values().firstOrNull { "false" == ratingConfig }
        // The header rating is kept unless the mode is DISABLED, and then only for products
        // without a disabledReason. For example, a rating of 4.7 becomes 4 through toInt
        // truncation.
        val rating = if (ratingMode != pk.RatingMode.DISABLED) {
            product.rating.toInt().takeIf { product.disabledReason == null }
        } else {
            null
        }
        val disabledReason = product.disabledReason
        // Adding to cart needs all three conditions: an authorized user, a product that is not a
        // GIFT accompanying good, and no disabledReason.
        val canAddToCart = isAuthorized &&
            productShort.product.accompanyingGoodsType != app.product.AccompanyingGoodsType.GIFT &&
            disabledReason == null
        val isAvailable = disabledReason == null
        val hasDiscount = product.discount?.label != null
        val priceFormatter = mapper.priceFormatter
        // A priceDescription already on the product wins; the per-unit price is formatted only as
        // a fallback.
        val priceDescription = productShort.priceDescription ?: priceFormatter.formatPricePerUnit(product).toString()
        // This scans all labels, including the frozen ones that were filtered out of the label
        // models above.
        val hasFrozenLabel = product.labels.firstOrNull { it.isFrozenLabel } != null
        val priceAndWeightMessage = product.priceAndWeightCanChangeMessage ?: ""
        val headerItem = app.enums.ProductDetailsHeaderItemUiModel(
            product.id,
            images,
            product.code,
            product.isFavorite,
            rating,
            canAddToCart,
            isAvailable,
            labels,
            hasDiscount,
            priceDescription,
            hasFrozenLabel,
            priceAndWeightMessage,
            productShort.shareText,
            productShort
        )
        // An empty tag list yields null instead of an empty tags block.
        val tagsItem = productShort.tags.takeIf { it.isNotEmpty() }?.let { tags ->
            app.enums.TagsItemUiModel(tags.map { app.enums.TagUiModel(it.id, it.title) })
        }
        val nutrition = productShort.nutrition
        val compositionBlock = app.enums.CompositionBlockUiModel(
            app.enums.NutritionUiModel(
                nutrition.proteins,
                nutrition.fats,
                nutrition.carbohydrates,
                nutrition.calories,
                nutrition.energy
            ),
            app.enums.ExpandableTextUiModel(productShort.composition, false),
            app.enums.ExpandableTextUiModel(productShort.storageConditions, false)
        )
        // Characteristic rows keep this order: brand, then country, then each attribute in its
        // original order.
        val characteristics = ArrayList<app.enums.CharacteristicUiModel>()
        val context = mapper.context
        // An empty brand string is treated like a missing brand, so no brand row is added for it.
        val brand = product.brand?.takeIf { it.length > 0 }
        if (brand != null) {
            characteristics.add(
                app.enums.CharacteristicUiModel(
                    context.getString(R.string.product_list_info_key_brand),
                    brand,
                    productShort.brandId
                )
            )
        }
        val country = productShort.country
        if (country != null) {
            characteristics.add(
                app.enums.CharacteristicUiModel(context.getString(R.string.product_list_info_key_country), country)
            )
        }
        val attributes = productShort.attributes.takeIf { it.isNotEmpty() }
        // An empty attributes list becomes null and then emptyList, so addAll adds nothing either
        // way.
        characteristics.addAll(attributes?.map { app.enums.CharacteristicUiModel(it.name, it.value) } ?: emptyList())
        val manufacturer = productShort.manufacturerInfo?.manufacturer
        val manufacturerItem = if (manufacturer != null) {
            app.enums.ManufacturerUiModel(manufacturer.name, manufacturer.description, manufacturer.logo?.url)
        } else {
            null
        }
        val linkedProducts = productFull.linkedProducts
        // The carousel is built only when there are linked products. Both title arguments use the
        // same string resource.
        val linkedProductsBlock = if (linkedProducts.isNotEmpty()) {
            val items = linkedProducts.map { linkedProduct ->
                val position = linkedProducts.indexOfFirst { it.code == linkedProduct.code }
                val analyticsSource = analytics.params2.AnalyticsSource(
                    app.analytics.AnalyticsScreen.PRODUCT_CARD.screenName,
                    "Recommendations",
                    "Рекомендуем попробовать",
                    position
                )
                // The final argument is true here, while every other productItemFactory.create
                // call in this class passes false.
                mapper.productItemFactory.create(isAuthorized, linkedProduct, analyticsSource, true)
            }
            app.enums.ProductsCarouselBlockUiModel(
                context.getString(R.string.product_details_linked_products_block_title),
                context.getString(R.string.product_details_linked_products_block_title),
                null,
                d0.h_2.getColor(context, R.color.product_details_linked_products_block_background_color),
                d0.h_2.getColor(context, R.color.product_details_linked_products_block_title_text_color),
                null,
                false,
                null,
                items
            )
        } else {
            null
        }
        // Gift accompanying goods get no cart controller, which matches the GIFT exclusion in
        // canAddToCart above.
        val cartStateController = if (productShort.product.accompanyingGoodsType != app.product.AccompanyingGoodsType.GIFT) {
            val productImage = mapper.productImageMapper.map(productShort, null, null)
            val price = priceFormatter.formatPrice(productShort.product, null, " ")
            val unit = priceFormatter.formatUnit(productShort.product)
            val isQuantityLocked = product.isQuantityLocked
            val maxQuantity = product.maxQuantity
            val quantityInCart = product.quantityInCart
            // Increase is allowed only below maxQuantity and decrease only above zero, and a
            // locked quantity blocks both. With quantityInCart 5 and maxQuantity 5, only decrease
            // remains.
            val counter = app.counter.ui.CounterUiModel(
                product.quantityInCart,
                price,
                unit,
                maxQuantity,
                quantityInCart < maxQuantity && !isQuantityLocked,
                quantityInCart > 0 && !isQuantityLocked,
                isNotAvailable = product.isNotAvailable
            )
            val quantityInUnit = priceFormatter.formatQuantity(product.unitInfo, product.quantityInCart)
            val noDeliveryType = delivery4.DeliveryTimeSourceUnavailable
            val preOrderInfo = product.preOrderInfo
            // The checks run in this order: no delivery type with an alcohol product, then no
            // delivery type at all, then pre-order information. The alcohol case must come first
            // because the plain no-type check would also match it.
            val warning = if (deliveryType == noDeliveryType && product.isAlcohol) {
                context.getString(R.string.product_details_warning_no_selected_delivery_type_with_alcohol_product)
            } else if (deliveryType == noDeliveryType) {
                context.getString(R.string.product_details_warning_select_delivery_type)
            } else {
                val dateFormat = mapper.dateFormat
                // A pre-order date is always formatted with dateFormat. A non-pre-order date uses
                // pickupDateFormat for pickup deliveries and dateFormat otherwise. Without
                // preOrderInfo there is no warning.
                if (preOrderInfo != null && preOrderInfo.isPreOrder) {
                    String.format(
                        context.getString(R.string.product_details_unavailable_preorder_product_warning),
                        dateFormat.format(preOrderInfo.date)
                    )
                } else if (preOrderInfo != null && !preOrderInfo.isPreOrder) {
                    val format = if (deliveryType is delivery4.PickupDeliveryType) mapper.pickupDateFormat else dateFormat
                    String.format(
                        context.getString(R.string.product_details_unavailable_non_preorder_product_warning),
                        format.format(preOrderInfo.date)
                    )
                } else {
                    null
                }
            }
            // The warning button depends only on the missing delivery type, so it appears for
            // alcohol and non-alcohol products alike.
            val warningButton = if (deliveryType == noDeliveryType) {
                app.cart.ui.WarningButtonUiModel(context.getString(R.string.warning_delivery_button_text))
            } else {
                null
            }
            app.cart.ui.CartStateControllerUiModel(
                product.id,
                productImage,
                counter,
                product.quantityInCart,
                false,
                product.quantityStep,
                product.isNotAvailable,
                preOrderInfo?.isPreOrder,
                preOrderInfo?.date,
                quantityInUnit = quantityInUnit,
                isAlcohol = product.isAlcohol,
                warningMessage = warning,
                warningButton = warningButton,
                isDisabled = disabledReason != null,
                isDeliveryTypeNotSelected = deliveryType == noDeliveryType,
                isProductCard = true
            )
        } else {
            null
        }
        val descriptionText = productShort.description
        val descriptionItem = if (descriptionText != null) app.enums.DescriptionUiModel(descriptionText) else null
        val reviews = productShort.reviews
        // Only the first three reviews are mapped, and hasMoreReviews becomes true once there are
        // at least four.
        val hasMoreReviews = reviews.size > 3
        // Only the first review marked as the user's own is used.
        val userReview = reviews.filter { it.isUserReview }.firstOrNull()
        val reviewMapper = mapper.reviewMapper
        val userReviewItem = if (userReview != null) reviewMapper.map(userReview) else null
        val hasReviews = reviews.isNotEmpty()
        val reviewItems = reviews.take(3).map { reviewMapper.map(it) }
        // List minus removes the first element equal to the mapped user review, so that review is
        // not listed twice when it is among the first three. This relies on two separately mapped
        // models comparing equal.
        val visibleReviews = if (userReviewItem != null) reviewItems - userReviewItem else reviewItems
        val ratingCounts = productShort.ratingCounts
        // Each share is a bucket's count divided by the total vote count. With counts 3 and 1, the
        // total is 4 and the shares are 0.75 and 0.25.
        var totalCount = 0
        for (ratingCount in ratingCounts) {
            totalCount += ratingCount.count
        }
        // Avoids division by zero when there are no votes yet
        if (totalCount <= 0) {
            // Clamping to 1 keeps every share at 0 when all counts are zero.
            totalCount = 1
        }
        // Each bucket is packed as a Triple of stars, share and count and ordered by
        // IndexedComparator(27). It is then unpacked through Number casts into a RatingBarUiModel,
        // with stars turned into a string.
        val ratingBars = ratingCounts
            .map { ya.Tuples.toTriple(it.rating.stars to (it.count.toFloat() / totalCount), it.count) }
            .sortedWith(app.pickup.IndexedComparator(27))
            .map { triple ->
                val stars = (triple.first as Number).toInt()
                val share = (triple.second as Number).toFloat()
                val count = (triple.third as Number).toInt()
                app.enums.RatingBarUiModel(stars.toString(), share, count)
            }
        // A null hasUserReview counts as false, so the second RatingUiModel argument is then true.
        val hasUserReview = productShort.hasUserReview ?: false
        // The rating block uses the truncated rating regardless of disabledReason, unlike the
        // header rating above.
        val ratingItem = app.enums.RatingUiModel(product.rating.toInt(), !hasUserReview, hasReviews, ratingBars)
        val variants = productShort.variants
        // Null variants and an empty variant list both give null. A variant counts as selected
        // when its id matches selectedVariant, which may itself be null.
        val variantItems = if (variants != null) {
            variants.takeIf { it.isNotEmpty() }?.map { variant ->
                app.enums.VariantUiModel(
                    variant.id,
                    variant.title,
                    variant.isAvailable,
                    variant.id == productShort.selectedVariant?.id,
                    variant.isHighlighted
                )
            }
        } else {
            null
        }
        // The same remote key is read again here, and the whole rating block is dropped only when
        // the derived mode is DISABLED.
        val ratingBlockConfig = Varioqub.getValue("ratingAndReviewsEnabled")?.value
        val ratingBlockMode = pk.RatingMode.values().firstOrNull { "false" == ratingBlockConfig }
        val visibleRatingItem = if (ratingBlockMode == pk.RatingMode.DISABLED) null else ratingItem
        val discountOffers = productShort.discountOffers
        // The discount button takes precedence when the first discount offer is in stock; only
        // that first offer is checked. Otherwise an in-stock regular offer gives a button without
        // an offer id, and otherwise there is no button.
        val offerButton = if (!discountOffers.isNullOrEmpty() &&
            discountOffers.firstOrNull()?.stockStatus == app.product.model.StockStatus.IN_STOCK
        ) {
            app.enums.OfferButtonUiModel(
                true,
                R.string.product_details_discount_button_text,
                R.dimen.spacings_8,
                discountOffers.firstOrNull()?.offerId
            )
        } else {
            val regularOffer = productShort.regularOffer
            if (regularOffer != null && regularOffer.stockStatus == app.product.model.StockStatus.IN_STOCK) {
                app.enums.OfferButtonUiModel(
                    false,
                    R.string.product_details_without_discount_button_text,
                    R.dimen.spacings_16,
                    null
                )
            } else {
                null
            }
        }
        // Unlike the linked product items, the card itself gets a fixed analytics source with
        // position -1.
        val analyticsSource = analytics.params2.AnalyticsSource(app.analytics.AnalyticsScreen.PRODUCT_CARD.screenName, "ProductCard", "undefined", -1)
        val reviewsConfig = Varioqub.getValue("ratingAndReviewsEnabled")?.value
        val reviewsMode = pk.RatingMode.values().firstOrNull { "false" == reviewsConfig }
        // Reviews are set to false only in DISABLED mode; in every other case null is passed
        // rather than true.
        val isReviewsEnabled = if (reviewsMode == pk.RatingMode.DISABLED) false else null
        return app.enums.ProductDetailsUiModel(
            false,
            characteristics,
            headerItem,
            tagsItem,
            compositionBlock,
            linkedProductsBlock,
            cartStateController,
            productShort,
            analyticsSource,
            app.productdetail.ProductDetailsTab.ABOUT,
            descriptionItem,
            hasMoreReviews,
            isReviewsEnabled,
            userReviewItem,
            visibleReviews,
            visibleRatingItem,
            variantItems,
            manufacturerItem,
            offerButton
        )
    }

    /**
     * Handles the flag-driven cases 5 and 6, plus any other index, which apply reaches only with
     * 14. Case 5 throws UnauthorizedException when the flag is false and otherwise loads the
     * promo's loyalty card. Case 6 loads stores when the flag is false and passes an empty list to
     * bh.t_2.g when it is true. The remaining branch is inverted: it passes
     * ProfileUnfilledException to bh.t_2.e when the flag is true and loads the punch card
     * otherwise.
     */
    fun applyFlag(flag: Boolean): bh.x_2<*> {
        return when (caseIndex) {
            5 -> {
                if (!flag) {
                    // The exception propagates out of apply, so no loader call is made.
                    throw UnauthorizedException(null)
                }
                val viewModel = source as promo.details.PromoDetailsViewModel
                // The loyalty type comes from the already loaded promo screen content, and an
                // empty set is passed as the third argument.
                viewModel.loyaltyCardLoader.load(
                    viewModel.promoArgs.promoId,
                    (payload as promo.details.PromoScreenState).content.loyaltyType,
                    emptySet()
                )
            }
            6 -> {
                if (!flag) {
                    (source as app.storeselect.StoreSelectViewModel).storesLoader.load((payload as v11.FormData).params)
                } else {
                    bh.t_2.g(emptyList<Any>())
                }
            }
            else -> {
                // This branch receives a true flag as the unfilled-profile condition, the opposite
                // sense of case 5.
                if (flag) {
                    bh.t_2.e<Any>(ProfileUnfilledException())
                } else {
                    (source as app.punchcard.presentation.PunchCardDetailsViewModel).loyaltyCardLoader.load(
                        (payload as app.punchcard.model.PunchCardUiModel).id,
                        f10.LoyaltyType.PUNCH_CARD,
                        emptySet()
                    )
                }
            }
        }
    }

    /**
     * Dispatches on caseIndex. Each branch casts value, source and payload to its own types and
     * returns a UI model, a plain value or a further reactive source built from them. Every index
     * from 0 to 21 has a branch, and any other index falls to the player tick branch at the end.
     */
    override fun apply(value: Any): Any {
        return when (caseIndex) {
            // Replacement products: value is a Pair of the product list and the authorization
            // flag, source is the ProductIdChange and payload is the view model. The result pairs
            // the wrapped items with productIdChange.productId().
            0 -> {
                val pair = value as Pair<*, *>
                val products = pair.first as Iterable<app.product.Product>
                val viewModel = payload as ReplacementProductsViewModel
                val productIdChange = source as app.cart.ui2.ProductIdChange
                val items = products.map { product ->
                    val isAuthorized = pair.second as Boolean
                    val blockName = productIdChange.blockName()
                    // Positions are looked up by code in the same list, so products sharing a code
                    // get the index of the first match.
                    val position = (pair.first as List<app.product.Product>).indexOfFirst { it.code == product.code }
                    viewModel.productItemFactory.create(
                        isAuthorized,
                        product,
                        analytics.params2.AnalyticsSource(
                            app.analytics.AnalyticsScreen.REPLACEMENT_PRODUCTS.screenName,
                            "ReplacementProducts",
                            blockName,
                            position
                        ),
                        false
                    )
                }
                items.map { product.ui.ReplacementProductItem(it) } to productIdChange.productId()
            }
            // Search suggestions: value pairs the search history with a ValueBox of optional
            // suggestions, source is the SearchViewModel and payload is the QueryTextChanged
            // event. Both side effects below run before the state is chosen.
            1 -> {
                val pair = value as Pair<*, *>
                val searchHistory = pair.component1() as List<String>
                val suggestionsBox = pair.component2() as app.rx.operators.ValueBox<*>
                val sessionSuggestions = suggestionsBox.value as search.SearchSuggestions?
                if (sessionSuggestions != null) {
                    // The session text is stored for analytics whenever suggestions are present; a
                    // missing text is stored as an empty string.
                    analytics3.AnalyticsFieldStore.put(
                        analytics3.AnalyticsField.SEARCH_SESSION_TEXT,
                        sessionSuggestions.sessionText ?: "",
                        true
                    )
                }
                val viewModel = source as app.search3.SearchViewModel
                val suggestions = suggestionsBox.value as search.SearchSuggestions?
                val products = suggestions?.products ?: emptyList()
                // Product ids are pushed to the relay on every call, as an empty list when there
                // are no suggestions, even when the no-results state is returned.
                viewModel.productsRelay.accept(app.search2.ProductIdsChanged(products))
                val searchText = (payload as app.search.model.QueryTextChanged).text
                // The no-results state needs all four to be empty: the history, and the suggested
                // categories, queries and products. A null list counts as empty.
                if (searchHistory.isEmpty() &&
                    suggestions?.categories.isNullOrEmpty() &&
                    suggestions?.queries.isNullOrEmpty() &&
                    suggestions?.products.isNullOrEmpty()
                ) {
                    app.search3.SearchNoResultsState
                } else {
                    val historyItems = searchHistory.map { app.search2.SearchHistoryItem(it) }
                    // Category chips appear only for non-blank query text; for a blank query only
                    // the history items and query chips remain.
                    val categoryChips = suggestions?.categories
                        ?.takeIf { !searchText.isBlank() }
                        ?.map { chipgroup.ChipUiModel(it.id, it.name) }
                        ?: emptyList()
                    // Query chips use the query as both id and label, and they are capped at three
                    // after mapping.
                    val queryChips = suggestions?.queries
                        ?.map { chipgroup.ChipUiModel(it, it) }
                        ?.take(3)
                        ?: emptyList()
                    app.search3.SearchSuggestionsState(historyItems, categoryChips, queryChips, false)
                }
            }
            // Initial search screen: when categories are present, the result is a SearchState with
            // category chips and the theme id; otherwise it is the empty state. Both states use
            // the same sort label literal and zero.
            2 -> {
                val suggestionsBox = value as app.rx.operators.ValueBox<*>
                val suggestions = suggestionsBox.value as search.SearchSuggestions?
                val userTheme = payload as bonus.account.UserTheme
                if (suggestions != null && !suggestions.categories.isNullOrEmpty()) {
                    val categoryChips = suggestions.categories?.map { chipgroup.ChipUiModel(it.id, it.name) } ?: emptyList()
                    app.search.presentation.SearchState(0, "По популярности", false, userTheme.themeId, categoryChips)
                } else {
                    app.search.presentation.SearchEmptyState("По популярности", 0, userTheme.themeId, false)
                }
            }
            // Merges a freshly mapped checkout state into the current one. Only promoDetails and
            // summary are taken from the new state, and summary keeps the current isValidProfile,
            // so the new state cannot change that flag.
            3 -> {
                val newCheckoutState = value as app.checkout.model.CheckoutFragmentUiModel
                val currentCheckoutState = payload as app.checkout.model.CheckoutFragmentUiModel
                currentCheckoutState.copy(
                    promoDetails = newCheckoutState.promoDetails,
                    summary = newCheckoutState.summary.copy(
                        isValidProfile = currentCheckoutState.summary.isValidProfile
                    )
                )
            }
            // Promo details for coupons and promo codes: value is the authorization flag used for
            // product items, source is the PromoDetails and payload is the view model holding one
            // mapper per promo type.
            4 -> {
                val isAuthorized = value as Boolean
                val promoDetails = source as app.loyalty3.PromoDetails
                val viewModel = payload as promo.details.PromoDetailsViewModel
                when (promoDetails) {
                    is app.loyalty3.CouponDetails -> {
                        val mapper = viewModel.couponDetailsMapper
                        val headerItem = app.coupon.model.PromoHeaderItem(
                            mapper.promoImageMapper.map(promoDetails.image),
                            promoDetails.title,
                            promoDetails.subtitle,
                            promoDetails.isActive,
                            promoDetails.label,
                            promoDetails.loyaltyType,
                            promoDetails.status
                        )
                        val code = promoDetails.code
                        // Coupons may lack a code; then both the code item and the code inside the
                        // description are absent.
                        val codeItem = if (code != null) {
                            app.coupon.model.PromoCodeItem(code, promoDetails.codeLabel, promoDetails.codeDescription)
                        } else {
                            null
                        }
                        val barcode = promoDetails.barcode
                        // A barcode is shown only when it is present and visible, and its mapped
                        // value is also copied into the description item.
                        val barcodeItem = if (barcode != null && barcode.isVisible) {
                            app.coupon.model.BarcodeItem(mapper.barcodeMapper.map(barcode))
                        } else {
                            null
                        }
                        // An HTML description is parsed when present, and a missing description
                        // becomes an empty SpannedString.
                        val description = SpannedString.valueOf(
                            promoDetails.description?.let { eg.CommonUtils.parseHtml(it) } ?: ""
                        )
                        // Period text exists only when the promo has a period.
                        val period = promoDetails.period?.let { mapper.periodFormatter.format(it) }
                        val descriptionCodeItem = if (code != null) {
                            app.coupon.model.PromoCodeItem(code, promoDetails.codeLabel, promoDetails.codeDescription)
                        } else {
                            null
                        }
                        val descriptionBarcodeItem = if (barcode != null && barcode.isVisible) {
                            app.coupon.model.BarcodeItem(mapper.barcodeMapper.map(barcode))
                        } else {
                            null
                        }
                        val descriptionItem = app.coupon.model.DescriptionItem(
                            description,
                            period,
                            descriptionCodeItem?.code,
                            descriptionBarcodeItem?.barcode?.value
                        )
                        // Conditions and rules become text items only when present, and both use
                        // the same two flags.
                        val conditionsItem = promoDetails.conditions?.let { app.coupon.model.PromoTextItem(it, true, false) }
                        val rulesItem = promoDetails.rules?.let { app.coupon.model.PromoTextItem(it, true, false) }
                        val linkMapper = mapper.linkMapper
                        // Products are shown only when the content is PromoProductsContent; any
                        // other content kind gives no products block.
                        val content = promoDetails.content as? app.loyalty3.PromoProductsContent
                        val productsItem = if (content != null) {
                            val products = content.products
                            val productIds = products.map { it.id }
                            val productItems = products.map { product ->
                                val position = products.indexOfFirst { it.code == product.code }
                                val analyticsSource = analytics.params2.AnalyticsSource(
                                    app.analytics.AnalyticsScreen.COUPON_DETAILS.screenName,
                                    "CouponDetails",
                                    "undefined",
                                    position
                                )
                                mapper.productItemFactory.create(isAuthorized, product, analyticsSource, false)
                            }
                            // A missing title becomes an empty string, and the carousel keeps the
                            // product ids alongside the mapped items.
                            app.coupon.model.ProductsItem(
                                app.products.block.ProductsCarouselUiModel(
                                    content.title ?: "",
                                    null,
                                    content.subtitle,
                                    content.backgroundColor,
                                    content.link?.let { linkMapper.map(it) },
                                    productIds,
                                    productItems
                                )
                            )
                        } else {
                            null
                        }
                        // listOfNotNull drops absent blocks but keeps this order: header, code,
                        // barcode, description, conditions, rules, products.
                        val items = listOfNotNull<app.coupon.model.PromoDetailsItem>(
                            headerItem,
                            codeItem,
                            barcodeItem,
                            descriptionItem,
                            conditionsItem,
                            rulesItem,
                            productsItem
                        )
                        // The model starts with ButtonState.DISABLED, and the top-level link is
                        // mapped only when present.
                        app.coupon.model.PromoDetailsUiModel(
                            promoDetails.id,
                            items,
                            promoDetails.link?.let { linkMapper.map(it) },
                            promoDetails.loyaltyType,
                            promoDetails.isActive,
                            app.coupon.model.ButtonState.DISABLED
                        )
                    }
                    is app.loyalty3.PromoCodeDetails -> {
                        // This branch mirrors the coupon branch above, but promo codes always
                        // carry a code. So the code item is always present, always without a
                        // description.
                        val mapper = viewModel.promoCodeDetailsMapper
                        val headerItem = app.coupon.model.PromoHeaderItem(
                            mapper.promoImageMapper.map(promoDetails.image),
                            promoDetails.title,
                            promoDetails.subtitle,
                            promoDetails.isActive,
                            promoDetails.label,
                            promoDetails.loyaltyType,
                            promoDetails.status
                        )
                        val code = promoDetails.code
                        val codeLabel = promoDetails.codeLabel
                        val codeItem = app.coupon.model.PromoCodeItem(code, codeLabel, null)
                        val barcode = promoDetails.barcode
                        val barcodeItem = if (barcode != null && barcode.isVisible) {
                            app.coupon.model.BarcodeItem(mapper.barcodeMapper.map(barcode))
                        } else {
                            null
                        }
                        val description = SpannedString.valueOf(
                            promoDetails.description?.let { eg.CommonUtils.parseHtml(it) } ?: ""
                        )
                        val period = promoDetails.period?.let { mapper.periodFormatter.format(it) }
                        val descriptionCodeItem = app.coupon.model.PromoCodeItem(code, codeLabel, null)
                        val descriptionBarcodeItem = if (barcode != null && barcode.isVisible) {
                            app.coupon.model.BarcodeItem(mapper.barcodeMapper.map(barcode))
                        } else {
                            null
                        }
                        val descriptionItem = app.coupon.model.DescriptionItem(
                            description,
                            period,
                            descriptionCodeItem.code,
                            descriptionBarcodeItem?.barcode?.value
                        )
                        // Promo codes use plain conditionsText, wrapped as PlainPromoText, in
                        // place of the coupon conditions and rules.
                        val conditionsText = promoDetails.conditionsText
                        val conditionsItem = if (conditionsText != null) {
                            app.coupon.model.PromoTextItem(app.content.PlainPromoText(conditionsText), true, false)
                        } else {
                            null
                        }
                        // The partner link is shown only with both an image and a title
                        val partnerLink = promoDetails.partnerLink?.takeIf {
                            !it.image?.url.isNullOrEmpty() && !it.title.isNullOrEmpty()
                        }
                        val partnerItem = if (partnerLink != null) {
                            app.coupon.model.LinkItem(
                                partnerLink.title ?: "",
                                partnerLink.image?.let { mapper.partnerImageMapper.map(it) }
                            )
                        } else {
                            null
                        }
                        val linkMapper = mapper.linkMapper
                        val content = promoDetails.content as? app.loyalty3.PromoProductsContent
                        val productsItem = if (content != null) {
                            val products = content.products
                            val productIds = products.map { it.id }
                            val productItems = products.map { product ->
                                val position = products.indexOfFirst { it.code == product.code }
                                val analyticsSource = analytics.params2.AnalyticsSource(
                                    app.analytics.AnalyticsScreen.COUPON_DETAILS.screenName,
                                    "PromoCodeDetails",
                                    "undefined",
                                    position
                                )
                                mapper.productItemFactory.create(isAuthorized, product, analyticsSource, false)
                            }
                            app.coupon.model.ProductsItem(
                                app.products.block.ProductsCarouselUiModel(
                                    content.title ?: "",
                                    null,
                                    content.subtitle,
                                    content.backgroundColor,
                                    content.link?.let { linkMapper.map(it) },
                                    productIds,
                                    productItems
                                )
                            )
                        } else {
                            null
                        }
                        // The order here is header, code, barcode, description, conditions,
                        // partner link, products; there is no rules item for promo codes.
                        val items = listOfNotNull<app.coupon.model.PromoDetailsItem>(
                            headerItem,
                            codeItem,
                            barcodeItem,
                            descriptionItem,
                            conditionsItem,
                            partnerItem,
                            productsItem
                        )
                        app.coupon.model.PromoDetailsUiModel(
                            promoDetails.id,
                            items,
                            promoDetails.link?.let { linkMapper.map(it) },
                            promoDetails.loyaltyType,
                            promoDetails.isActive,
                            app.coupon.model.ButtonState.DISABLED
                        )
                    }
                    else -> {
                        // Any other PromoDetails subtype aborts the mapping with a
                        // MappingException naming both types.
                        throw MappingException(
                            app.loyalty3.PromoDetails::class.java.simpleName,
                            app.coupon.model.PromoDetailsUiModel::class.java.simpleName,
                            "Invalid ObroRix Type"
                        )
                    }
                }
            }
            // These cases take a Boolean value and delegate to applyFlag.
            5, 6, 14 -> applyFlag(value as Boolean)
            // Time slots: the Boolean value chooses between fetching and refreshing the slots
            // whose ids come from the payload list.
            7 -> {
                val shouldRefresh = value as Boolean
                val interactor = (source as app.checkout3.DeliveryTimeSlotViewModel).timeSlotsInteractor
                val timeSlotIds = (payload as List<app.delivery6.DeliveryTimeUiModel>).map { it.timeSlot.id }
                // When the value is false, the code calls fetchTimeSlots and maps the result with
                // TimeSlotsResponseMapper index 2. When it is true, it calls refreshTimeSlots with
                // index 1. In both cases the request body is the serialized TimeSlotsRequest of
                // the current slot ids.
                val timeSlots = if (!shouldRefresh) {
                    // The cast requires the interactor to hold a TimeSlotsRepositoryImpl, since
                    // only that type exposes the remote data source used here.
                    val repository = interactor.timeSlotsRepository as timeslots.mapping.TimeSlotsRepositoryImpl
                    val dataSource = repository.remoteDataSource
                    val json = dataSource.serializer.j(app.timeslots.network.TimeSlotsRequest(timeSlotIds))
                    val response: bh.t_2<app.timeslots.network.TimeSlotsResponse> = dataSource.api.fetchTimeSlots(json)
                    oh.g_2(response, timeslots.mapping.TimeSlotsResponseMapper(repository, 2), 1).p()
                } else {
                    val repository = interactor.timeSlotsRepository as timeslots.mapping.TimeSlotsRepositoryImpl
                    val dataSource = repository.remoteDataSource
                    val json = dataSource.serializer.j(app.timeslots.network.TimeSlotsRequest(timeSlotIds))
                    val response: bh.t_2<app.timeslots.network.TimeSlotsResponse> = dataSource.api.refreshTimeSlots(json)
                    oh.g_2(response, timeslots.mapping.TimeSlotsResponseMapper(repository, 1), 1).p()
                }
                // The slot result and the observed delivery state are both handed on together with
                // TimeSlotsCombiner for the same interactor.
                bh.e_2.e(
                    timeSlots,
                    (interactor.deliveryStateRepository as app.cart.DeliveryStateRepository).observeState(),
                    app.cart.TimeSlotsCombiner(interactor, 2)
                )
            }
            // Saving a chosen time slot: value pairs a ValueBox of an optional user address with
            // the nearest-interval flag, source is the view model and payload is the chosen
            // DeliveryTimeUiModel.
            8 -> {
                val pair = value as Pair<*, *>
                val viewModel = source as app.checkout3.DeliveryTimeSlotViewModel
                val deliveryTimeUiModel = payload as app.delivery6.DeliveryTimeUiModel
                val userAddress = (pair.first as app.rx.operators.ValueBox<*>).value as app.user.model.UserAddress?
                val apartment = userAddress?.apartment ?: viewModel.addressState.address.apartment
                val deliveryMethod = deliveryTimeUiModel.deliveryMethod
                val addressState = viewModel.addressState
                val timeSlot = deliveryTimeUiModel.timeSlot
                // Pickup and courier params share the address, coordinates, zone, ids and slot,
                // but they differ in two ways. Pickup puts no zone id in the slot and takes
                // isExpress from the time slot. Courier passes zoneId and takes isExpress from the
                // delivery method.
                val deliveryParams: delivery4.DeliveryParams = when (deliveryMethod) {
                    is delivery4.PickupDeliveryMethod -> {
                        val address = addressState.address
                        val zone = deliveryMethod.zone()
                        val methodId = deliveryMethod.methodId()
                        val currentAddress = addressState.address
                        val selectedTimeSlot = app.delivery.model.SelectedTimeSlot(
                            timeSlot.startDate,
                            timeSlot.endDate,
                            deliveryMethod.methodId(),
                            null,
                            timeSlot.title,
                            timeSlot.id,
                            "",
                            timeSlot.isExpress
                        )
                        delivery4.PickupDeliveryParams(
                            address.address,
                            address.coordinates,
                            zone,
                            currentAddress.id,
                            selectedTimeSlot,
                            methodId,
                            deliveryMethod.storeNumber,
                            currentAddress.cityId,
                            apartment,
                            timeSlot.isExpress,
                            currentAddress.tags,
                            currentAddress.entrance,
                            currentAddress.address
                        )
                    }
                    is delivery4.CourierDeliveryMethod -> {
                        val address = addressState.address
                        val zone = deliveryMethod.zone()
                        val methodId = deliveryMethod.methodId()
                        val currentAddress = addressState.address
                        val selectedTimeSlot = app.delivery.model.SelectedTimeSlot(
                            timeSlot.startDate,
                            timeSlot.endDate,
                            deliveryMethod.methodId(),
                            deliveryMethod.zoneId,
                            timeSlot.title,
                            timeSlot.id,
                            "",
                            deliveryTimeUiModel.deliveryMethod.isExpress()
                        )
                        delivery4.CourierDeliveryParams(
                            address.address,
                            address.coordinates,
                            zone,
                            currentAddress.id,
                            selectedTimeSlot,
                            methodId,
                            deliveryMethod.zoneId,
                            currentAddress.cityId,
                            apartment,
                            currentAddress.tags,
                            currentAddress.entrance,
                            currentAddress.address,
                            currentAddress.comment
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val useNearestInterval = pair.second as Boolean
                // Whatever save returns is the result of apply. Address confirmation comes from
                // the current address state, not from the boxed user address.
                viewModel.deliveryParamsSaver.save(deliveryParams, useNearestInterval, addressState.isConfirmed)
            }
            // Delivery types for an address: courier and pickup lists go through the same items
            // mapper. Pickup tags are merged into a set, so repeated tags appear once; for
            // example, tags [a, b] and [b] give {a, b}.
            9 -> {
                val availableDeliveryTypes = value as delivery4.AvailableDeliveryTypes
                val itemsMapper = (source as address.selection2.AddressSelectionViewModel).deliveryTypesMapper.itemsMapper
                val addressUiModel = payload as app.address.AddressUiModel
                val courierItems = itemsMapper.map(availableDeliveryTypes.courierTypes)
                val pickupTypes = availableDeliveryTypes.pickupTypes
                val pickupItems = itemsMapper.map(pickupTypes)
                val tags = pickupTypes.map { it.tags }.flatten().toSet()
                app.delivery2.DeliveryTypes(addressUiModel, courierItems, pickupItems, tags)
            }
            // Bundles the location event from source, the address from payload and the delivery
            // types from value.
            10 -> {
                val deliveryTypes = value as app.delivery2.DeliveryTypes
                app.location2.LocationInfo(
                    locationChangeEvent = source as app.location2.LocationChangeEvent,
                    addressUiModel = payload as app.address.AddressUiModel,
                    deliveryTypes = deliveryTypes
                )
            }
            // Feed theme products: a null authorization flag throws at the non-null assertion
            // inside the mapping.
            11 -> {
                val pair = value as Pair<*, *>
                val products = pair.component1() as List<app.product.Product>
                val isAuthorized = pair.component2() as Boolean?
                val viewModel = source as app.main.actions.MainFeedViewModel
                val themeBlock = payload as pritadex.FeedThemeBlock
                products.map { product ->
                    val title = themeBlock.header.title
                    // Products sharing a code get the index of their first occurrence.
                    val position = products.indexOfFirst { it.code == product.code }
                    viewModel.productItemFactory.create(
                        isAuthorized!!,
                        product,
                        analytics.params2.AnalyticsSource(app.analytics.AnalyticsScreen.FEED.screenName, "Themes", title, position),
                        false
                    )
                }
            }
            // Filter screen: selectedValuesSize counts selected values across all categories. For
            // example, 1 selected in one category and 2 in another give 3, and any non-zero count
            // sets the fourth argument to true.
            12 -> {
                val filterCategories = value as List<app.filter.ui.FilterCategoryUiModel>
                val selectedValuesSize = filterCategories.flatMap { it.values }.count { it.isSelected }
                app.filter.ui.FiltersFragmentUiModel(
                    filterCategories,
                    selectedValuesSize,
                    0,
                    selectedValuesSize != 0,
                    false,
                    (source as app.filter.ui.FilterParam).selectedValues,
                    (payload as filters.ui.FiltersViewModel).settings
                )
            }
            13 -> {
                // True means the profile is unfilled; the exception then carries the bonus item so
                // the caller can tell which transfer failed.
                val isProfileUnfilled = value as Boolean
                val bonusItem = payload as app.bonuses.BonusItem
                if (isProfileUnfilled) {
                    bh.a_2.l(BonusesTransferProfileUnfilledException(bonusItem))
                } else {
                    jh.d_2.a
                }
            }
            // Loads order details by the order id taken from the screen arguments.
            15 -> {
                (source as OrderDetailsFragmentViewModel).orderLoader.load((payload as orders.OrderDetailsArguments).orderId())
            }
            16 -> mapProductDetails(value)
            // Product list: value is the list config, source is the view model and payload is the
            // optional authorization flag. The flag is forwarded to ProductListStateMapper index 8
            // together with the view model and config.
            17 -> {
                val config = value as app.product.ProductListConfig
                val viewModel = source as app.productlist.ProductListViewModel
                val isAuthorized = payload as Boolean?
                val sortEvents = viewModel.sortEvents.N(app.paging.SortChanged(viewModel.currentSort))
                val products = viewModel.productListLoader.load(config, sortEvents)
                kh.e0_2(products, app.dispatch2.ProductListStateMapper(8, isAuthorized, viewModel, config), 1)
            }
            // Carousel: value is the list of product ids to load. The loaded products and the auth
            // state observation are passed on with a ProductsCarouselCombiner that also gets the
            // carousel config from payload and the requested ids.
            18 -> {
                val products = value as List<String>
                val viewModel = source as app.carousel2.ProductsCarouselViewModel
                val loadedProducts = viewModel.productsLoader.load(products)
                val authState = viewModel.authStateProvider.observe()
                bh.e_2.e(
                    loadedProducts,
                    authState,
                    app.carousel2.ProductsCarouselCombiner(viewModel, payload as app.products.block.ProductsCarouselConfig, products)
                )
            }
            // Sorts stores by the coordinates in payload; case 20 reaches this through a nested
            // instance.
            19 -> {
                val stores = value as List<*>
                val location = payload as location.Coordinates
                (source as app.storelocator2.StoreLocatorViewModel).storesSorter.sort(stores, location)
            }
            // Store locator: fetches stores for the selected filters and sorts them by the
            // location in value through a nested case 19 mapper. It then maps them to UI items and
            // finally applies FilterResultMapper index 15 with the filter selection.
            20 -> {
                val location = value as location.Coordinates
                val viewModel = source as app.storelocator2.StoreLocatorViewModel
                val filterSelection = payload as app.filter.ui.FilterSelection
                val stores = viewModel.storesRepository.getStores(filterSelection.filters)
                val sortedStores = oh.g_2(stores, ScreenStateMapper(19, viewModel, location), 0)
                val storeItems = eg.CommonUtils.mapSingle(sortedStores, app.storelocator2.StoresUiMapper(viewModel.storeUiMapper, 1))
                oh.g_2(storeItems, app.mapping3.FilterResultMapper(filterSelection, 15), 1)
            }
            // Each filter value is marked selected exactly when some selected filter has the same
            // id, and values not in the selection are explicitly reset to false. Each category is
            // rebuilt with its updated values.
            21 -> {
                val categories = value as List<app.store.filter.StoreFilterCategoryData>
                val selectedFilters = payload as List<app.product.query.Filter>
                categories.map { category ->
                    val values = category.values.map { filterValue ->
                        val selectedFilter = selectedFilters.firstOrNull { it.id == filterValue.id }
                        if (selectedFilter != null) {
                            filterValue.copy(isSelected = true)
                        } else {
                            filterValue.copy(isSelected = false)
                        }
                    }
                    app.store.filter.StoreFilterCategoryData(category.name, category.id, values)
                }
            }
            else -> {
                // Player progress tick: while the media is LOADING the counter resets to 0,
                // otherwise it grows by one; with ticks at 4, the next call stores and returns 5.
                val timerController = source as app.player.ui.ProgressTimerController
                val mediaPresenter = payload as app.player.ui.MediaPresenterBase
                val ticks = if (mediaPresenter.state == app.story2.MediaState.LOADING) 0L else timerController.ticks + 1L
                // The new count is written back to the controller before it is returned, so each
                // call builds on the previous one.
                timerController.ticks = ticks
                ticks
            }
        }
    }
}
