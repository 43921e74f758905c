/*
 * Maps product data for the product repository, with one step per kind value, and apply is the
 * entry point for all of them. Kinds 2 and 3 pass a catalog payload and a delivery type to
 * toCartEntry. The list kinds go through mapEntries, and kinds 9 and 11 go through saveProducts.
 * Kind 12 builds a ProductFull from a Triple of product data, delivery type and optional point
 * ratings, and kinds 13 and 14 accept a ProductFull. Each branch casts the Any? input to the type
 * its kind expects, so an input that does not match its kind fails with ClassCastException.
 */
package app.memory

import app.address.geocode.TaskRunnable
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import app.favorites.FavoritesRepositoryImpl
import app.lambdas3.DispatchLambda
import app.network2.CatalogProductsOldNetworkData
import app.network2.ProductLineNetworkData
import app.network.model.CatalogProductsNetworkData
import app.network.model.ClassificationNetworkData
import app.network.model.FeatureNetworkData
import app.network.model.ProductCodeType
import app.network.model.ProductFullNetworkData
import app.network.model.RatingNetworkValue
import app.network.model.RatingsOnPointsNetworkData
import option.AdditionalOption
import app.product.CatalogProducts
import app.product.DayOfWeek
import app.product.FavoritesInfo
import app.product.ProductShort
import app.product.Review
import app.product.cache.CacheUpdateFunction
import app.product.model.Nutrition
import app.product.model.ProductFull
import app.product.model.ProductInformation
import app.product.model.ProductTag
import app.product.model.RatingField
import app.product.model.RatingsOnPoint
import app.product.model.StockInfo
import app.product.transform.CacheFunctions
import app.productmapping.AdditionalOptionMapper
import productmapping.ProductShortMapperParam
import app.stock.StockStatusMapper
import app.util.CompletableHelpers
import comparators.MultiComparator

