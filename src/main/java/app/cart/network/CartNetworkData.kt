/*
 * Gson-mapped model of a cart as the server returns it: prices, regular and stamp entries, bonus
 * and stamp totals, delivery slot and address, customer, promo code and order features. Equality,
 * hashing and string output are written by hand over every property, giving value semantics like a
 * data class. Each Kotlin property is bound to its JSON key by its SerializedName string, so
 * renaming a property leaves the wire format alone, while editing an annotation string changes
 * which key is read.
 */
package app.cart.network

import app.network2.PriceNetworkData
import com.google.gson.annotations.SerializedName
import ru.OrderFeatureNetworkData
import java.util.Date

/**
 * Several JSON keys differ from the property names, for example calculatedBonusInfoForOrder feeds
 * bonusesForOrder, warehouseCode feeds warehouseId and totalStampsPrice feeds totalStampsDiscount,
 * so search by key, not by property, when matching server payloads.
 */
class CartNetworkData(
    @SerializedName("calculatedBonusInfoForOrder")
    val bonusesForOrder: BonusesForOrderNetworkData?,
    @SerializedName("bonusForOrder")
    val bonusForOrder: Double?,
    @SerializedName("totalBonusAmount")
    val totalBonusAmount: Double?,
    @SerializedName("roublesAmountForBonuses")
    val roublesAmountForBonuses: Double?,
    @SerializedName("code")
    val code: String,
    @SerializedName("totalPrice")
    val totalPrice: PriceNetworkData,
    @SerializedName("subTotal")
    val subTotalPrice: PriceNetworkData,
    @SerializedName("deliveryCost")
    val deliveryCost: PriceNetworkData,
    @SerializedName("totalDiscounts")
    val discount: PriceNetworkData?,
    @SerializedName("entries")
    val entries: List<CartEntryNetworkData>,
    @SerializedName("stampEntries")
    val stampEntries: List<CartEntryNetworkData>,
    @SerializedName("orderingInformation")
    val orderingInformation: List<OrderingInformationNetworkData>?,
    @SerializedName("areaType")
    val areaType: AreaType?,
    @SerializedName("deliveryAddress")
    val deliveryAddress: DeliveryAddressNetworkData?,
    @SerializedName("timeslotDeliveryStartDate")
    val timeslotDeliveryStartDate: Date?,
    @SerializedName("timeslotDeliveryDateEnd")
    val timeslotDeliveryDateEnd: Date?,
    @SerializedName("customer")
    val customer: CustomerNetworkData?,
    @SerializedName("totalPriceWithoutDiscount")
    val totalPriceWithoutDiscount: PriceNetworkData?,
    @SerializedName("reactDeliveryMinutes")
    val reactDeliveryMinutes: Int?,
    @SerializedName("promoCode")
    val promoCode: PromoCodeNetworkData?,
    @SerializedName("totalStamps")
    val totalStamps: Int?,
    @SerializedName("warehouseCode")
    val warehouseId: String?,
    @SerializedName("totalStampsPrice")
    val totalStampsDiscount: PriceNetworkData?,
    @SerializedName("displayPickupDateText")
    val pickupDateText: String?,
    @SerializedName("garreVik")
    val orderFeatures: List<OrderFeatureNetworkData>,
    @SerializedName("orderPriceCanChangeMessageTitle")
    val orderPriceCanChangeMessageTitle: String?,
    @SerializedName("orderPriceCanChangeMessageText")
    val orderPriceCanChangeMessageText: String?
) {
    // Prints every property, but in a different order from the constructor: the bonus amounts and
    // bonusesForOrder come after promoCode rather than first.
    override fun toString(): String {
        return "CartNetworkData(code=$code, totalPrice=$totalPrice, subTotalPrice=$subTotalPrice, deliveryCost=$deliveryCost, discount=$discount, entries=$entries, stampEntries=$stampEntries, orderingInformation=$orderingInformation, areaType=$areaType, deliveryAddress=$deliveryAddress, timeslotDeliveryStartDate=$timeslotDeliveryStartDate, timeslotDeliveryDateEnd=$timeslotDeliveryDateEnd, customer=$customer, totalPriceWithoutDiscount=$totalPriceWithoutDiscount, reactDeliveryMinutes=$reactDeliveryMinutes, promoCode=$promoCode, bonusForOrder=$bonusForOrder, totalBonusAmount=$totalBonusAmount, roublesAmountForBonuses=$roublesAmountForBonuses, totalStamps=$totalStamps, totalStampsDiscount=$totalStampsDiscount, warehouseId=$warehouseId, pickupDateText=$pickupDateText, bonusesForOrder=$bonusesForOrder, orderFeatures=$orderFeatures, orderPriceCanChangeMessageTitle=$orderPriceCanChangeMessageTitle, orderPriceCanChangeMessageText=$orderPriceCanChangeMessageText)"
    }

    // Folds each property's hash with result = 31 * result + h, starting from code.hashCode(); Int
    // arithmetic wraps on overflow without error. Any property added to equals must be added here
    // too, or equal carts could hash differently.
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + totalPrice.hashCode()
        result = 31 * result + subTotalPrice.hashCode()
        result = 31 * result + deliveryCost.hashCode()
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + entries.hashCode()
        result = 31 * result + stampEntries.hashCode()
        result = 31 * result + (orderingInformation?.hashCode() ?: 0)
        result = 31 * result + (areaType?.hashCode() ?: 0)
        result = 31 * result + (deliveryAddress?.hashCode() ?: 0)
        result = 31 * result + (timeslotDeliveryStartDate?.hashCode() ?: 0)
        result = 31 * result + (timeslotDeliveryDateEnd?.hashCode() ?: 0)
        result = 31 * result + (customer?.hashCode() ?: 0)
        result = 31 * result + (totalPriceWithoutDiscount?.hashCode() ?: 0)
        // Int? values are added as their own number, so null and 0 both contribute 0 to the hash,
        // while equals still tells them apart.
        result = 31 * result + (reactDeliveryMinutes ?: 0)
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        // The nullable Double is boxed here, so its hash follows Double.hashCode, which agrees
        // with the boxed comparison used in equals.
        result = 31 * result + (bonusForOrder?.hashCode() ?: 0)
        result = 31 * result + (totalBonusAmount?.hashCode() ?: 0)
        result = 31 * result + (roublesAmountForBonuses?.hashCode() ?: 0)
        result = 31 * result + (totalStamps ?: 0)
        result = 31 * result + (totalStampsDiscount?.hashCode() ?: 0)
        result = 31 * result + (warehouseId?.hashCode() ?: 0)
        result = 31 * result + (pickupDateText?.hashCode() ?: 0)
        result = 31 * result + (bonusesForOrder?.hashCode() ?: 0)
        result = 31 * result + orderFeatures.hashCode()
        result = 31 * result + (orderPriceCanChangeMessageTitle?.hashCode() ?: 0)
        result = 31 * result + (orderPriceCanChangeMessageText?.hashCode() ?: 0)
        return result
    }

    // Requires the exact same runtime class, so an instance of a subclass never equals a
    // CartNetworkData, and compares the same property set that hashCode uses.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // Safe after the class check above; the cast only smart-casts other for the property reads
        // below.
        other as CartNetworkData

        if (code != other.code) return false
        if (totalPrice != other.totalPrice) return false
        if (subTotalPrice != other.subTotalPrice) return false
        if (deliveryCost != other.deliveryCost) return false
        if (discount != other.discount) return false
        // List equality compares elements pairwise in order, so the same entries in a different
        // order make two carts unequal.
        if (entries != other.entries) return false
        if (stampEntries != other.stampEntries) return false
        if (orderingInformation != other.orderingInformation) return false
        if (areaType != other.areaType) return false
        if (deliveryAddress != other.deliveryAddress) return false
        if (timeslotDeliveryStartDate != other.timeslotDeliveryStartDate) return false
        if (timeslotDeliveryDateEnd != other.timeslotDeliveryDateEnd) return false
        if (customer != other.customer) return false
        if (totalPriceWithoutDiscount != other.totalPriceWithoutDiscount) return false
        if (reactDeliveryMinutes != other.reactDeliveryMinutes) return false
        if (promoCode != other.promoCode) return false
        // Boxed comparison: equals() semantics rather than IEEE 754
        if ((bonusForOrder as Any?) != (other.bonusForOrder as Any?)) return false
        // Same boxed comparison for the remaining bonus amounts: with equals semantics NaN matches
        // NaN, and 0.0 does not match -0.0, which keeps equals consistent with the Double hash
        // above.
        if ((totalBonusAmount as Any?) != (other.totalBonusAmount as Any?)) return false
        if ((roublesAmountForBonuses as Any?) != (other.roublesAmountForBonuses as Any?)) return false
        if (totalStamps != other.totalStamps) return false
        if (totalStampsDiscount != other.totalStampsDiscount) return false
        if (warehouseId != other.warehouseId) return false
        if (pickupDateText != other.pickupDateText) return false
        if (bonusesForOrder != other.bonusesForOrder) return false
        if (orderFeatures != other.orderFeatures) return false
        if (orderPriceCanChangeMessageTitle != other.orderPriceCanChangeMessageTitle) return false
        if (orderPriceCanChangeMessageText != other.orderPriceCanChangeMessageText) return false

        return true
    }
}
