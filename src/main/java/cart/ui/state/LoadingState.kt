/*
 * Parcelable screen state shown while entries load; toString prints it as Loading(...).
 */
package cart.ui.state

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadingState(val isBackButtonVisible: Boolean) : UiEffect {
    override fun toString(): String = "Loading(isBackButtonVisible=$isBackButtonVisible)"
}
