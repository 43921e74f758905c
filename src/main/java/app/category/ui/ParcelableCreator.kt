/*
 * Rebuilds many UI state and checkout models from a Parcel, with the type number choosing which
 * model an instance reads and creates. createFromParcel reads each model's fields in a fixed
 * order, treats any nonzero int as true, puts a presence int before nullable values, and hands
 * nested models to their own CREATORs or to the two private list readers. newArray picks the
 * element class from the same numbering. Any number not listed, negatives included, falls through
 * to SummaryUiModel in both methods. Results are cast unchecked to T, so a wrong pairing of T and
 * type fails only where the caller uses the value.
 */
package app.category.ui

import android.os.Parcel
import android.os.Parcelable
import app.category2.CategoryListFragmentState
import app.category2.ErrorState
import app.category2.HiddenState
import app.category2.TileListData
import app.checkout.model.ActionType
import app.checkout.model.AddressFieldType
import app.checkout.model.BonusesForOrderUiModel
import app.checkout.model.CheckoutAlertUiModel
import app.checkout.model.CheckoutFragmentUiModel
import app.checkout.model.ContactInfoUiModel
import app.checkout.model.DeliveryAddressUiModel
import app.checkout.model.HeaderItemUiModel
import app.checkout.model.OrderFeaturesUiModel
import app.checkout.model.PaymentButtonUiModel
import app.checkout.model.PaymentMethodListUiModel
import app.checkout.model.PromoCodeStatus
import app.checkout.model.PromoCodeUiModel
import app.checkout.model.SberPayButtonUiModel
import app.checkout.model.SummaryUiModel
import app.checkout.model.TextInputUiModel
import app.checkout.model.WeightNotificationUiModel
import app.favorites.ThemedData
import app.favorites.ThemedState
import app.productlist2.ProfileContentState
import app.productlist2.ProfileStatusState
import app.search.SearchFragmentState
import app.search.presentation.SearchDataState
import app.search.presentation.SearchLoadingState
import app.search.presentation.SearchResultState
import app.search2.SearchHistoryValueUiModel
import app.search3.SearchContentState
import app.search3.SearchEmptyState
import app.search3.SearchStatus
import dorvira.ExpandModel
import location.Coordinates

/**
 * Shared creator for several parcelable models; [type] selects the model that is read.
 */
