package app.ui.badge

import tabbar.BadgeViewHolder

class BadgeUpdateAction(
    private val target: Any,
    private val payload: Any,
    private val enabled: Boolean,
    private val caseIndex: Int
) : () -> Unit {

    override fun invoke() {
        // Case 0 updates only when enabled, case 1 only when disabled.
        when (caseIndex) {
            0 -> {
                if (enabled) updateNumberText()
            }
            1 -> {
                if (!enabled) updateNumberText()
            }
            // Other values were the search screen's merged action, moved into SearchViewModel
            // (openProductsListAfterCatalog).
        }
    }

    private fun updateNumberText() {
        val holder = target as BadgeViewHolder
        val args = payload as UpdateAnimatedTabBadgeArgs
        // A null number clears the text instead of showing "null".
        holder.numberText.text = args.number?.toString() ?: ""
    }
}
