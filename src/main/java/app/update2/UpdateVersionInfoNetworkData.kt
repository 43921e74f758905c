package app.update2

import app.anniversary.description.TextNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Модель чем обусловлено данное обновление.
 */
data class UpdateVersionInfoNetworkData(
    @SerializedName("type")
    val type: AdditionalOptionUiModel?,
    @SerializedName("header")
    val header: String,
    @SerializedName("description")
    val description: TextNetworkData
)
