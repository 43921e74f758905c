package app.model.offer

import android.os.Parcel
import android.os.Parcelable
import app.bravelin.BraveLinViewUiModel
import app.order.model.OfflineOrder
import app.order.model.OnlineOrder
import app.order.model.OrderHeader
import app.order.model.OrderListUiModel
import app.order.OrderStatus
import app.order.ui.SelvoDorItem
import app.order.ui.PickupType
import app.onboarding4.OnboardingStepUiModel
import app.price.ui.PriceUiModel
import app.util.CodecUtils
import java.util.Date
import onboarding2.OnboardingFragmentState

/**
 * Shared creator for several parcelable models; [offerSection] selects which model is read.
 */
class OfferParcelCreator<T>(val offerSection: Int) : Parcelable.Creator<T> {


    /**
     * Each branch reads fields in exactly the order the matching writeToParcel wrote them. A
     * change on one side must be mirrored on the other, or every later read shifts and misreads
     * the data. The cast to T is unchecked, so a creator built with an index that does not match T
     * fails with ClassCastException only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun createFromParcel(`in`: Parcel): T =
        when (offerSection) {
            2 -> {
                val size = `in`.readInt()
                // The list is typed as AbstractOfferTab, so it can hold both ActiveOfferSection
                // and AllOfferSection entries.
                val offerSection = ArrayList<AbstractOfferTab>(size)
                var i = 0
                while (i != size) {
                    i = CodecUtils.readParcelableClassInto(OffersUiModel::class.java, `in`, offerSection, i, 1)
                }
                OffersUiModel(offerSection)
            }


            6 -> {
                val count = `in`.readInt()
                val steps = ArrayList<OnboardingStepUiModel>(count)
                var i = 0
                while (i != count) {
                    i = CodecUtils.readParcelableInto(OnboardingStepUiModel.CREATOR, `in`, steps, i, 1)
                }
                // The step index uses the same flag-then-value form, so null and an index of 0
                // stay distinct.
                val currentStepIndex = if (`in`.readInt() != 0) `in`.readInt() else null
                val popupTitle = `in`.readString()
                val popupText = `in`.readString()
                val showPopup = `in`.readInt() != 0

                OnboardingFragmentState(steps, currentStepIndex, popupTitle, popupText, showPopup)
            }
            7 -> {
                val orderDate = `in`.readSerializable() as Date?
                val groupDate = `in`.readSerializable() as Date?
                val groupName = `in`.readString()
                // groupName is read last but passed first; keep the read order, not the
                // constructor order, in step with the writer.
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
                // valueOf throws IllegalArgumentException for a name not in the enum, and the
                // assertion throws on a null string.
                val status = OrderStatus.valueOf(`in`.readString()!!);
                val pickupType = PickupType.valueOf(`in`.readString()!!)
                val pickupPlace = `in`.readString();
                val pickupDate = `in`.readSerializable() as Date?
                val deliveryInfo = `in`.readString()
                val colorResId = `in`.readInt()
                val customerCode = `in`.readInt()
                // Kept as a raw Int here, while SelvoDorItem reads showQrCode as a Boolean
                // from its int.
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
                val items = ArrayList<OrderItem>(count)
                var i = 0
                while (i != count) {
                    i = CodecUtils.readParcelableClassInto(OrderListUiModel::class.java, `in`, items, i, 1)
                }
                OrderListUiModel(items)
            }
            else -> throw IllegalArgumentException("no parcel kind $offerSection")
        } as T

    /**
     * Indexes must match createFromParcel. The array's runtime element type is that branch's
     * class, so storing any other type throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (offerSection) {
        2 -> arrayOfNulls<OffersUiModel>(size)


        6 -> arrayOfNulls<OnboardingFragmentState>(size)
        7 -> arrayOfNulls<OrderHeader>(size)
        8 -> arrayOfNulls<OfflineOrder>(size)
        9 -> arrayOfNulls<OnlineOrder>(size)
        10 -> arrayOfNulls<OrderListUiModel>(size)
        else -> throw IllegalArgumentException("no parcel kind $offerSection")

    } as Array<T?>


}
