package app.alert.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AlertIconUiModel(
    val iconRes: Int,
    val alertIconType: AlertIconType
) : Parcelable
