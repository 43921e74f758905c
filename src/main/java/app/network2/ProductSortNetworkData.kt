/*
 * Holds a Gson-mapped sort option whose equality, hash and string form cover exactly its code,
 * name and selected flag.
 */
package app.network2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ProductSortNetworkData {

    @SerializedName("code")
    lateinit var code: String

    @SerializedName("selected")
    var isSelected = false

    @SerializedName("name")
    lateinit var name: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductSortNetworkData) return false
        if (code != other.code) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false
        return true
    }

    /**
     * Combines code, name and the flag (as 1 or 0) with the factor 31, matching the fields that
     * equals compares. Reading code or name before either is set throws, as with any lateinit
     * property.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (name.hashCode())
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ProductSortNetworkData(code=$code, name=$name, isSelected=$isSelected)"
    }

}
