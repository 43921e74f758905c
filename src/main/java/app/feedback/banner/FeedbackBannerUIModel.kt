/*
 * Parcelable display state for a feedback banner, with optional color, tag and button; diffing
 * matches on id, compares all seven fields, and passes the new item as payload.
 */
package app.feedback.banner

import android.os.Parcelable
import app.content.Button2
import app.diff.DiffItem
import app.ui.args.TagViewUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedbackBannerUIModel(
    val id: String,
    val imageUrl: String,
    val backgroundColor: Int?,
    val title: String,
    val tagUiModel: TagViewUiModel?,
    val tagTextColor: Int?,
    val button: Button2?
) : DiffItem, Parcelable {

    override val diffKey: Any get() = id

    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
