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
import app.order.DeliveryType
import app.order.OrderStatus
import app.product.query.ProductLookup
import app.promo.banner.PromoBannerItemUiModel
import app.search5.SearchCardUiModel
import app.text.readSpannedString
import filters.ui.DataState
import filters.ui.InitialFiltersState
import mainfeed.roulette.MainFeedRouletteWidgetUiModel
import oblerel.ObleRelUiModel
import java.util.Date

/**
 * Parcelable creator shared by several models; [kind] selects the model it reads and the array it creates.
 */
class UiModelCreator(val kind: Int) : Parcelable.Creator<Any?> {

    /**
     * Each branch must read fields in exactly the order the matching writeToParcel writes them.
     * One missing or extra read shifts every later read, so later fields get the wrong values or
     * the read throws.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (kind) {
            // singletons are written as a single marker int
            22 -> {
                // The value is discarded but must still be consumed, so that the parcel position
                // moves past the marker.
                parcel.readInt()
                ContentLoading
            }

            // filterValues are read inline through FilterValueUiModel.CREATOR, so they must be
            // written field by field, without a class header.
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

            24 -> FilterValueUiModel(
                id = parcel.readString()!!,
                filterCategoryId = parcel.readString()!!,
                filterCategoryName = parcel.readString()!!,
                name = parcel.readString()!!,
                isSelected = (parcel.readInt() != 0)
            )

            // The category list comes before the counters. filterRequest and
            // filterButtonPropertiesProvider may be null.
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

            // DataState adds no fields of its own. Its parcel is just the inline
            // FiltersFragmentUiModel.
            26 -> {
                val filtersFragmentUiModel = FiltersFragmentUiModel.CREATOR.createFromParcel(parcel)
                DataState(filtersFragmentUiModel)
            }

            27 -> {
                parcel.readInt()
                InitialFiltersState
            }

            // The inline category comes first, then the isLoading flag.
            28 -> {
                val filterCategory = FilterCategoryUiModel.CREATOR.createFromParcel(parcel)
                FilterScreenState(
                    filterCategory = filterCategory,
                    isLoading = (parcel.readInt() != 0)
                )
            }

            else -> {
                // Every kind outside 0..28, negatives included, reads as FilterScreenIdle and
                // consumes one int.
                parcel.readInt()
                FilterScreenIdle
            }
        }
    }

    /**
     * The array element type must match the model that createFromParcel builds for the same kind.
     * Unknown kinds fall back to FilterScreenIdle here as well.
     */
    override fun newArray(size: Int): Array<out Any?> {
       return when (kind) {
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
