package app.ui.badge

import app.error3.Logger2
import app.search.SearchViewModel
import catalog.mapping.CatalogRepository
import order.Observables
import tabbar.BadgeViewHolder
import helpers.NavigationHelper

class BadgeUpdateAction(
    private val target: Any,
    private val payload: Any,
    private val enabled: Boolean,
    private val caseIndex: Int
) : () -> Unit {

    override fun invoke() {
        // Case 0 updates only when enabled, case 1 only when disabled, and any other value runs
        // the search flow.
        when (caseIndex) {
            0 -> {
                if (enabled) updateNumberText()
            }
            1 -> {
                if (!enabled) updateNumberText()
            }
            else -> {
                if (enabled) {
                    // These casts throw ClassCastException if target or payload do not match the
                    // chosen case.
                    val vm = target as SearchViewModel
                    val query = payload as String
                    vm.addDisposable(
                        Observables.onErrorOrAction(
                            NavigationHelper.showSuggestions(
                                (vm.categoryRepository as CatalogRepository).loadCatalog(null)
                            ),
                            onError = Logger2::errorConsumerWithAction,
                            onSuccess = { vm.openProductsList(query) }
                        )
                    )
                }
            }
        }
    }

    private fun updateNumberText() {
        val holder = target as BadgeViewHolder
        val args = payload as UpdateAnimatedTabBadgeArgs
        // A null number clears the text instead of showing "null".
        holder.numberText.text = args.number?.toString() ?: ""
    }
}
