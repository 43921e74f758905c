package obbevan

import serialization.SerializedName

/**
 * Maps the JSON key message; the field is declared non-null.
 */
data class ObbeVanResultNetworkData(
    @SerializedName("message")
    val message: String
)
