package network.delivery

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A delivery type that the server offers at a point (TimeslotApi.getDeliveryTypes, the old timeslots
 * API): its kind, area and region, sums, dates with their time slots and display texts. Filled by
 * serialization; read through the getters (delivery.mapper.DeliveryTypeMapper).
 */
class DeliveryTypeNetworkData {
    enum class Type { PICK_UP, QUICK, DELIVERY, EXPRESS_DELIVERY }

    @SerializedName("type")
    private var type: Type? = null

    @SerializedName("isActive")
    private var active: Boolean = false

    @SerializedName("areaCode")
    private var areaCode: String = ""

    @SerializedName("regionCode")
    private var regionCode: String? = null

    @SerializedName("minSum")
    private var minSum: Int? = null

    @SerializedName("sumForFreeDelivery")
    private var sumForFreeDelivery: Int? = null

    @SerializedName("deliveryTimeInMinutes")
    private var deliveryTimeInMinutes: Int = 0

    @SerializedName("areaDisplayInfo")
    private var areaDisplayInfo: AreaDisplayInfoNetworkData? = null

    @SerializedName("deliveryDates")
    private var deliveryDates: List<DeliveryDateNetworkData>? = null

    fun getType() = type

    fun isActive() = active

    fun getAreaCode() = areaCode

    fun getRegionCode() = regionCode

    fun getMinSum() = minSum

    fun getSumForFreeDelivery() = sumForFreeDelivery

    fun getDeliveryTimeInMinutes() = deliveryTimeInMinutes

    fun getAreaDisplayInfo() = areaDisplayInfo

    fun getDeliveryDates() = deliveryDates

    /** A day of a delivery type with its time slots. */
    class DeliveryDateNetworkData {
        @SerializedName("date")
        private var date: Date = Date(0)

        @SerializedName("timeSlots")
        private var timeSlots: List<TimeSlotNetworkData> = emptyList()

        fun getDate() = date

        fun getTimeSlots() = timeSlots
    }

    /** A time slot of a day: its interval text, start and end, and whether it can be chosen. */
    class TimeSlotNetworkData {
        @SerializedName("id")
        private var id: String = ""

        @SerializedName("interval")
        private var interval: String? = null

        @SerializedName("startDate")
        private var startDate: Date? = null

        @SerializedName("endDate")
        private var endDate: Date? = null

        @SerializedName("price")
        private var price: String? = null

        @SerializedName("isAvailable")
        private var available: Boolean? = null

        @SerializedName("isExpressOnly")
        private var expressOnly: Boolean? = null

        @SerializedName("isSelected")
        private var selected: Boolean? = null

        fun getId() = id

        fun getInterval() = interval

        fun getStartDate() = startDate

        fun getEndDate() = endDate

        fun getPrice() = price

        fun getIsAvailable() = available

        fun getIsExpressOnly() = expressOnly

        fun getIsSelected() = selected
    }
}
