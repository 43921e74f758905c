/*
 * A bottom navigation bar that adds animated badge icons per tab, kept in a BadgeIconManager,
 * alongside plain Material badges. animateTabs plays the icon animation of the selected tab and
 * cancels it on all other tabs. updateBadge(args) switches the counter and indicator views on or
 * off and, for one type ordinal, animates changes to the number and records the last number per
 * tab. Saving puts the badge map, the selected item id and the parent's state into one Bundle.
 * Restoring replays animateTabs and then one COUNTER update for each saved entry before passing
 * the parent's state to super.
 */
package ru.av.widgets.navigation.bottombar

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.core.content.withStyledAttributes
import androidx.core.view.isVisible
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import app.events2.EventHandler
import app.ui.events.CounterAdditionalActionShownState
import app.util.view.ViewUtils2
import kotlin.jvm.JvmOverloads
import ru.av.vkusomania.R
import navigation2.NavigationItemListener
import app.ui.badge.BadgeIconAnimatorListener
import app.ui.badge.BadgeIconManager
import app.ui.badge.BadgeType
import app.ui.badge.BadgeUpdateAction
import app.ui.badge.UpdateAnimatedTabBadgeArgs
import com.google.android.material.bottomnavigation.BottomNavigationView

open class BottomNavigationBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : BottomNavigationView(context, attrs, 0) {

    var actionProcessor: EventHandler? = null

    /**
     * This holds the badge views of each tab and the last number shown per tab, and animateTabs,
     * updateBadge and state saving all read it.
     */
    val animatedTabsBadgesStore = BadgeIconManager()

    /**
     * onSaveInstanceState saves whatever this getter returns, so an override changes what is
     * persisted.
     */
    open val animatedTabsBadges: Map<Int, Int?>
        get() = animatedTabsBadgesStore.animatedTabsBadges

    init {

        val defaultPaddingTextView = 0f
        val defaultBottomOffset = 0f

        val defaultTitleAccentColor = ContextCompat.getColor(context, R.color.accent_primary)
        val defaultTitleDefaultColor = ContextCompat.getColor(context, R.color.white_100)

        // Attribute indices within R.styleable.BottomNavigationBar
        context.withStyledAttributes(
                attrs,
                R.styleable.BottomNavigationBar
        ) {
            if (hasValue(3)) {
                getDimension(3, defaultPaddingTextView)
            }
            if (hasValue(1)) {
                getDimension(1, defaultBottomOffset)
            }
            if (hasValue(0)) {
                getColor(0, defaultTitleAccentColor)
            }
            if (hasValue(2)) {
                getColor(2, defaultTitleDefaultColor)
            }
        }
        // Selecting a tab and reselecting it both go to a NavigationItemListener bound to this
        // bar.
        setOnItemSelectedListener(NavigationItemListener(this))
        setOnItemReselectedListener(NavigationItemListener(this))
    }

    /**
     * This visits every tab that has badge views and adds a BadgeIconAnimatorListener to each
     * tab's animation. For example, with tabs 1, 2 and 3 and selectedId 2, only tab 2 is updated
     * as selected, has its icons toggled and plays its animation, while tabs 1 and 3 have their
     * animation cancelled and are updated as unselected.
     */
    fun animateTabs(selectedId: Int, context: Context) {
        animatedTabsBadgesStore.run {
            badgeViewsById.onEach { (id, badgeViews) ->
                val isSelected = id == selectedId
                badgeViews.animation.addAnimatorListener(
                        BadgeIconAnimatorListener(this, badgeViews, context, id)
                )
                if (isSelected) {
                    updateBadgeView(badgeViews, context, true, id)
                    toggleIconViews(badgeViews, true)
                    badgeViews.animation.playAnimation()
                } else {
                    badgeViews.animation.cancelAnimation()
                    updateBadgeView(badgeViews, context, isSelected, id)
                }
            }
        }
    }

