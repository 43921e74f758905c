/*
 * Rebuilds home feed widgets, chips, feed states and filter models from a Parcel, choosing the
 * model by the kind number given at construction. CompletedUiModel and SubscribedUiModel expose
 * instances as their CREATOR through an unchecked cast, so each kind must always pair with the
 * same model class. Each branch reads fields in a fixed order that has to mirror the matching
 * writeToParcel. A read out of place shifts every later field. newArray uses the same kind to
 * return an array of the matching type.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.common3.Image
import app.common3.OptimizedImage
import app.content.Button2
import app.context2.ContextProvider
import feedui.LinkUiModel
import app.feed.ui.BaseItem
import app.filter.mvi.FilterScreenIdle
import app.filter.mvi.FilterScreenState
import app.filter.ui.FilterCategoryUiModel
import app.filter.ui.FilterValueUiModel
import app.filter.ui.FiltersFragmentUiModel
import app.home.widget.OrderType
import app.main.actions.ContentLoading
import app.main.actions.ErrorState
import app.main.actions.FeedFragmentState
import app.main.actions.FeedWidgetsState
import app.order.DeliveryType
import app.order.OrderStatus
import app.product.query.ProductLookup
import app.promo.banner.PromoBannerItemUiModel
import app.search5.SearchCardUiModel
import app.text.readSpannedString
import app.uimodels.ChipUiModel
import app.uimodels.ThemesCollectionWidgetUiModel
import filters.ui.DataState
import filters.ui.InitialFiltersState
import mainfeed.roulette.MainFeedRouletteWidgetUiModel
import oblerel.OffersCarouselUiModel
import java.util.Date

/**
 * Parcelable creator shared by several models; [kind] selects the model it reads and the array it creates.
 */
class UiModelCreator(val kind: Int) : Parcelable.Creator<Any?> {

