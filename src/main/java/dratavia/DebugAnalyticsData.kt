package dratavia

import app.debug.analytics.DrataViaUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    val time: String,
    val varioqubId: String,
    val events: List<DrataViaUiModel>
) : DrataViaState()
