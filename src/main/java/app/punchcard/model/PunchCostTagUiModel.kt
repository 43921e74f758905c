/*
 * Describes the cost tag on a punch card: three optional color strings, a warning text, a cost
 * character and two integer amounts. It provides value equality, a matching hash, a string form
 * and Parcel support. PunchCardUiModel embeds it inline in its own parcel, so the write order here
 * is part of that format too.
 */
package app.punchcard.model

import android.os.Parcel
import android.os.Parcelable
import app.util4.GeneralUtils

class PunchCostTagUiModel(val backgroundColor: String?, val activeCharColor: String?, val inactiveCharColor: String?, val payAttentionText: String, val costChar: String?, val costValue: Int, val costAmount: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the seven fields in declaration order and stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PunchCostTagUiModel) {
            return false
        }
        if (backgroundColor != other.backgroundColor) {
            return false
        }
        if (activeCharColor != other.activeCharColor) {
            return false
        }
        if (inactiveCharColor != other.inactiveCharColor) {
            return false
        }
        if (payAttentionText != other.payAttentionText) {
            return false
        }
        if (costChar != other.costChar) {
            return false
        }
        if (costValue != other.costValue) {
            return false
        }
        return costAmount == other.costAmount
    }

    override fun hashCode(): Int {

        // Null strings contribute 0; costAmount is added last without the multiplication by 31.
        var result = (backgroundColor?.hashCode() ?: 0) * 31
        result = (result + (activeCharColor?.hashCode() ?: 0)) * 31
        result = (result + (inactiveCharColor?.hashCode() ?: 0)) * 31
        result = (payAttentionText.hashCode() + result) * 31
        result = (result + (costChar?.hashCode() ?: 0)) * 31
        result = GeneralUtils.hashCombineInt(costValue, result, 31)
        return costAmount.hashCode() + result

    }

    override fun toString(): String {
        // The builder and costAmount are handed to GeneralUtils.appendIntAndString with the
        // closing parenthesis to finish the text.
        return GeneralUtils.appendIntAndString(StringBuilder("PunchCostTagUiModel(backgroundColor=").append(backgroundColor).append(", activeCharColor=")
                .append(activeCharColor).append(", inactiveCharColor=").append(inactiveCharColor).append(", payAttentionText=").append(payAttentionText)
                .append(", costChar=").append(costChar).append(", costValue=").append(costValue).append(", costAmount="), costAmount, ")")
    }

    /**
     * Writes all seven fields in constructor order; createFromParcel reads them back in that
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundColor)
        dest.writeString(activeCharColor)
        dest.writeString(inactiveCharColor)
        dest.writeString(payAttentionText)
        dest.writeString(costChar)
        dest.writeInt(costValue)
        dest.writeInt(costAmount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PunchCostTagUiModel> {
            // Only payAttentionText is read with !!, matching the one non-null string; the other
            // four strings may come back null.
            override fun createFromParcel(parcel: Parcel): PunchCostTagUiModel = PunchCostTagUiModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<PunchCostTagUiModel>(size)
        }
    }
}
