/*
 * Bundles a conversion request with a course, a minimum and optional initial and target amounts as
 * a plain value holder with no Parcel support. Equals, hashCode and toString cover all five
 * fields, so two models with equal fields are equal.
 */
package bonuses

import bonus.account.ConversionRequest

internal class ExchangeInputViewUiModel(val conversionDataType: ConversionRequest, val course: Int, val minimal: Int, val initial: Int?, val target: Int?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExchangeInputViewUiModel) return false

        if (conversionDataType != other.conversionDataType) return false
        if (course != other.course) return false
        if (minimal != other.minimal) return false
        if (initial != other.initial) return false
        if (target != other.target) return false

        return true
    }

    override fun hashCode(): Int {
        var result = conversionDataType.hashCode()
        result = 31 * result + course.hashCode()
        result = 31 * result + minimal.hashCode()
        // A null initial or target adds 0, so null and a value whose hash is 0 give the same hash,
        // though equals still tells them apart.
        result = 31 * result + (initial?.hashCode() ?: 0)
        result = 31 * result + (target?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$TAG(" +
                "conversionDataType=$conversionDataType, course=$course, minimal=$minimal, initial=$initial, target=$target" +
                ")"
    }

    internal companion object {
        const val TAG = "ExchangeInputViewUiModel"
    }
}
