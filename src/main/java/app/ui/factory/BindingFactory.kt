/*
 * Turns one untyped argument into a result picked by the integer variant. Some variants build a
 * view binding from a fragment's root view or from a RecyclerView item view. Others map navigation
 * actions, screen events or widget clicks to loyalty, privileges or punch-card events, replace the
 * stub in a LoyaltyFeedFragmentState, configure insets or log an error. invoke is the only entry
 * point: it casts its argument to the type the variant expects and either computes the result
 * itself or hands off to bindFragment, bindViewHolder or toErrorState, which branch on the same
 * variant again. Variants that need no view are kept as shared instances in the companion object,
 * and variant 4 reads one of them.
 */
package app.ui.factory

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.c_2
import com.google.android.material.textview.MaterialTextView

import kotlin.jvm.internal.Lambda

import binding.ViewBinding

import loyaltybinding.CardManagementBinding
import loyaltybinding.MemberInvitationHostBinding
import loyaltybinding.PrivilegesBinding
import loyaltybinding.PunchCardDetailsBinding
import loyaltybinding.SubscribedPunchBinding
import loyaltybinding.PunchReplacementBinding
import loyaltybinding.BonusPhoneBinding
import loyaltybinding.PrivilegeItemBinding
import loyaltybinding.TextItemBinding
import loyaltybinding.PunchCardItemBinding

import app.feed.binding.LoyaltyFeedBinding
import app.feed.binding.BonusSpendBinding
import app.feed.binding.CharityBinding
import app.feed.binding.LoyaltyUnsubscribedBinding
import app.feed.binding.createFeedItem

import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.feature.loyalty.screens.cards.view.SettingsMainActionButton
import ru.av.feature.loyalty.screens.zallavex.widgets.PunchCardView
import ru.av.feature.bravovan.screens.feed.view.BravoVanSkeletonView
import ru.av.vkusomania.R
import ru.av.widget.togglebutton.simple.SimpleToggle
import ru.av.widgets.cards.charity.CharityView
import ru.av.widgets.deliverymethod.HeaderDeliveryMethodView
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.inputview.InputView
import ru.av.widgets.levelprogressbar.LevelProgressBar
import ru.av.widgets.loyalty.views.BravoVanWidgetUnsubscribedView
import ru.av.widgets.loyaltycard.card.LoyaltyCardView
import ru.av.widgets.galvolor.GalvoLorView
import ru.av.widgets.privileges.PrivilegeItemView
import ru.av.widgets.progressbutton.ProgressButton
import ru.av.widgets.quest.feedwidget.view.ObbeVoWidgetView
import ru.av.widgets.tag.TagView
import ru.av.widgets.view.NavigationBarView

import levelcard.LevelAction
import levelcard.OnCardClicked
import levelcard.OnLevelClicked

import insets.TypeConfig
import insets.InsetsBuilder

import privileges.PrivilegesAction
import privileges.PrivilegesEvent

import app.bravelin.ScreenEvent

import app.error.ErrorLogger

import app.events3.WidgetClickedEvent

import bonus2.BonusSpendWidgetAction

import cardaction.LoyaltyCardAction

import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst

import app.loyalty9.DefaultStubConfig
import app.loyalty9.LoyaltyCardViewAction
import app.loyalty9.LoyaltyErrorState
import app.loyalty9.LoyaltyFeedEvent
import app.loyalty9.LoyaltyFeedFragmentState
import bravovan.LoyaltyIdleEvent
import app.loyalty9.OnBonusSpendClick
import bravovan.OnLoyaltyCardClick
import app.loyalty9.OnLoyaltyLevelClick
import app.loyalty9.OnLoyaltyWidgetClick

import app.punchcard.presentation.PunchEventIgnored

import zallavex.PunchCardsIdle

import cardmanagement.NoOpAction

/**
 * One function object for several small lambdas; [variant] selects which one runs:
 * view binding creation, action-to-event mapping or state updates.
 */
