/*
 * Gson-mapped customer contact for an order: phone plus an email read from the contactEmail key.
 * Equality and hashing compare phone then email, both nullable, with a null value adding 0 to the
 * hash.
 */
package app.cart.network

import com.google.gson.annotations.SerializedName

class CustomerNetworkData(
    @SerializedName("contactEmail")
    val orderUserEmail: String?,
    @SerializedName("phone")
    val phone: String?
) {
    override fun toString(): String {
        return "CustomerNetworkData(phone=$phone, orderUserEmail=$orderUserEmail)"
    }

    override fun hashCode(): Int {
        var result = phone?.hashCode() ?: 0
        result = 31 * result + (orderUserEmail?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CustomerNetworkData

        if (phone != other.phone) return false
        if (orderUserEmail != other.orderUserEmail) return false

        return true
    }
}
