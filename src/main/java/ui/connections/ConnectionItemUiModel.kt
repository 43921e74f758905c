package ui.connections

import android.os.Parcelable
import app.diff.DiffItem
import feedui.ButtonUiModel
import feedui.TextDetailsUiModel
import kotlinx.parcelize.Parcelize

/** A connection card of the connections screen: its texts, picture, colour and the link its button opens. */
@Parcelize
data class ConnectionItemUiModel(
    val id: Int,
    val textAboveHeader: TextDetailsUiModel,
    val header: TextDetailsUiModel,
    val description: TextDetailsUiModel,
    val backgroundImage: String,
    val backgroundColor: Int,
    val link: ButtonUiModel,
) : Parcelable, DiffItem {
    override val diffKey: Any get() = id
}
