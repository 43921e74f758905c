package app.checkout.addresses

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A saved address row's surface: reports each change of its selected state to [selectionChange]. */
class SelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var selectionChange: (Boolean) -> Unit = {}

    override fun setSelected(selected: Boolean) {
        val changed = selected != isSelected
        super.setSelected(selected)
        if (changed) selectionChange(selected)
    }
}
