package app.stamps

import android.os.Parcelable
import app.ui.args.TagViewUiModel
import kotlinx.parcelize.Parcelize

/** The loyalty feed's stamps widget: its title, background image and tag. */
@Parcelize
data class TitleModel(
    val title: String,
    val imageUrl: String?,
    val tagUiModel: TagViewUiModel?,
) : Parcelable
