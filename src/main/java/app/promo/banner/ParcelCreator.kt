/*
 * Rebuilds many UI models from a Parcel, with each ParcelCreator instance bound to one model
 * through its integer type code. createFromParcel reads fields by position, so each branch must
 * consume values in exactly the order the model's writer put them. Nullable numbers and enums are
 * preceded by a presence int, booleans are stored as ints, and lists are a size followed by
 * elements read through CodecUtils. newArray returns a null-filled array of the same class the
 * code produces in createFromParcel, and codes 0 to 28 each map to one model.
 */
package app.promo.banner

import android.os.Parcel
import android.os.Parcelable
import bottomsheet.SheetState
import calendar.ButtonUiModel
import app.calendar.ui.DayUiModel
import app.calendar.ui.ItemListUiModel
import calendar.ItemUiModel
import app.calendar.ui.MonthUiModel
import app.calendar.ui.OutOfStockWarningUiModel
import app.calendar.ui.WeekDayUiModel
import carouselitems.CarouselItemsUiModel
import app.charity.CharityViewUiModel
import app.util.CodecUtils
import app.common3.OptimizedImage
import carousel.scroll.ConnectionUiModel
import carousel.scroll.ConnectionsCarouselUiModel
import app.content.Button2
import app.content.LinkType
import app.coupons2.CouponsCarouselUiModel
import app.delivery.model.SpecialOrderDay
import app.delivery.model.TimeSlot
import ui.hybridofferpart.HybridOfferPartUiModel
import loyalty.LoyaltyType
import newscard.NewsCardUiModel
import newsui.NewsCarouselUiModel
import app.ecom.offer.OfferCardUiModel
import oblerel.OffersCarouselUiModel
import app.product7.ErrorProducts
import app.product7.LoadingProducts
import app.product7.ProductsData
import app.products.block.PendingLoadProducts
import app.products.block.ProductsLoaded
import app.proto.rewards.CaretGravity
import stamp.card.StampProductCardUiModel
import status.DayStatus
import app.story.ui.StoriesCarouselUiModel
import app.story.ui.StoryCardUiModel
import ui.CountDownTimerUiModel
import ui.NavigationHostLifecycle
import app.util3.AppUtils
import java.text.DateFormat

