package app.ui.events

import app.ui.badge.UpdateAnimatedTabBadgeArgs
import app.util.view.ViewUtils2
import tabbar.BadgeViewHolder

/**
 * The end of a tab counter's fade-out when a count replaces a count: the new number is set and the
 * counter fades in again.
 */
class CounterAdditionalActionShownState(
    private val kind: Int,
    private val holder: BadgeViewHolder,
    private val args: UpdateAnimatedTabBadgeArgs,
) : () -> Unit {

    override fun invoke() {
        holder.numberText.text = args.number?.toString() ?: ""
        ViewUtils2.doVisibilityByAnimationCondition(holder.tagViewCounter, true, 300L, {}, {})
    }
}
