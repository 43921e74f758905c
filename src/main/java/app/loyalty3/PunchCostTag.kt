/*
 * Holds the cost badge values for a punch card: background and character colors, an attention
 * text, an optional cost character and value, and a required amount. It is a Serializable value
 * type. equals and hashCode both cover the same seven properties in one order, so PunchCard can
 * compare and hash its cost tag by content.
 */
package app.loyalty3

import java.io.Serializable

class PunchCostTag(
    val backgroundColor: String?,
    val activeCharColor: String?,
    val inactiveCharColor: String?,
    val payAttentionText: String,
    val costChar: String?,
    val costValue: Int?,
    val costAmount: Int,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PunchCostTag) return false

        if (backgroundColor != other.backgroundColor) return false
        if (activeCharColor != other.activeCharColor) return false
        if (inactiveCharColor != other.inactiveCharColor) return false
        if (payAttentionText != other.payAttentionText) return false
        if (costChar != other.costChar) return false
        if (costValue != other.costValue) return false
        // An Int compares by value, so two tags differing only in costAmount are unequal.
        if (costAmount != other.costAmount) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds from the background color, or from 0 when it is null, then multiplies by 31 before
        // each further property.
        var result = backgroundColor?.hashCode() ?: 0
        result = 31 * result + (activeCharColor?.hashCode() ?: 0)
        result = 31 * result + (inactiveCharColor?.hashCode() ?: 0)
        result = 31 * result + payAttentionText.hashCode()
        result = 31 * result + (costChar?.hashCode() ?: 0)
        // A null costValue and a costValue of 0 both contribute 0 here, so such tags may share a
        // hash. equals still tells them apart, because null != 0.
        result = 31 * result + (costValue?.hashCode() ?: 0)
        result = 31 * result + costAmount.hashCode()
        return result
    }

    override fun toString(): String {
        return "PunchCostTag(" +
            "backgroundColor=$backgroundColor, " +
            "activeCharColor=$activeCharColor, " +
            "inactiveCharColor=$inactiveCharColor, " +
            "payAttentionText=$payAttentionText, " +
            "costChar=$costChar, " +
            "costValue=$costValue, " +
            "costAmount=$costAmount" +
            ")"
    }
}
