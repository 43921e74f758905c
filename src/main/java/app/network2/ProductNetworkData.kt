package app.network2

import com.google.gson.annotations.SerializedName

/** A product's unit kind as the older product endpoints send it; null when the server names none. */
class ProductNetworkData(kind: ProductTypeKind?) {
    @SerializedName("code")
    val type: ProductTypeKind? = kind

    enum class ProductTypeKind { PIECE, WEIGHT, PIECE_WEIGHT }
}
