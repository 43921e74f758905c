package app.bonus.statistics

import app.store3.StateParcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable screen state; periodByDefault may be null, the button text may not.
 */
@Parcelize
data class TelreTecFragmentState(
    val periodByDefault: String?,
    val textDatePeriodButton: String,
    val telreTecState: ItemType
) : StateParcelable
