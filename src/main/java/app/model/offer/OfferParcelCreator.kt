/*
 * Rebuilds thirty UI and state models from an Android Parcel through one Parcelable.Creator,
 * choosing the model by the offerSection number given at construction. createFromParcel and
 * newArray branch on the same numbers, 0 through 28 plus a fallback for every other value, so one
 * creator instance yields one model type. Each branch reads its fields in a fixed parcel order
 * that the matching writer must produce, and that order often differs from the constructor
 * argument order. Several branches hand nested values to CodecUtils helpers or to other CREATOR
 * objects. The built object is cast to T without a runtime check.
 */
package app.model.offer

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.bravelin.BraveLinViewUiModel
import app.events4.ContentState
import app.events4.ErrorState
import app.events4.LoadingState
import app.events6.DataAction
import app.events6.EmptyAction
import app.navigation5.NavigationBarUiModel
import app.order.model.OfflineOrder
import app.order.model.OnlineOrder
import app.order.model.OrderHeader
import app.order.model.OrderListUiModel
import app.order.status.OrderStatus
import app.order.ui.CustomerInStoreItem
import app.order.ui.DeliveryState
import app.order.ui.EmptyState
import app.order.ui.FastDeliveryInfo
import app.order.ui.OfdButton
import app.order.ui.OfflineState
import app.order.ui.OrderDeliveryGeoInfoUiModel
import app.order.ui.OrderDetailsActionsButtons
import app.order.ui.OrderDetailsBannerUiModel
import app.order.ui.OrderSummary
import app.order.ui.PaymentError
import app.order.ui.PickupType
import app.order.ui.PlaceholderItem
import app.order.ui.ProductItem
import app.orderdetails.state.OrderDeliveryProgressStatus
import app.onboarding4.OnboardingStepUiModel
import app.parcel2.CartEntryUiModel
import app.price.ui.PriceUiModel
import app.promo.banner.BannerViewUiModel
import app.theme.state.ThemeColorState
import app.ui.args.TagViewUiModel
import app.util.CodecUtils
import java.util.Date
import location.Coordinates
import onboarding2.OnboardingFragmentState

/**
 * Shared creator for several parcelable models; [offerSection] selects which model is read.
 */
class OfferParcelCreator<T>(val offerSection: Int) : Parcelable.Creator<T> {


