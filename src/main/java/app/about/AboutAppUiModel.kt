package app.about

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the About screen shows: the picture, the title and the app and device description.
 */
@Parcelize
data class AboutAppUiModel(
    val profileImage: Int,
    val title: String,
    val description: String
) : Parcelable