    /**
     * Reads happen inside named constructor arguments. Kotlin evaluates these in the order they
     * are written at the call site, not in parameter order, so reordering an argument list here
     * changes the parcel layout this code expects.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            // Mirrors CompletedUiModel.writeToParcel. tagUiModel is the only nullable read, and
            // the serializable image is cast back to Image, which throws on null or on a different
            // type.
            0 -> CompletedUiModel(
                id = parcel.readString()!!,
                tagUiModel = parcel.readParcelable(
                    CompletedUiModel::class.java.classLoader
                ),
                progress = parcel.readInt(),
                maxProgress = parcel.readInt(),
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                image = (parcel.readSerializable() as Image),
                animate = parcel.readInt() != 0
            )

            // Only the nested model is read; SubscribedUiModel derives its id from it.
            1 -> SubscribedUiModel(
                uiModel = parcel.readParcelable(
                    SubscribedUiModel::class.java.classLoader
                )!!
            )

            // Same order as HelpBlockUiModel.writeToParcel and its own creator: the id, then the
            // nested model.
            2 -> HelpBlockUiModel(
                id = parcel.readString()!!,
                helpWidgetUiModel = parcel.readParcelable(
                    HelpBlockUiModel::class.java.classLoader
                )!!
            )

            // Same layout as InvitationWidgetUiModel's own creator: the id, then the nested model.
            3 -> InvitationWidgetUiModel(
                id = parcel.readString()!!,
                invitationViewUiModel = parcel.readParcelable(
                    InvitationWidgetUiModel::class.java.classLoader
                )!!
            )

            // Enums are written as their names and restored with valueOf, which throws
            // IllegalArgumentException for a name the enum lacks. Both dates come back through
            // serialization, and isCancellable is true for any non-zero int.
            4 -> LastOrderWidgetUiModel(
                id = parcel.readString()!!,
                placedAt = (parcel.readSerializable() as Date),
                orderStatus = OrderStatus.valueOf(parcel.readString()!!),
                orderId = parcel.readString()!!,
                orderNumber = parcel.readString()!!,
                deliveryTime = parcel.readString()!!,
                deliveryAddress = parcel.readString()!!,
                price = parcel.readParcelable(
                    LastOrderWidgetUiModel::class.java.classLoader
                )!!,
                deliveryType = DeliveryType.valueOf(parcel.readString()!!),
                totalItems = parcel.readInt(),
                updatedAt = (parcel.readSerializable() as Date),
                inShopNotificationSuccessText = parcel.readString()!!,
                progressStep = parcel.readInt(),
                isCancellable = parcel.readInt() != 0,
                orderStatusDisplayMessage = parcel.readString()!!
            )

            // Unlike most branches here, the nested model comes before the id in this layout.
            5 -> LoyaltyUnsubscribedWidgetUiModel(
                uiModel = parcel.readParcelable(
                    LoyaltyUnsubscribedWidgetUiModel::class.java.classLoader
                )!!,
                id = parcel.readString()!!
            )

            // Layout: id, optional title, optional link button, then a count followed by that many
            // items.
            6 ->  {
                val id = parcel.readString()!!
                val title = parcel.readString()
                val buttonUiModel = parcel.readParcelable<LinkUiModel>(
                    PopularCategoriesBlockUiModel::class.java.classLoader
                )
                // The count sizes the list. Zero gives an empty list, while a negative count makes
                // the ArrayList constructor throw IllegalArgumentException.
                val size = parcel.readInt()
                val categoryUiModels = ArrayList<PopularCategoriesItemUiModel>(size)
                repeat(size) {
                    // Items are read inline through their creator with no class-name header,
                    // unlike readParcelable. With a count of 3, three item layouts follow one
                    // after another.
                    categoryUiModels.add(PopularCategoriesItemUiModel.CREATOR.createFromParcel(parcel))
                }
                PopularCategoriesBlockUiModel(
                    id = id,
                    title = title,
                    buttonUiModel = buttonUiModel,
                    categoryUiModels = categoryUiModels
                )
            }

            // Only id and imageUrl are required. header, optimizedImage and button may be null,
            // because the casts to nullable types let null through.
            7 ->  PopularCategoriesItemUiModel(
                id = parcel.readString()!!,
                header = parcel.readString(),
                imageUrl = parcel.readString()!!,
                optimizedImage = parcel.readSerializable() as OptimizedImage?,
                button = parcel.readSerializable() as Button2?
            )

            // Banners are stored as a count and then one readParcelable per banner, each carrying
            // its own class name; a null banner throws.
            8 -> {
                val id = parcel.readString()!!
                val size = parcel.readInt()
                val uiModels = ArrayList<PromoBannerItemUiModel>(size)
                repeat(size) {
                    uiModels.add(
                        parcel.readParcelable(PromoBannerUiModel::class.java.classLoader)!!
                    )
                }
                PromoBannerUiModel(
                    id = id,
                    banners = uiModels
                )
            }

            // Like kinds 2, 3, 10, 11, 13, 14, 15 and 18, this reads an id string and then one
            // required nested Parcelable; only the names and types differ.
            9 -> QuestLoyaltyWidgetUiModel(
                id = parcel.readString()!!,
                liveSkillBlock = parcel.readParcelable<BaseItem>(
                    QuestLoyaltyWidgetUiModel::class.java.classLoader
                )!!
            )

            10 ->  {
                val elementId = parcel.readString()!!
                val widgetUiModel = parcel.readParcelable<MainFeedRouletteWidgetUiModel>(
                    CustomWidgetUiModel::class.java.classLoader
                )!!
                CustomWidgetUiModel(
                    elementId = elementId,
                    widgetUiModel = widgetUiModel
                )
            }

            11 -> {
                val id = parcel.readString()!!
                val uiModel = parcel.readParcelable<SearchCardUiModel>(
                    SearchWidgetUiModel::class.java.classLoader
                )!!
                SearchWidgetUiModel(
                    id = id,
                    uiModel = uiModel
                )
            }

            // Both nested models are optional here, so a null written for either one reads back as
            // null without throwing.
            12 ->  {
                val id = parcel.readString()!!
                val collectionsUiModel = parcel.readParcelable<LinkUiModel>(
                    SpecialCollectionsWidgetUiModel::class.java.classLoader
                )
                val offersUiModel = parcel.readParcelable<OffersCarouselUiModel>(
                    SpecialCollectionsWidgetUiModel::class.java.classLoader
                )
                SpecialCollectionsWidgetUiModel(
                    id = id,
                    collectionsUiModel = collectionsUiModel,
                    offersUiModel = offersUiModel
                )
            }

            13 -> SpecialProductsWidgetUiModel(
                id = parcel.readString()!!,
                productsUiModel = parcel.readParcelable(
                    SpecialProductsWidgetUiModel::class.java.classLoader
                )!!
            )
            14 ->  StampsWidgetUiModel(
                widgetId = parcel.readString()!!,
                widgetUiModel = parcel.readParcelable(
                    StampsWidgetUiModel::class.java.classLoader
                )!!
            )

            15 ->  StoriesWidgetUiModel(
                id = parcel.readString()!!,
                uiModel = parcel.readParcelable(
                    StoriesWidgetUiModel::class.java.classLoader
                )!!
            )

            // header and text are required spanned strings read by readSpannedString. Both buttons
            // are required Parcelables, and orderType is restored from the enum name.
            16 ->  SurveyUiModel(
                imageUrl = parcel.readString()!!,
                header = readSpannedString(parcel)!!,
                text = readSpannedString(parcel)!!,
                pageTitle = parcel.readString()!!,
                buttonTakeSurvey = parcel.readParcelable(
                    SurveyUiModel::class.java.classLoader
                )!!,
                buttonCancelSurvey = parcel.readParcelable(
                    SurveyUiModel::class.java.classLoader
                )!!,
                orderId = parcel.readString()!!,
                orderType = OrderType.valueOf(parcel.readString()!!)
            )

            // Each nullable color is a presence flag, followed by the value only when the flag is
            // non-zero.
            17 -> ChipUiModel(
                name = parcel.readString()!!,
                textColor = parcel.readInt(),
                backgroundColor = if (parcel.readInt() == 0) {
                    // A flag of 0 uses up only the flag, so the next read is activeName; a flag of
                    // 1 followed by 255 gives 255 after two ints.
                    null
                } else {
                    parcel.readInt()
                },
                activeName = parcel.readString()!!,
                activeTextColor = parcel.readInt(),
                activeBackgroundColor = if (parcel.readInt() == 0) {
                    // Same flag-then-value scheme as backgroundColor, followed by isActive as the
                    // last int.
                    null
                } else {
                    parcel.readInt()
                },
                isActive = parcel.readInt() != 0
            )

            18 -> {
                val id = parcel.readString()!!
                ThemesCollectionWidgetUiModel(
                    id = id,
                    themesCollectionUiModel = parcel.readParcelable(
                        ThemesCollectionWidgetUiModel::class.java.classLoader
                    )!!
                )
            }

            // Feed screen state: theme color, three required nested states, a height resource id,
            // then an optional survey.
            19 -> {
                val feedState = FeedFragmentState(
                    themeColor = parcel.readInt(),
                    deliveryMethodViewState = parcel.readParcelable(
                        FeedFragmentState::class.java.classLoader
                    )!!,
                    loyaltyCardState = parcel.readParcelable(
                        FeedFragmentState::class.java.classLoader
                    )!!,
                    deliveryContent = parcel.readParcelable(
                        FeedFragmentState::class.java.classLoader
                    )!!,
                    themeBackgroundViewHeightRes = parcel.readInt(),
                    surveyInfo = if (parcel.readInt() != 0) {
                        // The survey follows its flag inline and is read through SurveyUiModel's
                        // creator with no class-name header. A flag of 0 reads nothing more and
                        // leaves surveyInfo null.
                        SurveyUiModel.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                )
                feedState
            }

            // The widget count and list come first, and isGridWidget is read only after the last
            // widget, so that flag sits at the end of the layout.
            20  -> {
                val size = parcel.readInt()
                val widgetsUiState = ArrayList<BaseValueObject>(size)
                repeat(size) {
                    widgetsUiState.add(
                        parcel.readParcelable(FeedWidgetsState::class.java.classLoader)!!
                    )
                }
                FeedWidgetsState(
                    widgetsUiState = widgetsUiState,
                    isGridWidget = parcel.readInt() != 0
                )
            }

            // Four resource ids, in the order title, message, icon, action text.
            21 ->  ErrorState(
                titleResId = parcel.readInt(),
                messageResId = parcel.readInt(),
                iconResId = parcel.readInt(),
                actionTextResId = parcel.readInt()
            )

            // singletons are written as a single marker int
            22 -> {
                parcel.readInt()
                // The marker's value is ignored; every read returns the same ContentLoading
                // instance.
                ContentLoading
            }

            // Category layout: id, name, a count, then that many filter values read inline through
            // FilterValueUiModel's creator without class names.
            23 -> {
                val id = parcel.readString()!!
                val name = parcel.readString()!!
                val size = parcel.readInt()
                val filterValues = ArrayList<FilterValueUiModel>(size)
                repeat(size) {
                    filterValues.add(FilterValueUiModel.CREATOR.createFromParcel(parcel))
                }
                FilterCategoryUiModel(
                    id = id,
                    name = name,
                    filterValues = filterValues
                )
            }

            // A filter value repeats its category's id and name next to its own, then stores
            // isSelected as a non-zero int.
            24 -> FilterValueUiModel(
                id = parcel.readString()!!,
                filterCategoryId = parcel.readString()!!,
                filterCategoryName = parcel.readString()!!,
                name = parcel.readString()!!,
                isSelected = (parcel.readInt() != 0)
            )

            // Categories come first, each read inline through FilterCategoryUiModel's creator.
            // They are followed by two counts, two flags and two optional serialized objects, cast
            // as nullable so null passes through.
            25 -> {
                val size = parcel.readInt()
                val filterCategories = ArrayList<FilterCategoryUiModel>(size)
                repeat(size) {
                    filterCategories.add(FilterCategoryUiModel.CREATOR.createFromParcel(parcel))
                }
                FiltersFragmentUiModel(
                    filterCategories = filterCategories,
                    selectedFilterValuesCount = parcel.readInt(),
                    suitableProductsCount = parcel.readInt(),
                    hasInitialFilters = (parcel.readInt() != 0),
                    isFetchingProducts = (parcel.readInt() != 0),
                    filterRequest = parcel.readSerializable() as ProductLookup?,
                    filterButtonPropertiesProvider =
                    parcel.readSerializable() as ContextProvider?
                )
            }

            // DataState wraps a whole FiltersFragmentUiModel read inline by that model's creator,
            // so its bytes follow directly with no extra header.
            26 -> {
                val filtersFragmentUiModel = FiltersFragmentUiModel.CREATOR.createFromParcel(parcel)
                DataState(filtersFragmentUiModel)
            }

            // Same single-marker scheme as ContentLoading: the int is discarded and
            // InitialFiltersState is returned.
            27 -> {
                parcel.readInt()
                InitialFiltersState
            }

            // The category is read inline first, and isLoading is the int after it.
            28 -> {
                val filterCategory = FilterCategoryUiModel.CREATOR.createFromParcel(parcel)
                FilterScreenState(
                    filterCategory = filterCategory,
                    isLoading = (parcel.readInt() != 0)
                )
            }

            else -> {
                // Any kind not matched above, negative ones included, lands here: one int is
                // discarded and FilterScreenIdle is returned rather than an error.
                parcel.readInt()
                FilterScreenIdle
            }
        }
    }

    /**
     * Callers reach this creator through the unchecked Parcelable.Creator<T> casts and use the
     * result as Array<T>. Each kind must therefore return an array of its own model type, or the
     * caller can fail with ClassCastException.
     */
    override fun newArray(size: Int): Array<out Any?> {
       return when (kind) {
            // Each number maps to the same model here as in createFromParcel, with
            // FilterScreenIdle again covering every other kind.
            0 ->  arrayOfNulls<CompletedUiModel>(size)
            1 ->  arrayOfNulls<SubscribedUiModel>(size)
            2 ->  arrayOfNulls<HelpBlockUiModel>(size)
            3 -> arrayOfNulls<InvitationWidgetUiModel>(size)
            4 ->  arrayOfNulls<LastOrderWidgetUiModel>(size)
            5 ->  arrayOfNulls<LoyaltyUnsubscribedWidgetUiModel>(size)
            6 ->  arrayOfNulls<PopularCategoriesBlockUiModel>(size)
            7  ->  arrayOfNulls<PopularCategoriesItemUiModel>(size)
           8 ->  arrayOfNulls<PromoBannerUiModel>(size)
            9 ->  arrayOfNulls<QuestLoyaltyWidgetUiModel>(size)
            10 ->  arrayOfNulls<CustomWidgetUiModel>(size)
            11 ->    arrayOfNulls<SearchWidgetUiModel>(size)
            12 ->    arrayOfNulls<SpecialCollectionsWidgetUiModel>(size)
            13 ->  arrayOfNulls<SpecialProductsWidgetUiModel>(size)
            14 ->  arrayOfNulls<StampsWidgetUiModel>(size)
            15 ->  arrayOfNulls<StoriesWidgetUiModel>(size)
            16 ->  arrayOfNulls<SurveyUiModel>(size)
            17 ->  arrayOfNulls<ChipUiModel>(size)
            18 ->  arrayOfNulls<ThemesCollectionWidgetUiModel>(size)
            19 ->  arrayOfNulls<FeedFragmentState>(size)
            20 ->    arrayOfNulls<FeedWidgetsState>(size)
            21 ->    arrayOfNulls<ErrorState>(size)
            22 ->   arrayOfNulls<ContentLoading>(size)
            23 -> arrayOfNulls<FilterCategoryUiModel>(size)
            24 -> arrayOfNulls<FilterValueUiModel>(size)
            25 -> arrayOfNulls<FiltersFragmentUiModel>(size)
            26 -> arrayOfNulls<DataState>(size)
            27 -> arrayOfNulls<InitialFiltersState>(size)
            28 -> arrayOfNulls<FilterScreenState>(size)
            else ->  arrayOfNulls<FilterScreenIdle>(size)
        }
    }

}
