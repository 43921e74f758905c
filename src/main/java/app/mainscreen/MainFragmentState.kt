package app.mainscreen

import app.store3.StateParcelable
import carttab.state.CartTabInfoState
import carttab.state.MainTab
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code; every field must stay parcelable.
 * The view model fills the cart tab ([cartTab], the unpaid orders' badge [unpaidOrders]), the support
 * chat's mark ([hasActiveOrder]), whether the user is signed in ([profileState]) and the tutorial.
 */
@Parcelize
data class MainFragmentState(
    val currentTab: MainTab? = null,
    val cartTab: CartTabInfoState? = null,
    val hasActiveOrder: Boolean = false,
    val unpaidOrders: Int? = null,
    val profileState: Boolean = false,
    val isTutorialVisible: Boolean = false,
) : StateParcelable
