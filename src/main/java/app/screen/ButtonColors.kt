package app.screen

import androidx.annotation.ColorRes
import ru.av.vkusomania.R

/** A message button's colours: its text and its background tint. */
enum class ButtonColors(@ColorRes val textColorResId: Int, @ColorRes val backgroundResId: Int) {
    DEFAULT(R.color.button_primary_text, R.color.button_primary_background),
}
