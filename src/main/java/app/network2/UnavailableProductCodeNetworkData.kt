/*
 * Pairs a product code with an optional stock condition string parsed from JSON, and compares,
 * hashes and prints both fields.
 */
package app.network2

import com.google.gson.annotations.SerializedName

/**
 * Код недоступного продукта
 */
class UnavailableProductCodeNetworkData {
    /** Код товара */
    @SerializedName("code")
    var code: String = ""
        private set

    /** Уровень остатков в магазине */
    @SerializedName("condition")
    var condition: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnavailableProductCodeNetworkData) return false

        if (code != other.code) return false
        if (condition != other.condition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        // A null condition adds 0, so an object with code "A" and no condition hashes to
        // "A".hashCode() * 31.
        result = 31 * result + (condition?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "UnavailableProductCodeNetworkData(code=$code, condition=$condition)"
    }
}
