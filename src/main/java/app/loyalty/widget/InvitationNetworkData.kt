/*
 * Gson-mapped record of an invitation: id, phone, first and last name, icon URL and type, all
 * nullable strings that default to null. Two instances are equal only when all six strings match,
 * with null matching null. hashCode mixes the same six fields, so equal instances hash alike.
 */
package app.loyalty.widget

import com.google.gson.annotations.SerializedName

class InvitationNetworkData {

    @SerializedName("id")
    val id: String? = null

    @SerializedName("phone")
    val phone: String? = null

    @SerializedName("firstName")
    val firstName: String? = null

    @SerializedName("lastName")
    val lastName: String? = null

    @SerializedName("iconUrl")
    val iconUrl: String? = null

    @SerializedName("type")
    val type: String? = null

    override fun equals(other: Any?): Boolean {
        // Identity is checked first; then each string is compared in order, and the first mismatch
        // returns false.
        if (this === other) return true
        else if (other !is InvitationNetworkData) return false
        else if (id != other.id) return false
        else if (phone != other.phone) return false
        else if (firstName != other.firstName) return false
        else if (lastName != other.lastName) return false
        else if (iconUrl != other.iconUrl) return false
        else if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0. Example: id "a" (hash 97) with the rest
        // null gives 97 * 28629151, which overflows Int to -1517939649.
        var _v = id.hashCode()
        _v = _v * 31 + phone.hashCode()
        _v = _v * 31 + firstName.hashCode()
        _v = _v * 31 + lastName.hashCode()
        _v = _v * 31 + iconUrl.hashCode()
        _v = _v * 31 + type.hashCode()
        return _v
    }

    override fun toString(): String {
        // Lists all six fields, including phone and names, with null ones shown as null.
        return "InvitationNetworkData(id=${id}, phone=${phone}, firstName=${firstName}, lastName=${lastName}, iconUrl=${iconUrl}, type=${type})"
    }
}
