package app.update2

import app.anniversary.description.TextNetworkData
import le.b_2

/**
 * Модель чем обусловлено данное обновление.
 */
data class UpdateVersionInfoNetworkData(
    @b_2("type")
    val type: AdditionalOptionUiModel?,
    @b_2("header")
    val header: String,
    @b_2("description")
    val description: TextNetworkData
)
