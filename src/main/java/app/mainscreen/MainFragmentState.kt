package app.mainscreen

import app.store3.StateParcelable
import carttab.state.CartTabInfoState
import carttab.state.MainTab
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code; every field must stay parcelable.
 */
@Parcelize
data class MainFragmentState(
    val currentTab: MainTab?,
    val cartTab: CartTabInfoState?,
    val hasActiveOrder: Boolean
) : StateParcelable