    /**
     * The cast to T is unchecked under erasure. A creator built with a number that does not match
     * T therefore fails only later, with ClassCastException where the result is used as T's
     * concrete type.
     */
    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun createFromParcel(`in`: Parcel): T =
        when (offerSection) {
            // Same layout as ActiveOfferSection.CREATOR: flagged viewId, title, counted offers,
            // selection int, icon model.
            0 -> {
                val viewId = if (`in`.readInt() != 0) `in`.readInt() else null
                val title = `in`.readString()!!
                val size = `in`.readInt()
                val offers = ArrayList<OfferSingleUiModel>(size)
                var i = 0
                // Each helper call returns the next index, and the loop stops only when it equals
                // size, so size 0 reads nothing.
                while (i != size) {
                    i = CodecUtils.readParcelableClassInto(ActiveOfferSection::class.java, `in`, offers, i, 1)
                }
                val selected = `in`.readInt() != 0
                val braveLinViewModel: BraveLinViewUiModel = `in`.readParcelable(ActiveOfferSection::class.java.classLoader)!!
                ActiveOfferSection(viewId, title, offers, selected, braveLinViewModel)
            }
            // Mirrors branch 0 but builds AllOfferSection and passes its class to the helper and
            // to the class loader lookup.
            1 -> {
                val viewId = if (`in`.readInt() != 0) `in`.readInt() else null
                val title = `in`.readString()!!
                val size = `in`.readInt()
                val offers = ArrayList<OfferSingleUiModel>(size)
                var i = 0
                while (i != size) {
                    i = CodecUtils.readParcelableClassInto(AllOfferSection::class.java, `in`, offers, i, 1)
                }
                val selected = `in`.readInt() != 0
                val braveLinViewModel: BraveLinViewUiModel = `in`.readParcelable(AllOfferSection::class.java.classLoader)!!
                AllOfferSection(viewId, title, offers, selected, braveLinViewModel)
            }
            2 -> {
                val size = `in`.readInt()
                // Inside this branch the local list named offerSection hides the constructor
                // property. The when subject was already evaluated, so the branch choice is
                // unaffected.
                val offerSection = ArrayList<AbstractOfferTab>(size)
                var i = 0
                while (i != size) {
                    // Tabs are filled through CodecUtils with OffersUiModel's class, into a list
                    // typed AbstractOfferTab.
                    i = CodecUtils.readParcelableClassInto(OffersUiModel::class.java, `in`, offerSection, i, 1)
                }
                OffersUiModel(offerSection)
            }


            3 -> {
                // Delegates to OffersUiModel.CREATOR, so this branch's layout is whatever that
                // creator reads, wrapped in OnboardingData.
                val offers = OffersUiModel.CREATOR.createFromParcel(`in`)
                OnboardingFragmentState.OnboardingData(offers)
            }
            4 -> {
                // Reads and discards one int so the parcel position moves past it. The result is
                // the StateIsEmpty object whatever that value is.
                `in`.readInt()
                OnboardingFragmentState.StateIsEmpty
            }
            5 -> {
                // Fields are read in parcel order, which differs from the constructor call below:
                // description, the button texts and title come before some image ids in the parcel
                // but are passed after them.
                val imageResourceStart = `in`.readInt()
                val description = `in`.readString()
                val nextButtonText = `in`.readString()
                val skipButtonText = `in`.readString()
                // Nullable ints use a flag: 0 gives null and no value is read, otherwise the next
                // int is the id. Parcel 1, 17 yields 17; parcel 0 yields null. The two spellings
                // used here and two lines down decode the same way.
                val imageResource = if (`in`.readInt() == 0) null else `in`.readInt()
                val title = `in`.readString()
                val secondImageResource = if (`in`.readInt() == 0) null else `in`.readInt()
                val thirdImageResource = if (`in`.readInt() != 0) `in`.readInt() else null
                val screenTopImg = `in`.readString()
                // Both booleans are stored as ints, and any non-zero value reads as true.
                val accept = `in`.readInt() != 0
                val moveToNext = `in`.readInt() != 0
                OnboardingStepUiModel(
                    imageResourceStart,
                    imageResource,
                    secondImageResource,
                    thirdImageResource,
                    description,
                    nextButtonText,
                    skipButtonText,
                    title,
                    screenTopImg,
                    accept,
                    moveToNext
                )
            }
            6 -> {
                val count = `in`.readInt()
                val steps = ArrayList<OnboardingStepUiModel>(count)
                var i = 0
                while (i != count) {
                    // Steps are read with OnboardingStepUiModel.CREATOR through CodecUtils, which
                    // returns the next index each time.
                    i = CodecUtils.readParcelableInto(OnboardingStepUiModel.CREATOR, `in`, steps, i, 1)
                }
                // Same flag scheme: 0 leaves the current step index null. The popup strings after
                // it are read without !!, so they may be null.
                val currentStepIndex = if (`in`.readInt() != 0) `in`.readInt() else null
                val popupTitle = `in`.readString()
                val popupText = `in`.readString()
                val showPopup = `in`.readInt() != 0

                OnboardingFragmentState(steps, currentStepIndex, popupTitle, popupText, showPopup)
            }
            7 -> {
                // Both dates come before the name in the parcel, although OrderHeader takes the
                // name first. An object that is not a Date fails the cast with ClassCastException.
                val orderDate = `in`.readSerializable() as Date?
                val groupDate = `in`.readSerializable() as Date?
                val groupName = `in`.readString()
                OrderHeader(groupName, orderDate, groupDate)
            }
            8 -> {
                val id = `in`.readString()
                val orderId = `in`.readString()
                val orderNumber = `in`.readString()
                val orderDate = `in`.readSerializable() as Date?
                val groupDate = `in`.readSerializable() as Date?
                val price: PriceUiModel = `in`.readParcelable(OfflineOrder::class.java.classLoader)!!
                val statusName = `in`.readString()
                val shopName = `in`.readString()
                val shopLogoUrl = `in`.readString();
                OfflineOrder(
                    id,
                    orderId,
                    orderNumber,
                    orderDate,
                    groupDate,
                    price,
                    statusName,
                    shopName,
                    shopLogoUrl
                )
            }
            9 -> {
                val id = `in`.readString()
                val orderId = `in`.readString()
                val orderNumber = `in`.readString()
                val orderDate = `in`.readSerializable() as Date?
                val groupDate = `in`.readSerializable() as Date?
                val price: PriceUiModel = `in`.readParcelable(OnlineOrder::class.java.classLoader)!!
                val statusName = `in`.readString();
                // Enum values are stored by name. valueOf throws IllegalArgumentException for a
                // name with no matching constant, so renaming OrderStatus or PickupType constants
                // breaks reading parcels that carry the old name.
                val status = OrderStatus.valueOf(`in`.readString()!!);
                val pickupType = PickupType.valueOf(`in`.readString()!!)
                val pickupPlace = `in`.readString();
                val pickupDate = `in`.readSerializable() as Date?
                val deliveryInfo = `in`.readString()
                val colorResId = `in`.readInt()
                val customerCode = `in`.readInt()
                // showQrCode is kept as the raw int, unlike the boolean fields that compare
                // against 0.
                val showQrCode = `in`.readInt()
                val shopLogoUrl = `in`.readString();
                val enabled = `in`.readInt() != 0;
                OnlineOrder(
                    id,
                    orderId,
                    orderNumber,
                    orderDate,
                    groupDate,
                    price,
                    statusName,
                    status,
                    pickupType,
                    pickupPlace,
                    pickupDate,
                    deliveryInfo,
                    colorResId,
                    customerCode,
                    showQrCode,
                    shopLogoUrl,
                    enabled
                )
            }
            10 -> {
                val count = `in`.readInt()
                // List elements are typed OrderItem and are filled through CodecUtils with
                // OrderListUiModel's class.
                val items = ArrayList<OrderItem>(count)
                var i = 0
                while (i != count) {
                    i = CodecUtils.readParcelableClassInto(OrderListUiModel::class.java, `in`, items, i, 1)
                }
                OrderListUiModel(items)
            }
            11 -> {
                val customerCode = `in`.readString()!!
                // Nullable cast: a null Date in the parcel is restored as null.
                val pickupDate = `in`.readSerializable() as Date?
                val timeToArrive = `in`.readInt()
                // This string is mandatory, like customerCode above: a null value throws at !!.
                val timeToArriveWithDiscount = `in`.readString()!!
                // Optional colour: flag 0 gives null, otherwise the next int is used.
                val orderStatusColor = if (`in`.readInt() != 0) `in`.readInt() else null
                val showQrCode = `in`.readInt() != 0


                CustomerInStoreItem(
                    customerCode = customerCode,
                    pickupDate = pickupDate,
                    timeToArrive = timeToArrive,
                    timeToArriveWithDiscount = timeToArriveWithDiscount,
                    orderStatusColor = orderStatusColor,
                    showQrCode = showQrCode
                )
            }
            12 -> {
                val orderStatusColor = `in`.readInt()
                val orderStatusText = `in`.readString()
                val orderStatusIcon: CharSequence? =
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`)
                val deliveryType = `in`.readString()
                val arriviewTime = `in`.readString()
                // The value read into arriviewIcon is the one passed as arriveTimeColor, and
                // arriviewTime becomes arriveTime.
                val arriviewIcon = `in`.readInt()
                val arrivedAt = `in`.readString()
                val goodsDeliveryPrice: TagViewUiModel? =
                    `in`.readParcelable(DeliveryState::class.java.classLoader)




                DeliveryState(
                    orderStatusColor = orderStatusColor,
                    orderStatusText = orderStatusText,
                    orderStatusIcon = orderStatusIcon,
                    deliveryType = deliveryType,
                    arriveTime = arriviewTime,
                    arriveTimeColor = arriviewIcon,
                    arrivedAt = arrivedAt,
                    goodsDeliveryPrice = goodsDeliveryPrice
                )
            }
            13 -> {
                val title = `in`.readString()!!
                // The second field is an OrderStatus name turned into the enum by valueOf and
                // stored as orderId. An unknown name throws IllegalArgumentException.
                val orderId = OrderStatus.valueOf(`in`.readString()!!)


                val statusDescription = `in`.readString()!!
                val mainStatusIcon: TagViewUiModel? =
                    `in`.readParcelable(FastDeliveryInfo::class.java.classLoader)

                // eta is restored with its spans through CHAR_SEQUENCE_CREATOR and may be null.
                val eta: CharSequence? = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`)
                val orderDeliveryProgressStatus =
                    OrderDeliveryProgressStatus.valueOf(`in`.readString()!!)

                FastDeliveryInfo(
                    title,
                    orderId,
                    statusDescription,
                    mainStatusIcon,
                    eta,
                    orderDeliveryProgressStatus
                )
            }
            14 -> {
                // As in branch 4, one int is consumed and ignored before the EmptyState object is
                // returned.
                `in`.readInt();
                EmptyState
            }
            15 -> {
                // The link may be null; it is read without !!.
                val ofdLink = `in`.readString();
                OfdButton(ofdLink)
            }
            16 -> {
                val fiscalNumber = `in`.readString();
                val fiscalDate = `in`.readString();
                val shopName = `in`.readString()
                OfflineState(fiscalNumber, fiscalDate, shopName)
            }
            17 -> {
                // Order, courier and shop locations are cast as nullable; any of them may be
                // absent.
                val orderLocation = `in`.readSerializable() as Coordinates?;
                val courierLocation: Coordinates? = `in`.readSerializable() as Coordinates?
                val shopLocation = `in`.readSerializable() as Coordinates?
                val orderAddress = `in`.readString()
                OrderDeliveryGeoInfoUiModel(
                    orderLocation,
                    courierLocation,
                    shopLocation,
                    orderAddress
                )
            }
            18 -> {
                // Parcel order is showQRCode, showStoreLocation, ofdLink, showHelpButton, while
                // the constructor takes ofdLink first; the writer must follow the parcel order.
                val showQRCode = `in`.readInt() != 0
                val showStoreLocation: Boolean = `in`.readInt() != 0
                val ofdLink = `in`.readString()
                val showHelpButton: Boolean = `in`.readInt() != 0
                OrderDetailsActionsButtons(
                    ofdLink,
                    showQRCode,
                    showStoreLocation,
                    showHelpButton
                )
            }
            19 -> {
                // Both the banner id and the banner model may be null.
                val bannerId = `in`.readString();
                val banner: BannerViewUiModel? =
                    `in`.readParcelable(OrderDetailsBannerUiModel::class.java.classLoader)
                OrderDetailsBannerUiModel(bannerId, banner)
            }
            20 -> {
                val title = `in`.readString()
                val message = `in`.readString();
                PaymentError(
                    title,
                    message
                )
            }
            21 -> {
                // The cart entry is required; a null read throws at !!.
                val cartItem: CartEntryUiModel =
                    `in`.readParcelable(ProductItem::class.java.classLoader)!!
                ProductItem(cartItem)
            }
            22 -> {
                // Consumes one ignored int, then returns PlaceholderItem.
                `in`.readInt()
                PlaceholderItem
            }
            23 -> {
                // Each price model is optional, and a null entry stays null.
                val total: PriceUiModel? = `in`.readParcelable(OrderSummary::class.java.classLoader)
                val orderTotalSum: PriceUiModel? =
                    `in`.readParcelable(OrderSummary::class.java.classLoader)
                val totalDiscount: PriceUiModel? =
                    `in`.readParcelable(OrderSummary::class.java.classLoader)
                val totalBonusPoints: PriceUiModel? =
                    `in`.readParcelable(OrderSummary::class.java.classLoader)
                // Optional double: flag 0 gives null, otherwise a double follows.
                val totalBonusPercentage = if (`in`.readInt() == 0) null else `in`.readDouble()
                val deliveryCost: PriceUiModel? =
                    `in`.readParcelable(OrderSummary::class.java.classLoader)
                // receiptItems tells null apart from empty. Flag 0 leaves null, while flag 1 with
                // count 0 gives an empty list. Flag 1 with count 2 reads two nested entries.
                var receiptItems: ArrayList<OrderSummary>? = null;
                if (`in`.readInt() != 0) {
                    val receiptItemsCount = `in`.readInt()
                    val items = ArrayList<OrderSummary>(receiptItemsCount)
                    receiptItems = items
                    var i = 0
                    while (i != receiptItemsCount) {
                        // Each element is itself an OrderSummary, read through CodecUtils with the
                        // same class.
                        i = CodecUtils.readParcelableClassInto(
                            OrderSummary::class.java,
                            `in`,
                            items,
                            i,
                            1
                        )
                    }
                }
                val showBonusHint = `in`.readInt() != 0
                OrderSummary(
                    total,
                    orderTotalSum,
                    totalDiscount,
                    totalBonusPoints,
                    totalBonusPercentage,
                    deliveryCost,
                    receiptItems,
                    showBonusHint
                )
            }
            24 -> {
                val id = `in`.readInt()
                val count = `in`.readInt()
                // Items are typed BaseUiModel<*> and filled through CodecUtils with ContentState's
                // class.
                val contentItems = ArrayList<BaseUiModel<*>>(count)
                var i = 0
                while (i != count) {
                    i = CodecUtils.readParcelableClassInto(
                        ContentState::class.java,
                        `in`,
                        contentItems,
                        i,
                        1
                    )
                }
                val title = `in`.readString()
                val navigationItems: NavigationBarUiModel? =
                    `in`.readParcelable(ContentState::class.java.classLoader)


                // Tri-state flag: 0 gives null, and 1 is followed by the value, so 1, 0 gives
                // false and 1, 1 gives true.
                var hasSupportChatNewMessages1: Boolean? = null
                if (`in`.readInt() != 0) {
                    hasSupportChatNewMessages1 = (`in`.readInt() != 0)
                }



                ContentState(
                    id,
                    contentItems,
                    title,
                    navigationItems = navigationItems,
                    hasSupportChatNewMessages = hasSupportChatNewMessages1
                )
            }
            25 -> {
                val idIn = `in`.readInt();



                // Same tri-state scheme as ContentState's chat flag: null, false or true.
                // LoadingState below decodes it the same way.
                val showSupportButton = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
                ErrorState(
                    idIn,
                    showSupportButton
                )
            }
            26 -> {
                val idIn = `in`.readInt();
                val showSupportButton: Boolean? =
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null
                LoadingState(
                    idIn,
                    showSupportButton
                )
            }
            27 -> {
                val idIn = `in`.readInt()
                ThemeColorState(idIn)
            }
            28 -> {
                // The layout is whatever OrderListUiModel.CREATOR reads, and the list is wrapped
                // in DataAction.
                val items: OrderListUiModel = OrderListUiModel.CREATOR.createFromParcel(`in`)
                DataAction(items)
            }
            else -> {
                // Every number outside 0..28, including negatives, lands here and builds
                // EmptyAction from a required icon model.
                val braveLinViewModel: BraveLinViewUiModel =
                    `in`.readParcelable(EmptyAction::class.java.classLoader)!!
                EmptyAction(braveLinViewModel)
            }
        } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (offerSection) {
        0 -> arrayOfNulls<ActiveOfferSection>(size)
        1 -> arrayOfNulls<AllOfferSection>(size)
        2 -> arrayOfNulls<OffersUiModel>(size)


        3 -> arrayOfNulls<OnboardingFragmentState.OnboardingData>(
            size
        )
        4 -> arrayOfNulls<OnboardingFragmentState.StateIsEmpty>(
            size
        )
        5 -> arrayOfNulls<OnboardingStepUiModel>(size)
        6 -> arrayOfNulls<OnboardingFragmentState>(size)
        7 -> arrayOfNulls<OrderHeader>(size)
        8 -> arrayOfNulls<OfflineOrder>(size)
        9 -> arrayOfNulls<OnlineOrder>(size)
        10 -> arrayOfNulls<OrderListUiModel>(size)
        11 -> arrayOfNulls<CustomerInStoreItem>(size)
        12 -> arrayOfNulls<DeliveryState>(size)
        13 -> arrayOfNulls<FastDeliveryInfo>(size)
        14 -> arrayOfNulls<EmptyState>(size)
        15 -> arrayOfNulls<OfdButton>(size)
        16 -> arrayOfNulls<OfflineState>(size)
        17 -> arrayOfNulls<OrderDeliveryGeoInfoUiModel>(size)
        18 -> arrayOfNulls<OrderDetailsActionsButtons>(size)
        19 -> arrayOfNulls<OrderDetailsBannerUiModel>(size)
        20 -> arrayOfNulls<PaymentError>(size)
        21 -> arrayOfNulls<ProductItem>(size)
        22 -> arrayOfNulls<PlaceholderItem>(size)
        23 -> arrayOfNulls<OrderSummary>(size)
        24 -> arrayOfNulls<ContentState>(size)
        25 -> arrayOfNulls<ErrorState>(size)
        26 -> arrayOfNulls<LoadingState>(size)
        27 -> arrayOfNulls<ThemeColorState>(size)
        28 -> arrayOfNulls<DataAction>(size)
        else -> arrayOfNulls<EmptyAction>(size)

    } as Array<T?>


}
