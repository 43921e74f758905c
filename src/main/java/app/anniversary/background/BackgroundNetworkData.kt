package app.anniversary.background

import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

/**
 * This classes holds a network response data related backgrounds associated with specific
 * asset.
 */
data class BackgroundNetworkData(
    @SerializedName("type")
    val type: AssetType?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("optimizedImage")
    val optimizedImage: OptimizedImageNetworkData?
) {
    /**
     * Checks the [AssetType] and returns value if type matches
     */
    fun getValueForType(type: AssetType): String? {
        // Returns null when the types differ, including when the stored type is null. The value
        // itself may also be null.
        return value
            .takeIf {
                this.type == type
            }
    }
}
