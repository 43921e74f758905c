package app.network2

import com.google.gson.annotations.SerializedName

/** A product's type as the services send it: sold by the piece, by weight, or both. */
class ProductNetworkData(
    @SerializedName("code")
    @JvmField val kind: ProductTypeKind?,
) {
    val type: ProductTypeKind? get() = kind

    enum class ProductTypeKind { PIECE, WEIGHT, PIECE_WEIGHT }
}