    fun updateBadge(args: UpdateAnimatedTabBadgeArgs) {
        animatedTabsBadgesStore.run {
            // A tab with no badge views is ignored, and the branch is chosen by the ordinal of
            // args.type.
            badgeViewsById[args.itemId]?.let { tabsBadgeViews ->
                with(tabsBadgeViews) {
                    when (args.type.ordinal) {
                        0 -> {
                            // The counter shows only for a visible COUNTER with a non-null number,
                            // and the indicator only for a visible INDICATOR, so at most one of
                            // the two is shown.
                            val shouldShowCounter = with(args) {
                                type == BadgeType.COUNTER && number != null && isVisible
                            }
                            tagViewCounter.isVisible = shouldShowCounter
                            val shouldShowIndicator = with(args) {
                                type == BadgeType.INDICATOR && isVisible
                            }
                            viewIndicatorBadge.isVisible = shouldShowIndicator
                        }
                        1 -> {
                            val shouldShowIndicator = with(args) {
                                type == BadgeType.INDICATOR && isVisible
                            }
                            viewIndicatorBadge.isVisible = shouldShowIndicator
                            val shouldShowCounter = with(args) {
                                type == BadgeType.COUNTER && number != null && isVisible
                            }
                            tagViewCounter.isVisible = shouldShowCounter

                            val badges = animatedTabsBadgesStore.animatedTabsBadges
                            // The animation runs only when the number differs from the stored one.
                            // For example, stored 3 and new 3 does nothing. Stored 3 and new 5
                            // fades the counter out over 300 ms. Stored null and new 5, or stored
                            // 3 and new null, reverses the icon animation, plays it and fades the
                            // counter toward hasNumber.
                            if (args.number != badges[args.itemId]) {
                                val hasNumber = args.number != null
                                if (args.number != null && badges[args.itemId] != null) {
                                    ViewUtils2.doVisibilityByAnimationCondition(
                                            tagViewCounter,
                                            false,
                                            300L,
                                            animationAction,
                                            CounterAdditionalActionShownState(9, this@with, args)
                                    )
                                } else {
                                    animation.reverseAnimationSpeed()
                                    animation.playAnimation()
                                    ViewUtils2.doVisibilityByAnimationCondition(
                                            tagViewCounter,
                                            hasNumber,
                                            300L,
                                            BadgeUpdateAction(this@with, args, hasNumber, 0),
                                            BadgeUpdateAction(this@with, args, hasNumber, 1)
                                    )
                                }
                                // Recording the new number makes a repeated call with the same
                                // value do nothing.
                                badges[args.itemId] = args.number
                            }
                        }
                    }
                }
            }
        }
    }

    /** Shows [count] on the badge of the tab [id] (MainFragment's unpaid orders on More); zero hides it. */
    fun updateBadge(id: Int, count: Int) {
        getOrCreateBadge(id).run {
            number = count
            // Negative counts also hide the badge, because only a count above zero shows it.
            isVisible = count > 0
        }
    }

    final override fun onRestoreInstanceState(savedState: Parcelable?) {
        // Only a Bundle is unpacked, and any other Parcelable goes to super unchanged.
        var state = savedState
        (state as? Bundle)?.let { bundle ->
            val restoredAnimatedTabId = bundle.getInt(
                    "ru.av.widgets.navigation.bottombar.SELECTED_ANIMATED_TAB_ITEM_ID"
            )

            // The saved selection's tab animation is replayed before the counters are restored.
            animateTabs(
                    restoredAnimatedTabId, context
            )
            // Each saved entry becomes a visible COUNTER update. Entries whose key is not an Int
            // are skipped, and counts that are not an Int become a null number.
            bundle.getSerializable("ru.av.widgets.navigation.bottombar.KEY_ANIMATED_TAB_BADGES")?.let { animatedTabsBadges ->
                (animatedTabsBadges as? MutableMap<*, *>)?.onEach { (itemId, count) ->
                    (itemId as? Int)?.let { id ->
                        val args = UpdateAnimatedTabBadgeArgs(itemId = id,
                                type = BadgeType.COUNTER,
                                number = count as? Int,
                                isVisible = true)
                        updateBadge(args)
                    }
                }
            }
            // When a parent state was saved, it replaces the bundle, so super receives its own
            // state and not the wrapper.
            bundle.getParcelable<Parcelable>("ru.av.widgets.navigation.bottombar.KEY_STATE_SUPER")?.let {
                state = it
            }
        }

        super.onRestoreInstanceState(state)
    }

    /**
     * These keys must match the ones read in onRestoreInstanceState. bundleOf stores the badge map
     * only as a Serializable, which is how restore reads it back.
     */
    final override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
                "ru.av.widgets.navigation.bottombar.KEY_ANIMATED_TAB_BADGES" to animatedTabsBadges,
                "ru.av.widgets.navigation.bottombar.SELECTED_ANIMATED_TAB_ITEM_ID" to selectedItemId,
                "ru.av.widgets.navigation.bottombar.KEY_STATE_SUPER" to super.onSaveInstanceState()
        )
    }

    companion object {
        const val DEFAULT_ITEM_INDEX = 0

        /** The counter fade-out's start, which does nothing (the merged FactoryLambda's kind 2). */
        private val animationAction: () -> Unit = {}
    }
}
