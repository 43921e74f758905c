package ru.av.widgets.radio

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import ru.av.vkusomania.R

/** The UI kit's radio group: the size of its buttons' icons and the margin around each button. */
class AVRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {

    val iconSize: Int = resources.getDimensionPixelSize(R.dimen.radio_group_icon_size)

    val itemMargin: Int = resources.getDimensionPixelSize(R.dimen.radio_group_item_margin)
}