class ParcelableCreator<T>(
    val type: Int,
) : Parcelable.Creator<T> {
    /**
     * Kotlin evaluates call arguments left to right in the order written, so within each branch
     * the argument order is the parcel read order; reordering arguments, even named ones, changes
     * what is read.
     */
    override fun createFromParcel(source: Parcel): T = when (type) {
        // Same layout as LoadingState.CREATOR: a nullable title string, then the theme color int.
        0 -> LoadingState(source.readString(), source.readInt())
        1 -> ExpandModel(
            isExpanded = source.readInt() != 0
        )
        // Two nullable banner parcelables, then a size-prefixed list read by
        // readParcelableArrayList.
        2 -> TileListData(
            topBanner = source.readParcelable(TileListData::class.java.classLoader),
            bottomBanner = source.readParcelable(TileListData::class.java.classLoader),
            tileList = source.readParcelableArrayList(TileListData::class.java.classLoader)
        )
        // Each nullable resource id is a presence int followed by the id only when the flag is
        // nonzero, e.g. 1 then 42 yields 42 and a lone 0 yields null; actionButtonTextResId has no
        // flag and is always read.
        3 ->ErrorState(
            titleMessageTextResId= if (source.readInt() == 0) null else source.readInt(),
            messageTextResId= if (source.readInt() == 0) null else source.readInt(),
            messageText= source.readString(),
            actionButtonTextResId= source.readInt(),
            actionButtonIconResId= if (source.readInt() == 0) null else source.readInt(),
            navigationBarUiModel= source.readParcelable(ErrorState::class.java.classLoader)
        )

        // One int is consumed and dropped so the parcel position moves past it, and the single
        // HiddenState object is returned.
        4 -> {
            source.readInt()
            HiddenState
        }

        5 -> CategoryListFragmentState(
            source.readInt(),
            source.readParcelable(CategoryListFragmentState::class.java.classLoader),
        )

        6 -> ThemedData(

                    source.readInt(),
            source.readInt() != 0

        )

        7 -> ThemedState(

            source.readInt()
        )

        // The fifth argument is a nullable boolean stored as up to two ints: 0 gives null, 1 then
        // 0 gives false, 1 then 1 gives true.
        8 -> ProfileContentState(

                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        source.readString(),
                    source.readInt(),
           source.readString(),
                    source.readInt() != 0,

        )

        9 -> ProfileStatusState(

                        source.readInt()

        )

        10 -> SearchFragmentState(

            source.readInt()
        )

        11 -> SearchHistoryValueUiModel(

                source.readString(),
        )

        // The first list is read with SearchHistoryValueUiModel.CREATOR directly, so its items
        // carry no class name, while the next two lists go through readParcelable with this
        // class's loader.
        12 -> SearchContentState(
            source.readCreatorArrayList(SearchHistoryValueUiModel.CREATOR),
             source.readParcelableArrayList(SearchContentState::class.java.classLoader),
            source.readParcelableArrayList(SearchContentState::class.java.classLoader),
            source.readInt() != 0
        )

        // As with HiddenState, an int is consumed before the single SearchEmptyState object is
        // returned; type 14 does the same for SearchStatus.
        13 -> {
            source.readInt()
            SearchEmptyState
        }

        14 -> {
            source.readInt()
            SearchStatus
        }

        15 -> SearchDataState(
                       source.readInt(),
           source.readString(),
                     source.readInt() != 0,
                   source.readInt(),
            source.readParcelableArrayList(SearchDataState::class.java.classLoader)
        )
        // Locals fix the parcel order as int, string, flag, int, while the constructor takes the
        // text first, so the reads cannot be moved inline into the arguments without changing the
        // layout.
        16 -> {
            val intValue = source.readInt()
            val text = source.readString()
            val flag = source.readInt() != 0
            SearchResultState(text, intValue, source.readInt(), flag)
        }

        // Same reason as type 16: the int and the string are read first, but the text is passed
        // before intValue.
        17 -> {
            val intValue = source.readInt()
            val text = source.readString()
            SearchLoadingState(text, intValue, source.readInt() != 0)
        }

        // The first field is a long, so it must have been written with writeLong; reading it as an
        // int would shift every later field.
        18 -> BonusesForOrderUiModel(
                      source.readLong(),
                     source.readInt(),
                source.readInt(),
                     source.readInt(),
           source.readString(),
                         source.readInt() != 0,
        )

        // The action type is stored by enum name; a null string throws NullPointerException at !!
        // and an unknown name throws IllegalArgumentException from valueOf.
        19 -> CheckoutAlertUiModel(

                   ActionType.valueOf(source.readString()!!),
            source.readString(),
               if (source.readInt() == 0) null else source.readInt(),
              if (source.readInt() == 0) null else source.readInt(),
                          source.readInt() != 0,
        )

        // Nested models are read inline through their CREATORs in field order; optional ones
        // follow a presence int, and the last check uses != 0 but means the same as the == 0
        // checks above it.
        20 -> CheckoutFragmentUiModel(
              source.readString(),
            DeliveryAddressUiModel.CREATOR.createFromParcel(source),
           ContactInfoUiModel.CREATOR.createFromParcel(source),
             PromoCodeUiModel.CREATOR.createFromParcel(source),
               PaymentMethodListUiModel.CREATOR.createFromParcel(source),
              SummaryUiModel.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else BonusesForOrderUiModel.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else CheckoutAlertUiModel.CREATOR.createFromParcel(source),
               if (source.readInt() == 0) null else WeightNotificationUiModel.CREATOR.createFromParcel(source),
                    PaymentButtonUiModel.CREATOR.createFromParcel(source),
             if (source.readInt() == 0) null else SberPayButtonUiModel.CREATOR.createFromParcel(source),
               source.readString(),
                      if (source.readInt() != 0) OrderFeaturesUiModel.CREATOR.createFromParcel(source) else null

        )

        21 -> ContactInfoUiModel(
                   TextInputUiModel.CREATOR.createFromParcel(source),
                   source.readInt() != 0,
                    TextInputUiModel.CREATOR.createFromParcel(source),
                          source.readInt() != 0,

        )

        // Ends with an enum read by name, failing as in type 19, then Coordinates read as a
        // Serializable that may be null.
        22 -> DeliveryAddressUiModel(
              source.readString() ,
                        source.readString(),
          source.readString(),
                    source.readInt() != 0,
                TextInputUiModel.CREATOR.createFromParcel(source),
                 TextInputUiModel.CREATOR.createFromParcel(source),
           TextInputUiModel.CREATOR.createFromParcel(source),
                TextInputUiModel.CREATOR.createFromParcel(source),
                            source.readInt() != 0,
           AddressFieldType.valueOf(source.readString()!!),
                           source.readSerializable() as Coordinates?,
        )

        23 -> HeaderItemUiModel(
                 source.readInt(),
                 source.readInt() != 0,
        )


        // createStringArrayList reads its own length prefix before the strings.
        24 -> OrderFeaturesUiModel(
                    source.createStringArrayList(),
            source.readInt() != 0
                    )

        25 ->PaymentButtonUiModel(
          source.readString(),
            source.readInt(),
            source.readInt() != 0,
            source.readInt() != 0,
             source.readInt() != 0,
        )

        26  -> PaymentMethodListUiModel(

            source.readParcelable(PaymentMethodListUiModel::class.java.classLoader)
        )

        // PromoCodeStatus is read by name, like ActionType in type 19.
        27 -> PromoCodeUiModel(

                source.readString(),
                 PromoCodeStatus.valueOf(source.readString()!!),
                source.readString(),
                          source.readInt() != 0,

        )

        28 -> SberPayButtonUiModel(
            source.readInt()
        )

        else -> SummaryUiModel(
                       source.readParcelable(SummaryUiModel::class.java.classLoader),
              source.readParcelable(SummaryUiModel::class.java.classLoader),
                 source.readParcelable(SummaryUiModel::class.java.classLoader),
            source.readParcelable(SummaryUiModel::class.java.classLoader),
                    source.readParcelable(SummaryUiModel::class.java.classLoader),

            source.readParcelable(SummaryUiModel::class.java.classLoader),
                 source.readParcelable(SummaryUiModel::class.java.classLoader),

            if (source.readInt() == 0) null else source.readInt(),
                      source.readInt() != 0,
            source.readInt() != 0,
        )
    } as T

    /**
     * Must mirror the numbering in createFromParcel; a type handled there but not here would get a
     * SummaryUiModel array, which cannot hold the other model.
     */
    override fun newArray(size: Int): Array<T?> = when (type) {
        0 -> arrayOfNulls<LoadingState>(size)
        1 -> arrayOfNulls<ExpandModel>(size)
        2 -> arrayOfNulls<TileListData>(size)
        3 -> arrayOfNulls<ErrorState>(size)
        4 -> arrayOfNulls<HiddenState>(size)
        5 -> arrayOfNulls<CategoryListFragmentState>(size)
        6 -> arrayOfNulls<ThemedData>(size)
        7 -> arrayOfNulls<ThemedState>(size)
        8 -> arrayOfNulls<ProfileContentState>(size)
        9 -> arrayOfNulls<ProfileStatusState>(size)
        10 -> arrayOfNulls<SearchFragmentState>(size)
        11 -> arrayOfNulls<SearchHistoryValueUiModel>(size)
        12 -> arrayOfNulls<SearchContentState>(size)
        13 -> arrayOfNulls<SearchEmptyState>(size)
        14 -> arrayOfNulls<SearchStatus>(size)
        15 -> arrayOfNulls<SearchDataState>(size)
        16 -> arrayOfNulls<SearchResultState>(size)
        17 -> arrayOfNulls<SearchLoadingState>(size)
        18-> arrayOfNulls<BonusesForOrderUiModel>(size)
        19 -> arrayOfNulls<CheckoutAlertUiModel>(size)
        20 -> arrayOfNulls<CheckoutFragmentUiModel>(size)
        21 -> arrayOfNulls<ContactInfoUiModel>(size)
        22 -> arrayOfNulls<DeliveryAddressUiModel>(size)
        23 -> arrayOfNulls<HeaderItemUiModel>(size)
        24 -> arrayOfNulls<OrderFeaturesUiModel>(size)
        25 -> arrayOfNulls<PaymentButtonUiModel>(size)
        26 -> arrayOfNulls<PaymentMethodListUiModel>(size)
        27 -> arrayOfNulls<PromoCodeUiModel>(size)
        28 -> arrayOfNulls<SberPayButtonUiModel>(size)
        else -> arrayOfNulls<SummaryUiModel>(size)
    } as Array<T?>

    // Reads a size followed by that many parcelables loaded with the given class loader.
    private fun <E : Parcelable> Parcel.readParcelableArrayList(loader: ClassLoader?): ArrayList<E> {
        // A negative size makes the ArrayList constructor throw IllegalArgumentException, and zero
        // gives an empty list.
        val size = readInt()
        val list = ArrayList<E>(size)
        // Each element is cast unchecked to E, so an element of another class shows up only when
        // the list is used.
        repeat(size) { list.add(readParcelable<E>(loader) as E) }
        return list
    }

    // Reads a size followed by that many items created by the given creator.
    private fun <E> Parcel.readCreatorArrayList(creator: Parcelable.Creator<E>): ArrayList<E> {
        // Items come straight from the creator, so unlike readParcelableArrayList no per-item
        // class name is read from the parcel.
        val size = readInt()
        val list = ArrayList<E>(size)
        repeat(size) { list.add(creator.createFromParcel(this)) }
        return list
    }
}
