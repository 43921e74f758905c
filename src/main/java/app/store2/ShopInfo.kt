package app.store2

import com.google.gson.annotations.SerializedName

/** One shop as the shops API answers it by its navigation id. */
class ShopInfo(
    @SerializedName("data") val data: StoreNetworkData,
)