// Shared creator for several models; [type] selects which model is read or which array is made.
class ParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Every read advances the parcel cursor, so a branch that reads one value too many or too few
     * shifts every later field of the same model and of anything read after it from the same
     * parcel.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // The type code is fixed when the creator is built; any value outside 0 to 28, including
        // negatives, falls to the else branch and reads a CountDownTimerUiModel (a serialized
        // DateFormat, a NavigationHostLifecycle name and a long).
        return when (type) {
            // Reads the same three strings in the same order as Extra.CREATOR, so a null title or
            // description throws here too.
            0 -> Extra(parcel.readString()!!, parcel.readString()!!, parcel.readString())
            // Nullable ints use a presence int then the value: ints 0 give null after one read,
            // while 1, 42 give 42 after two reads. The link type is stored by enum name, so a null
            // or unknown name throws, and the tag is read inline through TagUiModel.CREATOR only
            // when its presence int is nonzero. The final int becomes the boolean.
            1 -> BannerViewUiModel(
                parcel.readParcelable(BannerViewUiModel::class.java.classLoader),
                AppUtils.readSpannedString(parcel),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                LinkType.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() != 0) TagUiModel.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0
            )
            // The parcel order differs from the constructor order, so the fields are read into
            // locals first. Example: "Sale" followed by ints 1, 5, 0, 1, 0, 0 gives first 5,
            // second null, flag true, third null and fourth null, producing TagUiModel(5, null,
            // null, null, "Sale", true).
            2 -> {
                val text = parcel.readString()
                val first = if (parcel.readInt() != 0) parcel.readInt() else null
                val second = if (parcel.readInt() != 0) parcel.readInt() else null
                val flag = parcel.readInt() != 0
                val third = if (parcel.readInt() != 0) parcel.readInt() else null
                val fourth = if (parcel.readInt() != 0) parcel.readInt() else null
                TagUiModel(first, second, third, fourth, text, flag)
            }
            // The button and the image come back through readSerializable and are cast to non-null
            // types, so a null or an object of another class makes the cast fail. The plain int
            // before the nullable int is read with no presence flag.
            3 -> NavigationButtonToDuplicateProductUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Button2,
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                parcel.readSerializable() as OptimizedImage
            )
            // A nullable int with its presence flag comes first, followed by three booleans stored
            // as ints.
            4 -> SheetState(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            // Reads a string, two booleans stored as ints and a float.
            5 -> ButtonUiModel(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readFloat()
            )
            // Lists are a size int followed by elements. The ArrayList is presized to that count,
            // and a negative size makes the ArrayList constructor throw IllegalArgumentException.
            6 -> ItemListUiModel(parcel.readInt().let { size ->
                ArrayList<ItemUiModel?>(size).apply {
                    var i = 0
                    // The loop advances only through the index that CodecUtils returns and stops
                    // when it equals size exactly, so it depends on that call returning the next
                    // index each time.
                    while (i != size) i = CodecUtils.readParcelableClass(ItemListUiModel::class.java, parcel, this, i, 1)
                }
            })
            // Three enum-like values come back through readSerializable with non-null casts. Seven
            // fields precede the first of them, so they must stay in the writer's order.
            7 -> DayUiModel(
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readSerializable() as DayStatus,
                parcel.readSerializable() as SpecialOrderDay,
                parcel.readSerializable() as TimeSlot,
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            8 -> MonthUiModel(
                parcel.readString(),
                parcel.readFloat()
            )
            // The boolean is read before the float even though the constructor takes the float
            // first, because Kotlin evaluates arguments left to right and inlining the read would
            // swap the two values.
            9 -> {
                val flag = parcel.readInt() != 0
                OutOfStockWarningUiModel(
                    parcel.readFloat(),
                    flag
                )
            }
            10 -> WeekDayUiModel(
                parcel.readString(),
                parcel.readFloat()
            )
            // Six strings precede the nullable int, and the nested parcelable is resolved with
            // CharityViewUiModel's class loader.
            11 -> CharityViewUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readParcelable(CharityViewUiModel::class.java.classLoader)
            )
            // The spanned string is read through CaretGravity's helper rather than AppUtils,
            // between the first parcelable and the three booleans.
            12 -> HybridOfferPartUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(HybridOfferPartUiModel::class.java.classLoader),
                CaretGravity.readSpannedString(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readParcelable(HybridOfferPartUiModel::class.java.classLoader),
                parcel.readParcelable(HybridOfferPartUiModel::class.java.classLoader)
            )
            // The single parcelable sits between the third and fourth strings.
            13 -> NewsCardUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(NewsCardUiModel::class.java.classLoader),
                parcel.readString()
            )
            // This has two nullable tail values: the loyalty type name is read only after a
            // nonzero presence int, and the last boolean is null for a zero presence int,
            // otherwise the next int decides true or false.
            14 -> OfferCardUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(OfferCardUiModel::class.java.classLoader),
                parcel.readParcelable(OfferCardUiModel::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readParcelable(OfferCardUiModel::class.java.classLoader),
                if (parcel.readInt() != 0) LoyaltyType.valueOf(parcel.readString()!!) else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
            // The element list comes last, after three strings and one parcelable.
            15 -> StampProductCardUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(StampProductCardUiModel::class.java.classLoader),
                parcel.readInt().let { size ->
                    ArrayList<StampProductCardUiModel?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableClass(StampProductCardUiModel::class.java, parcel, this, i, 1)
                    }
                }
            )
            // Elements are read through StoryCardUiModel.CREATOR itself rather than by class.
            // After the list, a nullable boolean and two nullable ints each spend one presence int
            // before their value.
            16 -> StoriesCarouselUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<StoryCardUiModel?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelable(StoryCardUiModel.CREATOR, parcel, this, i, 1)
                    }
                },
                parcel.readParcelable(StoriesCarouselUiModel::class.java.classLoader),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0
            )
            // Only the fourth field is nullable; the last two ints become booleans.
            17 -> StoryCardUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            // A plain int and a float are interleaved with three class-loader parcelables.
            18 -> ConnectionUiModel(
                parcel.readString(),
                parcel.readParcelable(ConnectionUiModel::class.java.classLoader),
                parcel.readParcelable(ConnectionUiModel::class.java.classLoader),
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable(ConnectionUiModel::class.java.classLoader),
                parcel.readFloat()
            )
            // Elements are read with ConnectionUiModel.CREATOR, matching the model read by code
            // 18.
            19 -> ConnectionsCarouselUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readParcelable(ConnectionsCarouselUiModel::class.java.classLoader),
                parcel.readInt().let { size ->
                    ArrayList<ConnectionUiModel?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelable(ConnectionUiModel.CREATOR, parcel, this, i, 1)
                    }
                }
            )
            // The list is read between the leading string and the trailing parcelable.
            20 -> CouponsCarouselUiModel(
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<CouponsCarouselUiModel?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableClass(CouponsCarouselUiModel::class.java, parcel, this, i, 1)
                    }
                },
                parcel.readParcelable(CouponsCarouselUiModel::class.java.classLoader)
            )
            // A plain int comes before the string, and then the list and a parcelable follow.
            21 -> CarouselItemsUiModel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<CarouselItemsUiModel?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableClass(CarouselItemsUiModel::class.java, parcel, this, i, 1)
                    }
                },
                parcel.readParcelable(CarouselItemsUiModel::class.java.classLoader)
            )
            // The list comes last, after a parcelable, an int and a string.
            22 -> NewsCarouselUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(NewsCarouselUiModel::class.java.classLoader),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<NewsCarouselUiModel?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableClass(NewsCarouselUiModel::class.java, parcel, this, i, 1)
                    }
                }
            )
            // The boolean int precedes the list, then a parcelable ends the record.
            23 -> OffersCarouselUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    ArrayList<OffersCarouselUiModel?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableClass(OffersCarouselUiModel::class.java, parcel, this, i, 1)
                    }
                },
                parcel.readParcelable(OffersCarouselUiModel::class.java.classLoader)
            )
            // The trailing string list is read with createStringArrayList, which handles its own
            // length.
            24 -> PendingLoadProducts(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readParcelable(PendingLoadProducts::class.java.classLoader),
                parcel.createStringArrayList()
            )
            // The layout matches code 24, with an element list appended at the end.
            25 -> ProductsLoaded(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readParcelable(ProductsLoaded::class.java.classLoader),
                parcel.createStringArrayList(),
                parcel.readInt().let { size ->
                    ArrayList<ProductsLoaded?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableClass(ProductsLoaded::class.java, parcel, this, i, 1)
                    }
                }
            )
            // The string list comes before the element list.
            26 -> ProductsData(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt().let { size ->
                    ArrayList<ProductsData?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableClass(ProductsData::class.java, parcel, this, i, 1)
                    }
                }
            )
            // This layout is also used by code 28: a string then a string list.
            27 -> ErrorProducts(
                parcel.readString(),
                parcel.createStringArrayList()
            )
            28 -> LoadingProducts(
                parcel.readString(),
                parcel.createStringArrayList()
            )
            else -> CountDownTimerUiModel(
                parcel.readSerializable() as DateFormat,
                NavigationHostLifecycle.valueOf(parcel.readString()!!),
                parcel.readLong()
            )
        }
    }

    /**
     * The array holds size null entries of the class that createFromParcel builds for the same
     * code, and codes outside 0 to 28 get a CountDownTimerUiModel array to match its else branch.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<Extra>(size)
            1 -> arrayOfNulls<BannerViewUiModel>(size)
            2 -> arrayOfNulls<TagUiModel>(size)
            3 -> arrayOfNulls<NavigationButtonToDuplicateProductUiModel>(size)
            4 -> arrayOfNulls<SheetState>(size)
            5 -> arrayOfNulls<ButtonUiModel>(size)
            6 -> arrayOfNulls<ItemListUiModel>(size)
            7 -> arrayOfNulls<DayUiModel>(size)
            8 -> arrayOfNulls<MonthUiModel>(size)
            9 -> arrayOfNulls<OutOfStockWarningUiModel>(size)
            10 -> arrayOfNulls<WeekDayUiModel>(size)
            11 -> arrayOfNulls<CharityViewUiModel>(size)
            12 -> arrayOfNulls<HybridOfferPartUiModel>(size)
            13 -> arrayOfNulls<NewsCardUiModel>(size)
            14 -> arrayOfNulls<OfferCardUiModel>(size)
            15 -> arrayOfNulls<StampProductCardUiModel>(size)
            16 -> arrayOfNulls<StoriesCarouselUiModel>(size)
            17 -> arrayOfNulls<StoryCardUiModel>(size)
            18 -> arrayOfNulls<ConnectionUiModel>(size)
            19 -> arrayOfNulls<ConnectionsCarouselUiModel>(size)
            20 -> arrayOfNulls<CouponsCarouselUiModel>(size)
            21 -> arrayOfNulls<CarouselItemsUiModel>(size)
            22 -> arrayOfNulls<NewsCarouselUiModel>(size)
            23 -> arrayOfNulls<OffersCarouselUiModel>(size)
            24 -> arrayOfNulls<PendingLoadProducts>(size)
            25 -> arrayOfNulls<ProductsLoaded>(size)
            26 -> arrayOfNulls<ProductsData>(size)
            27 -> arrayOfNulls<ErrorProducts>(size)
            28 -> arrayOfNulls<LoadingProducts>(size)
            else -> arrayOfNulls<CountDownTimerUiModel>(size)
        }
    }
}
