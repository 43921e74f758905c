/*
 * Holds a progress text with a current and a maximum amount as parsed from JSON by Gson. Both
 * amounts start at 0, so absent keys read as zero, and nothing here keeps current within maximum.
 * Equality, hashing and the text form use all three fields.
 */
package app.anniversary3

import com.google.gson.annotations.SerializedName

class AvAnniversaryProgressNetworkData
{
    @SerializedName("text")
    var text: String? = null
        private set

    @SerializedName("currentAmount")
    var currentAmount = 0
        private set

    @SerializedName("maxAmount")
    var maxAmount = 0
        private set

    override fun equals(o: Any?): Boolean
    {
        if (this === o) return true
        if (o !is AvAnniversaryProgressNetworkData) return false

        if (text != o.text) return false
        if (currentAmount != o.currentAmount) return false
        // The last comparison is returned directly instead of a separate check followed by true.
        return maxAmount == o.maxAmount
    }

    override fun hashCode(): Int
    {
        var result = text?.hashCode() ?: 0
        // Amounts are added as plain Ints; for text null, current 2 and max 5 the hash is 31 × (31
        // × 0 + 2) + 5 = 67.
        result = 31 * result + currentAmount
        result = 31 * result + maxAmount

        return result
    }

    override fun toString(): String
    {
        return buildString {
            append("AvAnniversaryProgressNetworkData(")
            append("text=").append(text)
            append(", currentAmount=").append(currentAmount)
            append(", maxAmount=").append(maxAmount)
            append(")")
        }
    }
}
