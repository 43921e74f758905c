package app.product

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Данные о статусе товара
 */
@Parcelize
data class ProductStatusInfo(
    @StringRes
    val text: Int,
    @ColorRes
    val colorRes: Int
) : Parcelable
