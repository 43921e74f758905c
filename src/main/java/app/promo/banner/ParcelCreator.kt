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
import app.loyalty.LoyaltyType
import newscard.NewsCardUiModel
import newsui.NewsCarouselUiModel
import app.ecom.offer.OfferCardUiModel
import oblerel.ObleRelUiModel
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
     * Parcel reads are positional. Each branch must read fields in exactly the order the matching
     * writeToParcel wrote them, or every later field is misread. For Extra that order is title,
     * description, fileLink, and a null title or description fails at the !!.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // A type outside 0 to 28 falls through to CountDownTimerUiModel, so an unexpected number
        // reads a timer rather than failing here. newArray uses the same numbering.
        return when (type) {
            2 -> {
                // Fields are read into locals in parcel order, which differs from TagUiModel's
                // parameter order. Text is read first but passed fifth, and flag is read fourth
                // but passed sixth. Moving the reads into the call would shift every field.
                val text = parcel.readString()
                val first = if (parcel.readInt() != 0) parcel.readInt() else null
                val second = if (parcel.readInt() != 0) parcel.readInt() else null
                val flag = parcel.readInt() != 0
                val third = if (parcel.readInt() != 0) parcel.readInt() else null
                val fourth = if (parcel.readInt() != 0) parcel.readInt() else null
                TagUiModel(first, second, third, fourth, text, flag)
            }
            // readSerializable results are cast with as, so a null stored for Button2 or
            // OptimizedImage throws instead of becoming null. The same holds for the Serializable
            // fields of DayUiModel and CountDownTimerUiModel.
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
            // The first field follows the presence-flag rule. Each of the three Booleans is one
            // int, where any non-zero value is true.
            4 -> SheetState(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            5 -> ButtonUiModel(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readFloat()
            )
            9 -> {
                // The flag comes before the float in the parcel, even though it is the second
                // argument. Reading it into a local first keeps that order.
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
            // The Boolean after the plain flag is tri-state, like the last field of
            // OfferCardUiModel. The two nullable Ints follow the presence-flag rule.
            16 -> StoriesCarouselUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<StoryCardUiModel?>(size).apply {
                        // This is the same size-prefixed list read, but elements go through
                        // StoryCardUiModel.CREATOR rather than being looked up by class.
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableInto(StoryCardUiModel.CREATOR, parcel, this, i, 1)
                    }
                },
                parcel.readParcelable(StoriesCarouselUiModel::class.java.classLoader),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0
            )
            17 -> StoryCardUiModel.CREATOR.createFromParcel(parcel)
            18 -> ConnectionUiModel(
                parcel.readString(),
                parcel.readParcelable(ConnectionUiModel::class.java.classLoader),
                parcel.readParcelable(ConnectionUiModel::class.java.classLoader),
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable(ConnectionUiModel::class.java.classLoader),
                parcel.readFloat()
            )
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
                        // Elements are read through ConnectionUiModel.CREATOR, so they must have
                        // been written in that model's own field order.
                        while (i != size) i = CodecUtils.readParcelableInto(ConnectionUiModel.CREATOR, parcel, this, i, 1)
                    }
                }
            )
            21 -> CarouselItemsUiModel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<CarouselItemsUiModel?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableClassInto(CarouselItemsUiModel::class.java, parcel, this, i, 1)
                    }
                },
                parcel.readParcelable(CarouselItemsUiModel::class.java.classLoader)
            )
            24 -> PendingLoadProducts.CREATOR.createFromParcel(parcel)
            25 -> ProductsLoaded.CREATOR.createFromParcel(parcel)
            26 -> ProductsData(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt().let { size ->
                    ArrayList<ProductsData?>(size).apply {
                        var i = 0
                        while (i != size) i = CodecUtils.readParcelableClassInto(ProductsData::class.java, parcel, this, i, 1)
                    }
                }
            )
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
     * Each number here must name the same class as in createFromParcel, because this creator is
     * the CREATOR for that class. A mismatch would produce arrays of the wrong element type.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            2 -> arrayOfNulls<TagUiModel>(size)
            3 -> arrayOfNulls<NavigationButtonToDuplicateProductUiModel>(size)
            4 -> arrayOfNulls<SheetState>(size)
            5 -> arrayOfNulls<ButtonUiModel>(size)
            9 -> arrayOfNulls<OutOfStockWarningUiModel>(size)
            10 -> arrayOfNulls<WeekDayUiModel>(size)
            12 -> arrayOfNulls<HybridOfferPartUiModel>(size)
            16 -> arrayOfNulls<StoriesCarouselUiModel>(size)
            18 -> arrayOfNulls<ConnectionUiModel>(size)
            19 -> arrayOfNulls<ConnectionsCarouselUiModel>(size)
            21 -> arrayOfNulls<CarouselItemsUiModel>(size)
            24 -> arrayOfNulls<PendingLoadProducts>(size)
            25 -> arrayOfNulls<ProductsLoaded>(size)
            26 -> arrayOfNulls<ProductsData>(size)
            27 -> arrayOfNulls<ErrorProducts>(size)
            28 -> arrayOfNulls<LoadingProducts>(size)
            else -> arrayOfNulls<CountDownTimerUiModel>(size)
        }
    }
}
