/*
 * State of the resend-code button. By default it has grey text, no plural resource, no timer tick
 * and is not clickable.
 */
package app.payment3

import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import spay.sdk.R

internal data class ResendCodeStatusBtn(
    @StringRes val textRes: Int,
    @PluralsRes val pluralsRes: Int? = null,
    @ColorRes val textColorRes: Int = R.color.spay_text_color_grey,
    val timerTick: Long? = null,
    val isClickable: Boolean = false
)
