/*
 * A parcelable toggle row holding content plus selected and disabled flags. The diff key is the
 * text resource, so rows sharing a textRes count as the same item.
 */
package togglebutton.ui

import app.diff.DiffItem
import kotlinx.parcelize.Parcelize
import toggle.SelectableItem

@Parcelize
data class SimpleToggleItemUiModel(
    val item: ToggleContent,
    override val isSelected: Boolean,
    private val disabled: Boolean,
) : SelectableItem {
    override fun isDisabled(): Boolean = disabled

    override val diffKey: Any get() = item.textRes

    /**
     * The change payload is simply the whole new item.
     */
    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
