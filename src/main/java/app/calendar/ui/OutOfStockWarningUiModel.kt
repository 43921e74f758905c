package app.calendar.ui

import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class OutOfStockWarningUiModel(
    val isEnabled: Boolean,
    val flexBasisPercent: Float,
) : DiffItem, android.os.Parcelable {

    /**
     * Only one such row exists per list, so the class itself serves as the diff key.
     */
    override val diffKey: Any get() = OutOfStockWarningUiModel::class.java

    /** The warning shows while it is enabled (the picked day lacks products); hidden, it keeps its place. */
    val isVisible: Boolean get() = isEnabled

    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
