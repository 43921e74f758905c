package toggle

import android.os.Parcelable
import app.diff.DiffItem

/** An item of a toggle or a list that can be chosen: selected, or disabled so it takes no tap. */
interface SelectableItem : DiffItem, Parcelable {
    val isSelected: Boolean

    fun isDisabled(): Boolean
}