class BindingFactory(@JvmField val variant: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds the binding for the fragment's inflated layout, so the fragment must already have a
     * view; requireView throws IllegalStateException otherwise. Each branch checks a fixed list of
     * ids in order and returns only when every lookup result is non-null. On the first null it
     * stops and throws NullPointerException naming that id's resource. Each branch also casts the
     * root to the layout class its binding expects, so a root of another class throws
     * ClassCastException instead.
     */
    fun bindFragment(fragment: Fragment): ViewBinding {
        // Id of the view whose lookup failed, reported in the exception.
        var missingId = R.id.braveLinView
        // Variant 7 and the default branch never assign missingId before their braveLinView call.
        // A null result there is reported through this initial value, so it must stay
        // R.id.braveLinView or those messages would name the wrong view.
        when (variant) {
            // Reached from invoke variant 1 and builds CardManagementBinding from a
            // ConstraintLayout root with a toggle and a navigation bar.
            1 -> {
                val view = fragment.requireView()
                // missingId is set just before each lookup, so when that lookup gives null the
                // message built after the nested checks names exactly this id and not an earlier
                // one.
                missingId = R.id.cardManagementTypeToggle
                val toggle = c_2.m(R.id.cardManagementTypeToggle, view) as SimpleToggle?
                if (toggle != null) {
                    missingId = R.id.fragmentContainerViewFamilySettings
                    // The family-settings container must be present but is not kept in the
                    // binding. A layout without it still fails here.
                    if ((c_2.m(R.id.fragmentContainerViewFamilySettings, view) as FragmentContainerView?) != null) {
                        missingId = R.id.navigationBarView
                        val navigationBar = c_2.m(R.id.navigationBarView, view) as NavigationBarView?
                        if (navigationBar != null) {
                            // The root cast comes after all three checks, so a wrong root class is
                            // reported only when every child was found.
                            return CardManagementBinding(view as ConstraintLayout, toggle, navigationBar)
                        }
                    }
                }
                // Reached only when a lookup gave null. getResourceName turns the numeric id into
                // its package:type/name form, so the message reads like a layout id and not a bare
                // number.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Reached from invoke variant 2: a FrameLayout root holding one GalvoLorView. With a
            // single lookup, the id is written into the message directly instead of going through
            // missingId.
            2 -> {
                val view = fragment.requireView()
                val galvoLorView = c_2.m(R.id.galvoLorView, view) as GalvoLorView?
                if (galvoLorView == null) {
                    val resourceName = view.resources.getResourceName(R.id.galvoLorView)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // The FrameLayout cast happens only after the child is found, so a missing
                // GalvoLorView is reported before a wrong root class.
                return MemberInvitationHostBinding(view as FrameLayout, galvoLorView)
            }

            // Reached from invoke variant 7 and builds PrivilegesBinding from a CoordinatorLayout
            // root and eight child views.
            7 -> {
                val view = fragment.requireView()
                // The cast comes before any lookup, so a root of another class fails with
                // ClassCastException even when every child exists.
                val layout = view as CoordinatorLayout
                // No missingId assignment precedes this call; if braveLinView is absent, the
                // message names it through the initial value set above.
                val braveLinView = c_2.m(R.id.braveLinView, view) as BraveLinView?
                if (braveLinView != null) {
                    // From here on every lookup first records its id, following the same pattern
                    // as variant 1.
                    missingId = R.id.frameLayoutPrivilegesHeader
                    val privilegesHeader = c_2.m(R.id.frameLayoutPrivilegesHeader, view) as FrameLayout?
                    if (privilegesHeader != null) {
                        missingId = R.id.levelProgressBarFriendship
                        val progressBar = c_2.m(R.id.levelProgressBarFriendship, view) as LevelProgressBar?
                        if (progressBar != null) {
                            missingId = R.id.motionLayoutFriendship
                            val motionLayout = c_2.m(R.id.motionLayoutFriendship, view) as MotionLayout?
                            if (motionLayout != null) {
                                missingId = R.id.navigationBarFriendship
                                val navigationBar = c_2.m(R.id.navigationBarFriendship, view) as NavigationBarView?
                                if (navigationBar != null) {
                                    missingId = R.id.recyclerPrivileges
                                    val recycler = c_2.m(R.id.recyclerPrivileges, view) as AvRecyclerView?
                                    if (recycler != null) {
                                        missingId = R.id.textViewPrivilegesHeader
                                        val headerText = c_2.m(R.id.textViewPrivilegesHeader, view) as AppCompatTextView?
                                        if (headerText != null) {
                                            missingId = R.id.viewPrivilegesHeaderSkeleton
                                            val headerSkeleton = c_2.m(R.id.viewPrivilegesHeaderSkeleton, view) as View?
                                            if (headerSkeleton != null) {
                                                // The same CoordinatorLayout is passed twice, once
                                                // as the root and once as a second layout field. The
                                                // remaining arguments follow lookup order.
                                                return PrivilegesBinding(
                                                    layout, layout, braveLinView, privilegesHeader, progressBar,
                                                    motionLayout, navigationBar, recycler, headerText, headerSkeleton,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Reached from invoke variant 11 and builds PunchCardDetailsBinding, the deepest chain
            // here, with twenty-two required ids.
            11 -> {
                val view = fragment.requireView()
                missingId = R.id.barrierButtonTop
                // The three barriers, both guidelines and the nested scroll view are required to
                // exist but are not passed to PunchCardDetailsBinding. Removing any of them from the
                // layout still makes binding fail.
                if ((c_2.m(R.id.barrierButtonTop, view) as Barrier?) != null) {
                    missingId = R.id.barrierStepsBottom
                    if ((c_2.m(R.id.barrierStepsBottom, view) as Barrier?) != null) {
                        missingId = R.id.barrierStepsTop
                        if ((c_2.m(R.id.barrierStepsTop, view) as Barrier?) != null) {
                            // Unlike variant 7, the root is cast only after the three barrier
                            // checks, so a missing barrier is reported as NullPointerException
                            // before any ClassCastException for the root.
                            val layout = view as ConstraintLayout
                            missingId = R.id.frameLayoutLoadingOverlay
                            val loadingOverlay = c_2.m(R.id.frameLayoutLoadingOverlay, view) as FrameLayout?
                            if (loadingOverlay != null) {
                                missingId = R.id.groupPunchCost
                                // A ConstraintLayout Group is kept in the binding, unlike the
                                // barriers and guidelines around it.
                                val groupPunchCost = c_2.m(R.id.groupPunchCost, view) as Group?
                                if (groupPunchCost != null) {
                                    missingId = R.id.guidelineEnd
                                    if ((c_2.m(R.id.guidelineEnd, view) as Guideline?) != null) {
                                        missingId = R.id.guidelineStart
                                        if ((c_2.m(R.id.guidelineStart, view) as Guideline?) != null) {
                                            missingId = R.id.imageViewPunch
                                            val imageViewPunch = c_2.m(R.id.imageViewPunch, view) as AppCompatImageView?
                                            if (imageViewPunch != null) {
                                                missingId = R.id.linearLayoutStepsFirstRow
                                                val stepsFirstRow = c_2.m(R.id.linearLayoutStepsFirstRow, view) as LinearLayout?
                                                if (stepsFirstRow != null) {
                                                    missingId = R.id.linearLayoutStepsSecondRow
                                                    val stepsSecondRow = c_2.m(R.id.linearLayoutStepsSecondRow, view) as LinearLayout?
                                                    if (stepsSecondRow != null) {
                                                        missingId = R.id.linearLayoutStepsThirdRow
                                                        val stepsThirdRow = c_2.m(R.id.linearLayoutStepsThirdRow, view) as LinearLayout?
                                                        if (stepsThirdRow != null) {
                                                            missingId = R.id.nestedScrollPunchContent
                                                            if ((c_2.m(R.id.nestedScrollPunchContent, view) as NestedScrollView?) != null) {
                                                                missingId = R.id.progressButtonSubscribePunch
                                                                val subscribeButton = c_2.m(R.id.progressButtonSubscribePunch, view) as ProgressButton?
                                                                if (subscribeButton != null) {
                                                                    // This empty-stub view has its own id,
                                                                    // drareNoBraveLinView, not the braveLinView id that
                                                                    // variant 7 and the default branch use.
                                                                    missingId = R.id.drareNoBraveLinView
                                                                    val braveLinView = c_2.m(R.id.drareNoBraveLinView, view) as BraveLinView?
                                                                    if (braveLinView != null) {
                                                                        missingId = R.id.tagViewPunchCost
                                                                        val tagViewPunchCost = c_2.m(R.id.tagViewPunchCost, view) as TagView?
                                                                        if (tagViewPunchCost != null) {
                                                                            missingId = R.id.tagViewPunchDescription
                                                                            val tagViewPunchDescription = c_2.m(R.id.tagViewPunchDescription, view) as TagView?
                                                                            if (tagViewPunchDescription != null) {
                                                                                missingId = R.id.textViewPunchCostWarning
                                                                                val costWarning = c_2.m(R.id.textViewPunchCostWarning, view) as MaterialTextView?
                                                                                if (costWarning != null) {
                                                                                    missingId = R.id.textViewPunchDates
                                                                                    val punchDates = c_2.m(R.id.textViewPunchDates, view) as MaterialTextView?
                                                                                    if (punchDates != null) {
                                                                                        missingId = R.id.textViewPunchDescription
                                                                                        val punchDescription = c_2.m(R.id.textViewPunchDescription, view) as MaterialTextView?
                                                                                        if (punchDescription != null) {
                                                                                            missingId = R.id.textViewPunchName
                                                                                            val punchName = c_2.m(R.id.textViewPunchName, view) as MaterialTextView?
                                                                                            if (punchName != null) {
                                                                                                missingId = R.id.textViewStepsCounter
                                                                                                val stepsCounter = c_2.m(R.id.textViewStepsCounter, view) as MaterialTextView?
                                                                                                if (stepsCounter != null) {
                                                                                                    // Sixteen views are passed, the root first. Their
                                                                                                    // order must match the binding's constructor, not
                                                                                                    // the order of the presence-only checks above.
                                                                                                    return PunchCardDetailsBinding(
                                                                                                        layout, loadingOverlay, groupPunchCost, imageViewPunch,
                                                                                                        stepsFirstRow, stepsSecondRow, stepsThirdRow, subscribeButton,
                                                                                                        braveLinView, tagViewPunchCost, tagViewPunchDescription,
                                                                                                        costWarning, punchDates, punchDescription, punchName,
                                                                                                        stepsCounter,
                                                                                                    )
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // missingId holds whichever id was set last before the failing lookup. For
                // example, if only textViewStepsCounter is absent, the message names
                // textViewStepsCounter.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Reached from invoke variant 13 and builds SubscribedPunchBinding.
            13 -> {
                val view = fragment.requireView()
                missingId = R.id.blurViewSubscribedPunch
                // The blur view here and the title text view at the end must both be present, but
                // neither is passed to the binding.
                if ((c_2.m(R.id.blurViewSubscribedPunch, view) as View?) != null) {
                    // The root cast follows the blur-view check, so a missing blur view is
                    // reported before a wrong root class.
                    val layout = view as ConstraintLayout
                    missingId = R.id.groupSubscribedPunch
                    val groupSubscribedPunch = c_2.m(R.id.groupSubscribedPunch, view) as Group?
                    if (groupSubscribedPunch != null) {
                        missingId = R.id.navigationBarEvsaRia
                        val navigationBar = c_2.m(R.id.navigationBarEvsaRia, view) as NavigationBarView?
                        if (navigationBar != null) {
                            missingId = R.id.recyclerViewEvsaRia
                            val recycler = c_2.m(R.id.recyclerViewEvsaRia, view) as AvRecyclerView?
                            if (recycler != null) {
                                missingId = R.id.tagViewSubscribedPunchCost
                                val costTag = c_2.m(R.id.tagViewSubscribedPunchCost, view) as TagView?
                                if (costTag != null) {
                                    missingId = R.id.textViewSubscribedPunchName
                                    val punchName = c_2.m(R.id.textViewSubscribedPunchName, view) as MaterialTextView?
                                    if (punchName != null) {
                                        missingId = R.id.textViewSubscribedPunchTitle
                                        // The last check is presence-only. Taking this title out
                                        // of the layout still makes binding fail with its id in
                                        // the message.
                                        if ((c_2.m(R.id.textViewSubscribedPunchTitle, view) as MaterialTextView?) != null) {
                                            // The root ConstraintLayout is passed twice, as root
                                            // and as a second layout field, followed by the five
                                            // kept child views.
                                            return SubscribedPunchBinding(
                                                layout, layout, groupSubscribedPunch, navigationBar, recycler, costTag,
                                                punchName,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Reached from invoke variant 15 and builds PunchReplacementBinding. Both barriers and
            // the center guideline are checked for presence only and are not stored.
            15 -> {
                val view = fragment.requireView()
                missingId = R.id.barrierPunchCostTagsBottom
                if ((c_2.m(R.id.barrierPunchCostTagsBottom, view) as Barrier?) != null) {
                    missingId = R.id.barrierPunchOverlaysBottom
                    if ((c_2.m(R.id.barrierPunchOverlaysBottom, view) as Barrier?) != null) {
                        missingId = R.id.guidelineCenterVertical
                        if ((c_2.m(R.id.guidelineCenterVertical, view) as Guideline?) != null) {
                            missingId = R.id.imageViewCurrentPunch
                            // Current and new punch each have an image and an overlay image,
                            // looked up in that order. The binding receives them in the same
                            // pairs.
                            val currentPunch = c_2.m(R.id.imageViewCurrentPunch, view) as AppCompatImageView?
                            if (currentPunch != null) {
                                missingId = R.id.imageViewCurrentPunchOverlay
                                val currentPunchOverlay = c_2.m(R.id.imageViewCurrentPunchOverlay, view) as AppCompatImageView?
                                if (currentPunchOverlay != null) {
                                    missingId = R.id.imageViewNewPunch
                                    val newPunch = c_2.m(R.id.imageViewNewPunch, view) as AppCompatImageView?
                                    if (newPunch != null) {
                                        missingId = R.id.imageViewNewPunchOverlay
                                        val newPunchOverlay = c_2.m(R.id.imageViewNewPunchOverlay, view) as AppCompatImageView?
                                        if (newPunchOverlay != null) {
                                            missingId = R.id.progressButtonReplacePunch
                                            val replaceButton = c_2.m(R.id.progressButtonReplacePunch, view) as ProgressButton?
                                            if (replaceButton != null) {
                                                missingId = R.id.tagViewCurrentPunchCost
                                                val currentCostTag = c_2.m(R.id.tagViewCurrentPunchCost, view) as TagView?
                                                if (currentCostTag != null) {
                                                    missingId = R.id.tagViewNewPunchCost
                                                    val newCostTag = c_2.m(R.id.tagViewNewPunchCost, view) as TagView?
                                                    if (newCostTag != null) {
                                                        missingId = R.id.textViewPunchReplacementDescription
                                                        val description = c_2.m(R.id.textViewPunchReplacementDescription, view) as MaterialTextView?
                                                        if (description != null) {
                                                            missingId = R.id.textViewPunchReplacementWarning
                                                            val warning = c_2.m(R.id.textViewPunchReplacementWarning, view) as MaterialTextView?
                                                            if (warning != null) {
                                                                // The root is cast only here, after every lookup, so
                                                                // a wrong root class surfaces only when all children
                                                                // are found.
                                                                return PunchReplacementBinding(
                                                                    view as ConstraintLayout, currentPunch, currentPunchOverlay,
                                                                    newPunch, newPunchOverlay, replaceButton, currentCostTag,
                                                                    newCostTag, description, warning,
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // Reached from invoke variant 16 and builds BonusPhoneBinding with an action button, a
            // progress container, two InputView fields (bonuses, then phone) and a title.
            16 -> {
                val view = fragment.requireView()
                missingId = R.id.buttonAction
                val actionButton = c_2.m(R.id.buttonAction, view) as SettingsMainActionButton?
                if (actionButton != null) {
                    // The root cast sits between the first and second lookups. A missing action
                    // button is reported before a wrong root class, but any later missing view is
                    // reported after the cast has succeeded.
                    val layout = view as ConstraintLayout
                    missingId = R.id.frameLayoutProgressContainer
                    val progressContainer = c_2.m(R.id.frameLayoutProgressContainer, view) as FrameLayout?
                    if (progressContainer != null) {
                        missingId = R.id.inputViewBonuses
                        val bonusesInput = c_2.m(R.id.inputViewBonuses, view) as InputView?
                        if (bonusesInput != null) {
                            missingId = R.id.inputViewPhone
                            val phoneInput = c_2.m(R.id.inputViewPhone, view) as InputView?
                            if (phoneInput != null) {
                                missingId = R.id.textTitle
                                val title = c_2.m(R.id.textTitle, view) as MaterialTextView?
                                if (title != null) {
                                    return BonusPhoneBinding(layout, actionButton, progressContainer, bonusesInput, phoneInput, title)
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                // Handles every variant not listed above. From invoke this is only variant 23,
                // which builds LoyaltyFeedBinding. Calling bindFragment directly with another
                // unlisted variant also ends here.
                val view = fragment.requireView()
                // Cast before any lookup, as in variant 7.
                val layout = view as ConstraintLayout
                val deliveryMethodView = c_2.m(R.id.deliveryMethodView, view) as HeaderDeliveryMethodView?
                if (deliveryMethodView != null) {
                    // Same rule as in variant 7: missingId still holds its initial
                    // R.id.braveLinView here, so no assignment is needed before this call.
                    val braveLinView = c_2.m(R.id.braveLinView, view) as BraveLinView?
                    if (braveLinView != null) {
                        missingId = R.id.fragmentContainerViewBravoVan
                        // The BravoVan fragment container must be present but is not stored in the
                        // binding.
                        if ((c_2.m(R.id.fragmentContainerViewBravoVan, view) as FragmentContainerView?) != null) {
                            missingId = R.id.imageViewSearchIcon
                            val searchIcon = c_2.m(R.id.imageViewSearchIcon, view) as ImageView?
                            if (searchIcon != null) {
                                missingId = R.id.bravoVanLevelProgressBar
                                val progressBar = c_2.m(R.id.bravoVanLevelProgressBar, view) as LevelProgressBar?
                                if (progressBar != null) {
                                    missingId = R.id.bravoVanLoyaltyCardView
                                    val loyaltyCardView = c_2.m(R.id.bravoVanLoyaltyCardView, view) as LoyaltyCardView?
                                    if (loyaltyCardView != null) {
                                        missingId = R.id.bravoVanSkeleton
                                        val skeleton = c_2.m(R.id.bravoVanSkeleton, view) as BravoVanSkeletonView?
                                        if (skeleton != null) {
                                            missingId = R.id.motionLayout
                                            val motionLayout = c_2.m(R.id.motionLayout, view) as MotionLayout?
                                            if (motionLayout != null) {
                                                missingId = R.id.recyclerViewBravoVanContent
                                                val recycler = c_2.m(R.id.recyclerViewBravoVanContent, view) as AvRecyclerView?
                                                if (recycler != null) {
                                                    missingId = R.id.searchCardView
                                                    // searchCardView is looked up as a NavigationBarView
                                                    // and stored as the last binding field.
                                                    val searchCardView = c_2.m(R.id.searchCardView, view) as NavigationBarView?
                                                    if (searchCardView != null) {
                                                        // Ten arguments are passed, the root first. Their
                                                        // order follows the lookups, leaving out the
                                                        // fragment container.
                                                        return LoyaltyFeedBinding(
                                                            layout, deliveryMethodView, braveLinView, searchIcon,
                                                            progressBar, loyaltyCardView, skeleton, motionLayout,
                                                            recycler, searchCardView,
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // This is the only place deliveryMethodView is recorded. Without this
                    // assignment, a missing delivery-method view would be reported under the
                    // initial braveLinView id.
                    missingId = R.id.deliveryMethodView
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * Wraps an existing RecyclerView item view in a binding whose root and content view are the
     * same object. It does no child lookups: the item view itself must be of the expected class,
     * otherwise the cast throws ClassCastException. Variants 8, 9, 14, 26 and 28 each have their
     * own branch. Every other variant, including invoke's fallback, builds CharityBinding.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder): ViewBinding {
        when (variant) {
            8 -> {
                // itemView is read into a nullable local so a null item view throws
                // NullPointerException with the message rootView before the cast is tried.
                val itemView: View? = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val privilegeItemView = itemView as PrivilegeItemView
                // The same PrivilegeItemView is passed as both root and content view. Every branch
                // below follows this pattern.
                return PrivilegeItemBinding(privilegeItemView, privilegeItemView)
            }

            9 -> {
                val itemView: View? = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                // A plain MaterialTextView item, so a layout that wraps the text in a container
                // would fail this cast.
                val textView = itemView as MaterialTextView
                return TextItemBinding(textView, textView)
            }

            14 -> {
                val itemView: View? = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val punchCardView = itemView as PunchCardView
                return PunchCardItemBinding(punchCardView, punchCardView)
            }

            26 -> {
                val itemView: View? = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val unsubscribedView = itemView as BravoVanWidgetUnsubscribedView
                return LoyaltyUnsubscribedBinding(unsubscribedView, unsubscribedView)
            }

            28 -> {
                val itemView: View? = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                val bonusSpendWidgetView = itemView as ObbeVoWidgetView
                return BonusSpendBinding(bonusSpendWidgetView, bonusSpendWidgetView)
            }

            else -> {
                val itemView: View? = viewHolder.itemView
                if (itemView == null) {
                    throw NullPointerException("rootView")
                }
                // Default branch: any variant other than 8, 9, 14, 26 and 28 arrives here, so the
                // item view must then be a CharityView.
                val charityView = itemView as CharityView
                return CharityBinding(charityView, charityView)
            }
        }
    }

    /**
     * Returns a copy of state with only stubState replaced. Variant 18 sets a connection-error
     * stub built from a title, message, icon and action-text resource. Every other variant,
     * including 19 from invoke, sets stubState to DefaultStubConfig.
     */
    fun toErrorState(state: LoyaltyFeedFragmentState): LoyaltyFeedFragmentState = when (variant) {
        18 -> state.copy(
            stubState = LoyaltyErrorState(
                R.string.error_stub_view_title_connection_error,
                R.string.error_stub_view_message_connection_error,
                R.drawable.ic_64_wi_fi_off,
                R.string.error_stub_view_action_text_default,
            ),
        )

        else -> state.copy(stubState = DefaultStubConfig)
    }

    /**
     * Dispatches on variant. For binding and stub-state variants it casts p1 and hands off to a
     * helper; for the rest it computes the result inline. Every variant from 0 to 28 has a branch,
     * so only values outside that range reach the final else, which binds a CharityView item.
     */
    override fun invoke(p1: Any?): Any? {
        // result stays null unless a branch assigns it. Variants 0 and 5 rely on this to return
        // null for ActionFirst.
        var result: Any? = null
        when (variant) {
            // Maps ActionDefault to NoOpAction and ActionFirst to null. Any other ActionBase
            // throws NoWhenBranchMatchedException. Example: actionMapper.invoke(ActionFirst)
            // returns null, actionMapper.invoke(ActionDefault) returns NoOpAction.
            0 -> {
                val action = p1 as ActionBase
                if (action == ActionDefault) {
                    result = NoOpAction
                } else if (action != ActionFirst) {
                    throw NoWhenBranchMatchedException()
                }
                return result
            }

            // Variants 1 and 2 build CardManagementBinding and MemberInvitationHostBinding through
            // their matching bindFragment branches.
            1 -> return bindFragment(p1 as Fragment)
            2 -> return bindFragment(p1 as Fragment)

            // Serves as typeConfigurator, the block that variant 4 passes to InsetsBuilder.type.
            // It configures the TypeConfig it receives in place and returns Unit.
            3 -> {
                val typeConfig = p1 as TypeConfig
                TypeConfig.configure(typeConfig, true, false, false, false, false, 125)
                return Unit
            }

            // Calls InsetsBuilder.type on the builder with the shared typeConfigurator instance
            // (variant 3) as its configuration block, then returns Unit. This makes insetsApplier
            // and typeConfigurator work as a pair.
            4 -> {
                val builder = p1 as InsetsBuilder
                InsetsBuilder.type(builder, false, false, true, typeConfigurator, 251)
                return Unit
            }

            // Same pattern as variant 0, but ActionDefault maps to PrivilegesAction. ActionFirst
            // still yields null, and any other action throws.
            5 -> {
                val action = p1 as ActionBase
                if (action == ActionDefault) {
                    result = PrivilegesAction
                } else if (action != ActionFirst) {
                    throw NoWhenBranchMatchedException()
                }
                return result
            }

            // For any ScreenEvent the result is the PrivilegesEvent object. An argument of another
            // type fails at the cast.
            6 -> {
                val event = p1 as ScreenEvent
                if (event !is ScreenEvent) {
                    throw NoWhenBranchMatchedException()
                }
                return PrivilegesEvent
            }

            // Builds PrivilegesBinding from a CoordinatorLayout root.
            7 -> return bindFragment(p1 as Fragment)
            // Variants 8 and 9 bind a PrivilegeItemView item and a MaterialTextView item.
            8 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
            9 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)

            // Every ScreenEvent maps to PunchEventIgnored. The cast only enforces the argument
            // type; its value is not used.
            10 -> {
                p1 as ScreenEvent
                return PunchEventIgnored
            }

            11 -> return bindFragment(p1 as Fragment)

            // Unlike variants 0 and 5, this branch never returns null: both accepted actions give
            // PunchCardsIdle.
            12 -> {
                val action = p1 as ActionBase
                // Throws unless the action is ActionFirst or ActionDefault; both produce
                // PunchCardsIdle.
                if (if (action == ActionFirst) false else action != ActionDefault) {
                    throw NoWhenBranchMatchedException()
                }
                return PunchCardsIdle
            }

            // Variants 13, 15 and 16 build SubscribedPunchBinding, PunchReplacementBinding and
            // BonusPhoneBinding. Variant 14 between them binds a PunchCardView item.
            13 -> return bindFragment(p1 as Fragment)
            14 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
            15 -> return bindFragment(p1 as Fragment)
            16 -> return bindFragment(p1 as Fragment)

            // Passes the Throwable to ErrorLogger.log and returns Unit. A non-Throwable argument
            // fails at the cast before anything is logged.
            17 -> {
                val error = p1 as Throwable
                ErrorLogger.log(error)
                return Unit
            }

            // Variant 18 sets the connection-error stub. Variant 19 takes toErrorState's else
            // branch and sets stubState to DefaultStubConfig.
            18 -> return toErrorState(p1 as LoyaltyFeedFragmentState)
            19 -> return toErrorState(p1 as LoyaltyFeedFragmentState)

            // OnLevelClicked carries its level into OnLoyaltyLevelClick, and OnCardClicked becomes
            // the OnLoyaltyCardClick object. Any other LevelAction throws
            // NoWhenBranchMatchedException.
            20 -> {
                val levelAction = p1 as LevelAction
                val event: LoyaltyFeedEvent
                if (levelAction is OnLevelClicked) {
                    event = OnLoyaltyLevelClick(levelAction.level)
                } else {
                    if (levelAction !is OnCardClicked) {
                        throw NoWhenBranchMatchedException()
                    }
                    event = OnLoyaltyCardClick
                }
                return event
            }

            // Wraps the card action unchanged in a new LoyaltyCardViewAction.
            21 -> {
                val action = p1 as LoyaltyCardAction
                return LoyaltyCardViewAction(action)
            }

            // Every ScreenEvent maps to the LoyaltyIdleEvent object, whatever its value.
            22 -> {
                p1 as ScreenEvent
                return LoyaltyIdleEvent
            }

            // bindFragment has no branch for 23, so it takes the default branch and builds
            // LoyaltyFeedBinding.
            23 -> return bindFragment(p1 as Fragment)

            // Passes the parent ViewGroup to createFeedItem and returns its result as it is.
            24 -> {
                val viewGroup = p1 as ViewGroup
                return createFeedItem(viewGroup)
            }

            // Copies the action's widget into a new OnBonusSpendClick. An argument of another type
            // fails at the cast.
            25 -> {
                val action = p1 as BonusSpendWidgetAction
                if (action !is BonusSpendWidgetAction) {
                    throw NoWhenBranchMatchedException()
                }
                return OnBonusSpendClick(action.widget)
            }

            // Binds a BravoVanWidgetUnsubscribedView item.
            26 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)

            // Copies the clicked widget from the event into a new OnLoyaltyWidgetClick.
            27 -> {
                val event = p1 as WidgetClickedEvent
                return OnLoyaltyWidgetClick(event.widget)
            }

            // Variant 28 binds an ObbeVoWidgetView item. Every unlisted variant binds a
            // CharityView through bindViewHolder's default branch.
            28 -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
            else -> return bindViewHolder(p1 as RecyclerView.ViewHolder)
        }
    }

    /**
     * Shared instances for variants that need no view, each fixed to one variant. None of the
     * binding variants (1, 2, 7, 8, 9, 11, 13, 14, 15, 16, 23, 26, 28) and not variant 24 has a
     * field here.
     */
    companion object {
        @JvmField
        val actionMapper = BindingFactory(0)

        /**
         * Read by insetsApplier whenever it is invoked, so it has to stay variant 3.
         */
        @JvmField
        val typeConfigurator = BindingFactory(3)

        /**
         * When invoked, it calls InsetsBuilder.type with typeConfigurator as the configuration
         * block.
         */
        @JvmField
        val insetsApplier = BindingFactory(4)

        @JvmField
        val secondActionMapper = BindingFactory(5)

        @JvmField
        val eventMapper = BindingFactory(6)

        @JvmField
        val eventIgnorer = BindingFactory(10)

        /**
         * Maps both ActionFirst and ActionDefault to PunchCardsIdle.
         */
        @JvmField
        val actionAcknowledger = BindingFactory(12)

        @JvmField
        val errorLogger = BindingFactory(17)

        /**
         * Sets the connection-error stub through toErrorState.
         */
        @JvmField
        val connectionErrorState = BindingFactory(18)

        /**
         * Sets stubState to DefaultStubConfig through toErrorState's else branch.
         */
        @JvmField
        val defaultErrorState = BindingFactory(19)

        @JvmField
        val levelActionMapper = BindingFactory(20)

        @JvmField
        val actionWrapper = BindingFactory(21)

        @JvmField
        val eventToIdle = BindingFactory(22)

        /**
         * Maps a BonusSpendWidgetAction to OnBonusSpendClick (variant 25). It reads no state.
         */
        @JvmField
        val stateMapper = BindingFactory(25)

        @JvmField
        val eventWrapper = BindingFactory(27)
    }
}