// Each [kind] selects the mapping step this function performs for the repository.
class CatalogMapper(
    val context: ProductRepository,
    val kind: Int
) : eh.i_2<Any?, Any?> {

    /**
     * The pair is (data, deliveryType). Kind 2 reads the data as CatalogProductsNetworkData and
     * maps it with occPathProductsMapper. Any other kind, which from apply means kind 3, reads the
     * data as CatalogProductsOldNetworkData and maps it with catalogProductsMapper. In both cases
     * the mapper's result is cast to CatalogProducts.
     */
    fun toCartEntry(pair: Pair<*, *>): CatalogProducts = when (kind) {
        2 -> {
            val data = pair.first as CatalogProductsNetworkData
            val deliveryType = pair.second as DeliveryType
            val mapper = context.occPathProductsMapper
            DispatchLambda(14, mapper, deliveryType).invoke(data) as CatalogProducts
        }
        else -> {
            val data = pair.first as CatalogProductsOldNetworkData
            val deliveryType = pair.second as DeliveryType
            val mapper = context.catalogProductsMapper
            DispatchLambda(15, mapper, deliveryType).invoke(data) as CatalogProducts
        }
    }

    /**
     * Routes the input to the step chosen by kind. Kinds outside 0 to 14 fall through to
     * mapEntries, and its fallback branch then expects a Pair whose first item is a List.
     */
    override fun apply(o1: Any?): Any? = when (kind) {
        0 -> {
            val state = o1 as ProductUiModel
            val source = context.source
            // This when is used as a value and has no else branch, so every ProductUiModel must be
            // one of these two types. For each type, source.products.x() is transformed with that
            // type's CacheFunctions entry and then combined with a CacheUpdateFunction using
            // selector 0 or 1.
            val completable: bh.a_2 = when (state) {
                is FavoriteUiModel -> {
                    val cached = source.products.x()
                    val mapped = oh.g_2(cached, CacheFunctions.FAVORITE, 1)
                    val update = CacheUpdateFunction(source, 0)
                    jh.a_2(5, mapped, update)
                }
                is AdditionalOptionsListUiModel -> {
                    val cached = source.products.x()
                    val mapped = oh.g_2(cached, CacheFunctions.ADDITIONAL_OPTIONS, 1)
                    val update = CacheUpdateFunction(source, 1)
                    jh.a_2(5, mapped, update)
                }
            }
            completable.e(bh.e_2.E(state))
        }
        // Kind 1 ignores its input. The client must be a FavoritesRepositoryImpl, or the cast
        // fails. It calls addToFavorites(null), chains the reset of favorites info to
        // FavoritesInfo.NONE, and ends with Unit.
        1 -> (context.client as FavoritesRepositoryImpl).api.addToFavorites(null)
            .d(context.source.setFavoritesInfo(FavoritesInfo.NONE)).q(Unit)
        // Kinds 2 and 3 share toCartEntry, which uses kind to pick the payload type and the
        // mapper.
        2 -> toCartEntry(o1 as Pair<*, *>)
        3 -> toCartEntry(o1 as Pair<*, *>)
        // Kind 4 runs updateFavorites over the catalog's productsList and hands the unchanged
        // catalogProducts object to q.
        4 -> {
            val catalogProducts = o1 as CatalogProducts
            ProductRepository.updateFavorites(context, catalogProducts.productsList).q(catalogProducts)
        }
        5 -> mapEntries(o1 as Pair<*, *>)
        // Kind 6 updates favorites for a raw list and then chains to source.products instead of
        // returning the list itself.
        6 -> {
            val products = o1 as List<*>
            ProductRepository.updateFavorites(context, products).e(context.source.products)
        }
        // Kind 7 is an error fallback. The Throwable is cast but never inspected, and the stored
        // source.products is returned in its place.
        7 -> {
            o1 as Throwable
            context.source.products
        }
        8 -> mapEntries(o1 as Pair<*, *>)
        // Kinds 9 and 11 both go through saveProducts, and kinds 8 and 10 go through mapEntries.
        9 -> saveProducts(o1 as List<*>)
        10 -> mapEntries(o1 as Pair<*, *>)
        11 -> saveProducts(o1 as List<*>)
        // Kind 12 builds a ProductFull. The short form comes from productShortMapper, and the rest
        // comes from classifications, reviews, ratings, options, schedule and stock. A missing
        // description, composition, country name, country code or storage conditions becomes an
        // empty string rather than null.
        12 -> {
            val triple = o1 as Triple<*, *, *>
            val productData = triple.first as ProductFullNetworkData
            val deliveryType = triple.second as DeliveryType
            // Point ratings may be absent; in that case the ratings list passed to ProductFull is
            // empty.
            val ratingsData = triple.third as RatingsOnPointsNetworkData?
            val mapper = context.productFullMapper
            // mapEntries uses the same parameters (deliveryType, false, 6) for every ProductShort
            // it maps, so list items and the full product page map their short form alike.
            val param = ProductShortMapperParam(deliveryType, false, 6)
            val productShort = mapper.productShortMapper.createMapper(param, null).invoke(productData) as ProductShort
            val classifications = productData.classifications
            val featureLists = ArrayList<List<FeatureNetworkData>>(classifications.size)
            for (classification in classifications) {
                featureLists.add(classification.features)
            }
            var carbo: String? = null
            var protein: String? = null
            var fats: String? = null
            var energyValue: String? = null
            var nutritionalValue: String? = null
            // Features from all classifications are flattened into one sequence, so a nutrition
            // key is found in whichever classification holds it. If a key appears twice, the later
            // feature overwrites the earlier one.
            for (feature in featureLists.flatten()) {
                val key = feature.key
                // Features with a null key are skipped. For a matching key only the first value is
                // kept, and an empty value list leaves that nutrient null.
                if (key != null) {
                    when (key) {
                        "azClassificationCatalog/1.0/formal\u0421omposition.fats" -> fats = feature.values.firstOrNull()?.value
                        "azClassificationCatalog/1.0/formal\u0421omposition.energyvalue" -> energyValue = feature.values.firstOrNull()?.value
                        "azClassificationCatalog/1.0/formal\u0421omposition.nutritionalvalue" -> nutritionalValue = feature.values.firstOrNull()?.value
                        "azClassificationCatalog/1.0/formal\u0421omposition.carbo" -> carbo = feature.values.firstOrNull()?.value
                        "azClassificationCatalog/1.0/formal\u0421omposition.protein" -> protein = feature.values.firstOrNull()?.value
                        else -> {}
                    }
                }
            }
            val nutrition = Nutrition(carbo, protein, fats, energyValue, nutritionalValue)
            // Composition is the first value of the first feature in the classification coded
            // productComposition. If any of these levels is missing, composition becomes an empty
            // string.
            val compositionClassification = productData.classifications.firstOrNull { it.code == "productComposition" }
            var compositionAbbreviation: String? = null
            if (compositionClassification != null) {
                val compositionFeatures = compositionClassification.features
                if (compositionFeatures != null) {
                    val compositionFeature = compositionFeatures.firstOrNull()
                    val compositionValues = compositionFeature?.values
                    if (compositionValues != null) {
                        val compositionValue = compositionValues.firstOrNull()
                        compositionAbbreviation = compositionValue?.value
                    }
                }
            }
            val composition = compositionAbbreviation ?: ""
            val descriptionData = productData.description
            val description = descriptionData ?: ""
            // Classifications whose code is one of the known product code types are left out here
            val otherClassifications = ArrayList<ClassificationNetworkData>()
            // ProductCodeType.values() is rebuilt for each classification, and code types with a
            // null code are ignored. A classification with a null code is always kept, because
            // codes holds only non-null strings.
            for (classification in productData.classifications) {
                val codeTypes = ProductCodeType.values()
                val codes = ArrayList<String>()
                for (codeType in codeTypes) {
                    val code = codeType.code
                    if (code != null) {
                        codes.add(code)
                    }
                }
                if (!codes.contains(classification.code)) {
                    otherClassifications.add(classification)
                }
            }
            // Displayed features become name / "values unit" pairs
            val featurePairs = ArrayList<List<Pair<String?, String>>>(otherClassifications.size)
            for (classification in otherClassifications) {
                val displayedFeatures = ArrayList<FeatureNetworkData>()
                for (feature in classification.features) {
                    // A feature is shown only when its displayed flag is exactly true; a null flag
                    // counts as hidden.
                    if (feature.displayed == true) {
                        displayedFeatures.add(feature)
                    }
                }
                val pairs = ArrayList<Pair<String?, String>>(displayedFeatures.size)
                for (feature in displayedFeatures) {
                    val name = feature.name
                    val values = ArrayList<String?>(feature.values.size)
                    for (value in feature.values) {
                        values.add(value.value)
                    }
                    // For example, values 200 and 300 with unit name g give the text "200, 300 g".
                    // With no unit, the unit name becomes empty and the text ends with a space
                    // after the values.
                    val joinedValues = values.joinToString(separator = ", ")
                    val unit = feature.unit
                    var unitName = unit?.name
                    if (unitName == null)
                        unitName = ""
                    val text = "$joinedValues $unitName"
                    pairs.add(Pair(name, text))
                }
                featurePairs.add(pairs)
            }
            val informations = ArrayList<ProductInformation>()
            for (pair in featurePairs.flatten()) {
                val name = pair.first
                val text = pair.second
                // Features without a name are dropped here rather than shown with a blank label.
                val information: ProductInformation? = if (name != null) ProductInformation(name, text) else null
                if (information != null) {
                    informations.add(information)
                }
            }
            // Tags come from the values of the first feature in the specialMeals classification.
            // Each value fills both fields of ProductTag, and null values are skipped.
            val specialMeals = productData.classifications.firstOrNull { it.code == "specialMeals" }
            val specialMealValues = specialMeals?.features?.firstOrNull()?.values
            val tags = ArrayList<ProductTag>()
            for (value in specialMealValues ?: emptyList()) {
                val text = value.value
                val tag: ProductTag? = if (text != null) ProductTag(text, text) else null
                if (tag != null) {
                    tags.add(tag)
                }
            }
            val brand = productData.brand
            val brandPath = "brands/${brand?.id}/products"
            val country = productData.country
            val countryNameData = country?.name
            val countryName = countryNameData ?: ""
            val countryAgain = productData.country
            val countryCodeData = countryAgain?.code
            val countryCode = countryCodeData ?: ""
            val manufacturer = productData.manufacturer
            val isNew = productData.isNew
            val reviews = ArrayList<Review>(productData.reviews.size)
            for (review in productData.reviews) {
                val author = review.author
                val date = review.date
                val likesCount = review.likesCount
                val dislikesCount = review.dislikesCount
                val rating = review.rating
                // liked is true when the review is liked, false when it is only disliked, and null
                // when it is neither. If both flags are set, isLiked wins.
                val liked: Boolean? = if (review.isLiked) true else if (review.isDisliked) false else null
                val id = review.id
                val text = review.text
                val purchasedData = review.isPurchased
                // A missing purchase flag counts as not purchased.
                val purchased = purchasedData ?: false
                val answer = review.answer
                reviews.add(Review(author, date, likesCount, dislikesCount, rating, liked, id, text, purchased, answer))
            }
            var ratings: ArrayList<RatingsOnPoint>? = null
            if (ratingsData != null) {
                val ratingItems = ratingsData.ratings
                ratings = ArrayList<RatingsOnPoint>(ratingItems.size)
                for (ratingItem in ratingItems) {
                    val count = ratingItem.count
                    val value = ratingItem.value
                    // Each RatingNetworkValue maps one to one onto the RatingField of the same
                    // name. Because the when has no else, it must cover every network value.
                    val field: RatingField = when (value) {
                        RatingNetworkValue.ONE -> RatingField.ONE
                        RatingNetworkValue.TWO -> RatingField.TWO
                        RatingNetworkValue.THREE -> RatingField.THREE
                        RatingNetworkValue.FOUR -> RatingField.FOUR
                        RatingNetworkValue.FIVE -> RatingField.FIVE
                    }
                    ratings.add(RatingsOnPoint(field, count))
                }
            }
            val ratingsList = ratings ?: emptyList()
            val options = productData.options
            val mappedOptions = ArrayList<AdditionalOption>(options.size)
            for (option in options) {
                mappedOptions.add(AdditionalOptionMapper.map(option))
            }
            val selectedOptionData = productData.selectedOption
            // The option list and the selected option both go through AdditionalOptionMapper; when
            // there is no selected option it stays null.
            val selectedOption = if (selectedOptionData != null) AdditionalOptionMapper.map(selectedOptionData) else null
            val scheduleData = productData.schedule
            // The schedule's start and end are mapped separately by the schedule mapper's
            // dayMapper and combined into one DayOfWeek range.
            val schedule: DayOfWeek? = if (scheduleData != null) {
                val scheduleMapper = mapper.scheduleMapper
                val start = scheduleData.start
                val dayMapper = scheduleMapper.dayMapper
                val startDay = dayMapper.map(start)
                val endDay = dayMapper.map(scheduleData.end)
                DayOfWeek(startDay, endDay)
            } else null
            val storageConditionsData = productData.storageConditions
            val storageConditions = storageConditionsData ?: ""
            val stockData = productData.stock
            val stock: StockInfo? = if (stockData != null) StockStatusMapper.map(stockData) else null
            val stockDataAgain = productData.stock
            // stocks prefers the stock's own stocks list and falls back to productData.stocks when
            // that list is null or empty. For example, an empty stock.stocks with two top-level
            // stocks yields two StockInfo entries. stocks is null only when both sources are
            // missing.
            var stockItems = stockDataAgain?.stocks
            if (!(stockItems != null && stockItems.isNotEmpty())) {
                stockItems = null
            }
            if (stockItems == null) {
                stockItems = productData.stocks
            }
            val stocks: ArrayList<StockInfo>? = if (stockItems != null) {
                val mappedStocks = ArrayList<StockInfo>(stockItems.size)
                for (stockItem in stockItems) {
                    mappedStocks.add(StockStatusMapper.map(stockItem))
                }
                mappedStocks
            } else null
            // The product is flagged unavailable exactly when the delivery type is
            // DeliveryTimeSourceUnavailable.
            val unavailable = deliveryType == DeliveryTimeSourceUnavailable
            val unitSummary = productData.unitSummary
            val unitSummaryText = unitSummary?.text
            val obj = ProductFull(
                productShort, tags,
                nutrition,
                description,
                composition,
                informations, brandPath, unitSummaryText, countryName, countryCode, manufacturer, isNew, reviews, ratingsList, mappedOptions, selectedOption, schedule,
                storageConditions,
                stock,
                stocks,
                unavailable
            )
            obj
        }
        // Kind 13 updates favorites for the product's short form only, then hands the whole
        // ProductFull to q.
        13 -> {
            val productFull = o1 as ProductFull
            val completable = ProductRepository.updateFavorites(context, listOf(productFull.product))
            completable.q(productFull)
        }
        14 -> {
            val productFull = o1 as ProductFull
            // Kind 14 sorts the reviews with MultiComparator(27) on a copy, leaving the incoming
            // productFull unchanged. It wraps TaskRunnable(16, source, sorted) with
            // CompletableHelpers.fromAction, then chains refreshProduct using the product's id and
            // code.
            val sorted = productFull.copy(reviews = productFull.reviews.sortedWith(MultiComparator(27)))
            val source = context.source
            val save = CompletableHelpers.fromAction(TaskRunnable(16, source, sorted), 2, "fromAction(...)")
            val product = productFull.product
            save.e(source.refreshProduct(product.id, product.code))
        }
        else -> mapEntries(o1 as Pair<*, *>)
    }

    /**
     * Runs updateFavorites over the list and hands the same list to q. Kind 9 and every other kind
     * take the same path.
     */
    fun saveProducts(list: List<*>) = when (kind) {
        9 -> ProductRepository.updateFavorites(context, list).q(list)
        else -> {
            ProductRepository.updateFavorites(context, list).q(list)
        }
    }

    /**
     * Maps each item to a ProductShort using the pair's delivery type. Kind 8 takes its items from
     * a ProductLineNetworkData, and kinds 5 and 10 take them from a plain list; these three
     * branches build a new mapper for each item.
     */
    fun mapEntries(pair: Pair<*, *>): List<*> = when (kind) {
        5 -> {
            val list = pair.first as List<*>
            val deliveryType = pair.second as DeliveryType
            val products = ArrayList<ProductShort>(list.size)
            for (item in list) {
                products.add(context.productShortMapper.createMapper(ProductShortMapperParam(deliveryType, false, 6), null).invoke(item) as ProductShort)
            }
            products
        }
        8 -> {
            val productLine = pair.first as ProductLineNetworkData
            val deliveryType = pair.second as DeliveryType
            val products = ArrayList<ProductShort>(productLine.products.size)
            for (product in productLine.products) {
                products.add(context.productShortMapper.createMapper(ProductShortMapperParam(deliveryType, false, 6), null).invoke(product) as ProductShort)
            }
            products
        }
        10 -> {
            val list = pair.first as List<*>
            val deliveryType = pair.second as DeliveryType
            val products = ArrayList<ProductShort>(list.size)
            for (item in list) {
                products.add(context.productShortMapper.createMapper(ProductShortMapperParam(deliveryType, false, 6), null).invoke(item) as ProductShort)
            }
            products
        }
        else -> {
            // Other kinds build one mapper for the whole list and skip the ProductShort cast, so
            // items are stored exactly as the mapper returns them.
            val list = pair.first as List<*>
            val deliveryType = pair.second as DeliveryType
            val mapper = context.productShortMapper.createMapper(ProductShortMapperParam(deliveryType, false, 6), null)
            val products = ArrayList<Any?>(list.size)
            for (item in list) {
                products.add(mapper.invoke(item))
            }
            products
        }
    }
}
