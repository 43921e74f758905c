/*
 * Holds a stock status code, its lower-case form and a status type as Gson parses them from JSON.
 * equals, hashCode and toString are value-based and cover all three fields.
 */
package app.network2

import com.google.gson.annotations.SerializedName

/**
 * Stock level status JSON-шаблон
 */
class StockLevelStatusNetworkData {
    /**
     * Код статуса
     * @see [codeLowerCase]
     */
    @SerializedName("code")
    var code: String? = null
        private set

    /**
     * Код статуса в нижнем регистре
     * @see [code]
     */
    @SerializedName("codeLowerCase")
    var codeLowerCase: String = ""
        private set

    /** Тип статуса остатков */
    @SerializedName("type")
    var type = ""
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StockLevelStatusNetworkData) return false

        // code and codeLowerCase are stored exactly as received, and nothing here derives one from
        // the other. They can disagree, and equals checks each one separately.
        if (code != other.code) return false
        if (codeLowerCase != other.codeLowerCase) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // A null code starts the hash at 0, the same as a code whose own hash is 0.
        var result = code?.hashCode() ?: 0
        result = 31 * result + codeLowerCase.hashCode()
        result = 31 * result + type.hashCode()

        return result
    }

    override fun toString(): String {
        return "StockLevelStatusNetworkData(code=$code, codeLowerCase=$codeLowerCase, type=$type)"
    }
}
