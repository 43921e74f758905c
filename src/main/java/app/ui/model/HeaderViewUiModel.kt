package app.ui.model

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import app.ui.args.TagViewUiModel
import kotlinx.parcelize.Parcelize

/**
 * Модель для представления отображения заголовка.
 */
@Parcelize
data class HeaderViewUiModel(
    val title: String,
    @ColorRes val textColorRes: Int? = null,
    @StyleRes val titleTextAppearance: Int? = null,
    val textAboveTitle: String? = null,
    val textUnderTitle: String? = null,
    @DrawableRes val icon: Int? = null,
    val isDotVisible: Boolean = false,
    val tagCounter: TagViewUiModel? = null,
    val labelUnderTitle: TagViewUiModel? = null,
    val actionUiModel: ActionUiModel? = null,
) : Parcelable
