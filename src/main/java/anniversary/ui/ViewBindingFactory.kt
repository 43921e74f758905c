/*
 * Packs many one-argument functions into one class, with the integer kind fixed at construction
 * choosing which one runs. invoke switches on kind and either maps its argument directly (actions,
 * errors, filter values, observables, order features) or casts it and hands it to one of four
 * helpers. The two binding helpers look up required child views by id in a fragment's root view or
 * a view holder's item view and wrap them in typed bindings. When a required view is absent, they
 * throw NullPointerException naming the first id whose lookup came back null. configureInsets
 * passes the companion instance of kind 18 or 28 as a callback, and invoking those instances
 * reaches configureTypes, so the shared instances depend on one another.
 */
package anniversary.ui

import about.AboutAction
import about.bindings.AboutBinding
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import anniversary.bindings.AllMissionsBinding
import anniversary.bindings.CountersBinding
import anniversary.bindings.LevelsBinding
import anniversary.bindings.MissionBinding
import anniversary.bindings.MissionsGridBinding
import anniversary.bindings.PrizeActionBinding
import anniversary.bindings.PrizeHintBinding
import anniversary.bindings.PrizeToggleBinding
import anniversary.bindings.WarningBinding
import anniversary.details.MissionClicked
import anniversary.missions.MissionClickAction
import app.actions.ClickTakePrizeAction
import app.actions.CloseAction
import app.anniversary4.BackAction
import app.anniversary4.OpenMissionDetails
import app.bindings.DeliveryTimeBinding
import app.bindings.ToggleDescriptionPairBinding
import app.bindings.ToggleOptionsBinding
import app.navigation5.ActionBase
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import app.order.feature.EarlyDeliveryTimeOrderFeature
import app.order.feature.FlagOrderFeature
import app.order.feature.OrderFeature
import app.order.feature.PassIsRequiredOrderFeature
import app.order.feature.PlainOrderFeature
import app.order.feature.ReplacementActionOrderFeature
import app.order.feature.SwitchOrderFeature
import app.prize.action.TakePrizeClicked
import app.product.query.FilterValue
import com.bumptech.glide.c_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import errors.ThrowableMapper
import homefeed.ValueSupplier
import i4.a_2
import insets.InsetsBuilder
import insets.TypeConfig
import reactive.EventProcessor
import reactive.RxObservable
import reactive.operators.SourceWrapper
import ru.av.avanniversary.screens.missions.view.AnniversaryMissionView
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widget.togglebutton.withdescription.ToggleWithDescriptionView
import ru.av.widgets.errorview.FeedbackView
import ru.av.widgets.feed.view.FeedWidgetHeaderWithCounterView
import ru.av.widgets.view.NavigationBarView
import ru.av.widgets.warning.WarningView

/**
 * Several one-argument functions in one class, chosen by [kind]: view binding factories,
 * action mappers and insets configurators.
 */
class ViewBindingFactory(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Builds the binding for a fragment's root view: kind 9 gives LevelsBinding, kind 12 gives
     * MissionsGridBinding and every other kind gives AboutBinding. requireView means it may only
     * run once the fragment's view exists. Each branch casts the root to ConstraintLayout, so any
     * other root type throws ClassCastException.
     */
    fun createFragmentBinding(fragment: Fragment): a_2 {
        when (kind) {
            9 -> {
                val view = fragment.requireView()
                // id always holds the id being checked, so the exception names the first lookup
                // that yielded null; it starts at the navigation bar because a successful toolbar
                // check below does not reassign it.
                var id = R.id.navigationBarView
                // The toolbar container must be present but is not kept in the binding; only the
                // null test matters.
                if (c_2.m(R.id.frameLayoutToolbarContainer, view) as FrameLayout? != null) {
                    val navigationBarView = c_2.m(R.id.navigationBarView, view) as NavigationBarView?
                    if (navigationBarView != null) {
                        id = R.id.progressBar
                        val progressBar = c_2.m(R.id.progressBar, view) as CircularProgressIndicator?
                        if (progressBar != null) {
                            id = R.id.recyclerViewLevels
                            val recyclerView = c_2.m(R.id.recyclerViewLevels, view) as RecyclerView?
                            if (recyclerView != null) {
                                return LevelsBinding(
                                    view as ConstraintLayout,
                                    navigationBarView,
                                    progressBar,
                                    recyclerView
                                )
                            }
                        }
                    }
                } else {
                    // Reached only when the toolbar container is absent, so the message names that
                    // container rather than the navigation bar.
                    id = R.id.frameLayoutToolbarContainer
                }
                // Example: if the progress bar lookup is null, id was set to R.id.progressBar just
                // before, so the message ends with that resource's full name.
                val missingId = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            12 -> {
                val view = fragment.requireView()
                var id = R.id.appBarLayoutMissionsGrid
                val appBarLayout = c_2.m(R.id.appBarLayoutMissionsGrid, view) as AppBarLayout?
                if (appBarLayout != null) {
                    id = R.id.avRecyclerViewMissionsGrid
                    val recyclerView = c_2.m(R.id.avRecyclerViewMissionsGrid, view) as AvRecyclerView?
                    if (recyclerView != null) {
                        // The root is passed twice below, once as the binding's root and once as a
                        // named field.
                        val constraintLayout = view as ConstraintLayout
                        id = R.id.navigationBarViewMissionsGrid
                        val navigationBarView =
                            c_2.m(R.id.navigationBarViewMissionsGrid, view) as NavigationBarView?
                        if (navigationBarView != null) {
                            return MissionsGridBinding(
                                constraintLayout,
                                appBarLayout,
                                recyclerView,
                                constraintLayout,
                                navigationBarView
                            )
                        }
                    }
                }
                val missingId = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            else -> {
                // Default branch, reached from invoke with kind 23 and by any direct call whose
                // kind is neither 9 nor 12.
                val view = fragment.requireView()
                val constraintLayout = view as ConstraintLayout
                var id = R.id.feedbackView
                val feedbackView = c_2.m(R.id.feedbackView, view) as FeedbackView?
                if (feedbackView != null) {
                    id = R.id.imageViewAboutAppClipboard
                    val clipboardImage = c_2.m(R.id.imageViewAboutAppClipboard, view) as AppCompatImageView?
                    if (clipboardImage != null) {
                        id = R.id.imageViewBackgroundScreenAboutApp
                        val backgroundImage =
                            c_2.m(R.id.imageViewBackgroundScreenAboutApp, view) as AppCompatImageView?
                        if (backgroundImage != null) {
                            id = R.id.imageViewScreenAboutApp
                            // The screen image is required but not stored in the binding.
                            if (c_2.m(R.id.imageViewScreenAboutApp, view) as AppCompatImageView? != null) {
                                id = R.id.navigationBarView
                                val navigationBarView = c_2.m(R.id.navigationBarView, view) as NavigationBarView?
                                if (navigationBarView != null) {
                                    id = R.id.textViewAboutAppDescription
                                    val descriptionText =
                                        c_2.m(R.id.textViewAboutAppDescription, view) as AppCompatTextView?
                                    if (descriptionText != null) {
                                        return AboutBinding(
                                            constraintLayout,
                                            constraintLayout,
                                            feedbackView,
                                            clipboardImage,
                                            backgroundImage,
                                            navigationBarView,
                                            descriptionText
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                val missingId = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
        }
    }

    /**
     * Builds the binding for a list item's view: kinds 0 and 2 to 6 look up children by id, kinds
     * 13 and 24 wrap a custom item view, kind 25 builds DeliveryTimeBinding and every other kind
     * gives ToggleOptionsBinding. Each result is a typed binding, and each absent required view
     * ends in a NullPointerException naming its id.
     */
    fun createViewHolderBinding(viewHolder: RecyclerView.ViewHolder): a_2 {
        when (kind) {
            0 -> {
                val itemView = viewHolder.itemView
                val constraintLayout = itemView as ConstraintLayout
                // As in the fragment branches, id is advanced before each lookup so the error
                // names the first missing view.
                var id = R.id.imageViewAnniversaryDetailsMainPrizeHintIcon
                val hintIcon = c_2.m(R.id.imageViewAnniversaryDetailsMainPrizeHintIcon, itemView) as ImageView?
                if (hintIcon != null) {
                    id = R.id.textViewAnniversaryDetailsMainPrizeHintDescription
                    val hintDescription =
                        c_2.m(R.id.textViewAnniversaryDetailsMainPrizeHintDescription, itemView) as TextView?
                    if (hintDescription != null) {
                        return PrizeHintBinding(constraintLayout, hintIcon, hintDescription)
                    }
                }
                val missingId = itemView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            2 -> {
                val itemView = viewHolder.itemView
                var id = R.id.buttonAnniversaryDetailsAllMissions
                val allMissionsButton =
                    c_2.m(R.id.buttonAnniversaryDetailsAllMissions, itemView) as MaterialButton?
                if (allMissionsButton != null) {
                    // The cast runs only after the button is found, so an item view that lacks the
                    // button reports the missing id rather than a ClassCastException.
                    val constraintLayout = itemView as ConstraintLayout
                    val missionsGrid =
                        c_2.m(R.id.recyclerViewAnniversaryDetailsMissionsGrid, itemView) as RecyclerView?
                    if (missionsGrid != null) {
                        return AllMissionsBinding(constraintLayout, allMissionsButton, missionsGrid)
                    }
                    // id moves to the grid only after its lookup fails; the message is the same as
                    // setting it beforehand.
                    id = R.id.recyclerViewAnniversaryDetailsMissionsGrid
                }
                val missingId = itemView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            3 -> {
                val itemView = viewHolder.itemView
                // Single required child, so the missing-id message can be built directly without
                // tracking id.
                val prizeButton = c_2.m(R.id.buttonAnniversaryDetailsPrizeAction, itemView) as MaterialButton?
                if (prizeButton == null) {
                    val missingId = itemView.resources.getResourceName(R.id.buttonAnniversaryDetailsPrizeAction)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
                val constraintLayout = itemView as ConstraintLayout
                return PrizeActionBinding(constraintLayout, prizeButton)
            }
            4 -> {
                val itemView = viewHolder.itemView
                val constraintLayout = itemView as ConstraintLayout
                var id = R.id.imageViewAnniversaryDetailsPrizeToggleCardArrow
                val arrowImage =
                    c_2.m(R.id.imageViewAnniversaryDetailsPrizeToggleCardArrow, itemView) as ImageView?
                if (arrowImage != null) {
                    id = R.id.imageViewAnniversaryDetailsPrizeToggleCardIcon
                    // The icon is checked for presence but not stored in the binding.
                    if (c_2.m(R.id.imageViewAnniversaryDetailsPrizeToggleCardIcon, itemView) as ImageView? != null) {
                        id = R.id.linearLayoutAnniversaryDetailsPrizeToggleCardContainer
                        val cardContainer =
                            c_2.m(R.id.linearLayoutAnniversaryDetailsPrizeToggleCardContainer, itemView) as LinearLayout?
                        if (cardContainer != null) {
                            id = R.id.textViewAnniversaryDetailsPrizeToggleCardTitle
                            val cardTitle =
                                c_2.m(R.id.textViewAnniversaryDetailsPrizeToggleCardTitle, itemView) as TextView?
                            if (cardTitle != null) {
                                id = R.id.textViewAnniversaryDetailsPrizeToggleDescription
                                val cardDescription =
                                    c_2.m(R.id.textViewAnniversaryDetailsPrizeToggleDescription, itemView) as TextView?
                                if (cardDescription != null) {
                                    return PrizeToggleBinding(
                                        constraintLayout,
                                        constraintLayout,
                                        arrowImage,
                                        cardContainer,
                                        cardTitle,
                                        cardDescription
                                    )
                                }
                            }
                        }
                    }
                }
                val missingId = itemView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            5 -> {
                val itemView = viewHolder.itemView
                val constraintLayout = itemView as ConstraintLayout
                var id = R.id.counterViewAnniversaryDetailsBuysProgress
                val buysCounter = c_2.m(
                    R.id.counterViewAnniversaryDetailsBuysProgress,
                    itemView
                ) as FeedWidgetHeaderWithCounterView?
                if (buysCounter != null) {
                    id = R.id.counterViewAnniversaryDetailsMissionsProgress
                    val missionsCounter = c_2.m(
                        R.id.counterViewAnniversaryDetailsMissionsProgress,
                        itemView
                    ) as FeedWidgetHeaderWithCounterView?
                    if (missionsCounter != null) {
                        return CountersBinding(constraintLayout, buysCounter, missionsCounter)
                    }
                }
                val missingId = itemView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            6 -> {
                val itemView = viewHolder.itemView
                var id = R.id.cardViewAnniversaryDetailsWarningContainer
                // The card container is only checked; the binding keeps the root and the warning
                // view.
                if (c_2.m(R.id.cardViewAnniversaryDetailsWarningContainer, itemView) as CardView? != null) {
                    val constraintLayout = itemView as ConstraintLayout
                    val warningView = c_2.m(R.id.warningViewAnniversaryDetails, itemView) as WarningView?
                    if (warningView != null) {
                        return WarningBinding(constraintLayout, warningView)
                    }
                    id = R.id.warningViewAnniversaryDetails
                }
                val missingId = itemView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            13 -> {
                // These item views are themselves the custom view, so no child lookup is needed,
                // and the same object fills both the root and content slots.
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                val view = itemView as AnniversaryMissionView
                return MissionBinding(view, view)
            }
            24 -> {
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                val view = itemView as ToggleWithDescriptionView
                return ToggleDescriptionPairBinding(view, view)
            }
            // Requires the chip group, the horizontal scroll view and the toggle in that order;
            // the root cast happens only once all three are found.
            25 -> {
                val itemView = viewHolder.itemView
                var id = R.id.chipGroupDeliveryTime
                val chipGroup = c_2.m(R.id.chipGroupDeliveryTime, itemView) as ChipGroup?
                if (chipGroup != null) {
                    id = R.id.horizontalScrollView
                    val scrollView = c_2.m(R.id.horizontalScrollView, itemView) as HorizontalScrollView?
                    if (scrollView != null) {
                        id = R.id.viewToggleOrderFeature
                        val toggleView = c_2.m(R.id.viewToggleOrderFeature, itemView) as ToggleWithDescriptionView?
                        if (toggleView != null) {
                            return DeliveryTimeBinding(
                                itemView as ConstraintLayout,
                                chipGroup,
                                scrollView,
                                toggleView
                            )
                        }
                    }
                }
                val missingId = itemView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            else -> {
                // Default branch, reached from invoke with kind 26; it wraps the item view the
                // same way as kind 24 but as ToggleOptionsBinding.
                val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
                val view = itemView as ToggleWithDescriptionView
                return ToggleOptionsBinding(view, view)
            }
        }
    }

    /**
     * Kind 18 sets the second flag to true and every other kind leaves it false. Each branch
     * passes its own constant as the last argument unchanged; invoke routes kinds 18 and 28 here.
     */
    fun configureTypes(config: TypeConfig) {
        when (kind) {
            18 -> TypeConfig.configure(config, true, true, false, false, false, 117)
            else -> TypeConfig.configure(config, true, false, false, false, false, 125)
        }
    }

    /**
     * Dispatches on kind. Every branch casts value to the type it expects, so a wrong argument
     * type throws ClassCastException rather than returning null. Kinds not listed, such as 29,
     * fall through to configureInsets.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> createViewHolderBinding(value as RecyclerView.ViewHolder)
            1 -> {
                val action = value as MissionClickAction
                MissionClicked(action.mission)
            }
            2 -> createViewHolderBinding(value as RecyclerView.ViewHolder)
            3 -> createViewHolderBinding(value as RecyclerView.ViewHolder)
            4 -> createViewHolderBinding(value as RecyclerView.ViewHolder)
            5 -> createViewHolderBinding(value as RecyclerView.ViewHolder)
            6 -> createViewHolderBinding(value as RecyclerView.ViewHolder)
            7 -> {
                val action = value as ActionBase
                when (action) {
                    // Only the two known ActionBase singletons are accepted; any other subtype
                    // throws NoWhenBranchMatchedException. Kinds 10 and 22 follow the same pattern
                    // with BackAction and AboutAction.
                    ActionFirst, ActionDefault -> CloseAction
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            8 -> {
                val action = value as TakePrizeClicked
                ClickTakePrizeAction(action.prize)
            }
            // Kinds 9, 12 and 23 reuse createFragmentBinding, whose branches match these kind
            // values, with 23 taking its default branch.
            9 -> createFragmentBinding(value as Fragment)
            10 -> {
                val action = value as ActionBase
                when (action) {
                    ActionFirst, ActionDefault -> BackAction
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                val action = value as MissionClickAction
                OpenMissionDetails(action.mission)
            }
            12 -> createFragmentBinding(value as Fragment)
            13 -> createViewHolderBinding(value as RecyclerView.ViewHolder)
            // Returns the argument unchanged once it passes the EventProcessor cast.
            14 -> value as EventProcessor
            15 -> ThrowableMapper.map(value as Throwable)
            16, 17 -> {
                // The cast is the only effect: a value of the expected type yields Unit, and
                // anything else throws ClassCastException.
                value as a_2
                Unit
            }
            18 -> {
                configureTypes(value as TypeConfig)
                Unit
            }
            19 -> {
                configureInsets(value as InsetsBuilder)
                Unit
            }
            20 -> {
                // Builds ":" + key + ":" + id, for example key "color" and id 5 give ":color:5".
                val filterValue = value as FilterValue
                ":" + filterValue.key() + ":" + filterValue.id
            }
            21 -> {
                // Wraps the observable in ValueSupplier and then SourceWrapper, both constructed
                // with 0 as their second argument.
                val upstream = value as RxObservable
                val supplier = ValueSupplier(upstream, 0)
                SourceWrapper(supplier, 0)
            }
            22 -> {
                val action = value as ActionBase
                when (action) {
                    ActionDefault, ActionFirst -> AboutAction
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            23 -> createFragmentBinding(value as Fragment)
            24 -> createViewHolderBinding(value as RecyclerView.ViewHolder)
            25 -> createViewHolderBinding(value as RecyclerView.ViewHolder)
            26 -> createViewHolderBinding(value as RecyclerView.ViewHolder)
            // Turns an order feature into a list of display strings or null. An
            // EarlyDeliveryTimeOrderFeature gives a one-item list with the label of the slot whose
            // id equals selectedSlotId, or null if there are no slots, no match or no label. An
            // enabled ReplacementActionOrderFeature gives the values of checked options across
            // groups, skipping groups without options. For example, options [a checked, b not] and
            // [c checked] give [a, c], and no checked options give an empty list. The four plain
            // kinds give null and any other subtype throws.
            27 -> {
                val orderFeature = value as OrderFeature
                when (orderFeature) {
                    is PlainOrderFeature, is PassIsRequiredOrderFeature, is FlagOrderFeature, is SwitchOrderFeature -> null
                    is EarlyDeliveryTimeOrderFeature -> orderFeature.timeSlots
                        ?.firstOrNull { it.id == orderFeature.selectedSlotId }
                        ?.label
                        ?.let { listOf(it) }
                    is ReplacementActionOrderFeature -> orderFeature.takeIf { it.isEnabled }
                        ?.groups
                        ?.mapNotNull { it.options }
                        ?.flatten()
                        ?.filter { it.isChecked }
                        ?.map { it.value }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            28 -> {
                configureTypes(value as TypeConfig)
                Unit
            }
            else -> {
                // Reached for kind 29 and any kind not listed above.
                configureInsets(value as InsetsBuilder)
                Unit
            }
        }
    }

    /**
     * Kind 19 passes deliveryBinder (kind 18), so its callback runs configureTypes with the second
     * flag set. Every other kind passes featureBinder (kind 28), which reaches configureTypes'
     * default branch. Each branch also passes its own flags and constant.
     */
    fun configureInsets(builder: InsetsBuilder) {
        when (kind) {
            19 -> InsetsBuilder.type(builder, false, true, true, deliveryBinder, 249)
            else -> InsetsBuilder.type(builder, false, false, true, featureBinder, 251)
        }
    }

    companion object {

        /**
         * Kind 22: maps ActionFirst or ActionDefault to AboutAction.
         */
        @JvmField
        val actionBinder: ViewBindingFactory = ViewBindingFactory(22)

        /**
         * Kind 15: maps a Throwable through ThrowableMapper.map.
         */
        @JvmField
        val aboutBinder: ViewBindingFactory = ViewBindingFactory(15)

        /**
         * Kind 18: configures a TypeConfig, and is the callback configureInsets uses for kind 19,
         * so it must exist before filterBinder is invoked.
         */
        @JvmField
        val deliveryBinder: ViewBindingFactory = ViewBindingFactory(18)

        /**
         * Kind 21: wraps an RxObservable in ValueSupplier and SourceWrapper.
         */
        @JvmField
        val feedbackBinder: ViewBindingFactory = ViewBindingFactory(21)

        /**
         * Kind 28: the configureTypes default branch, used as the callback for every
         * configureInsets kind other than 19.
         */
        @JvmField
        val featureBinder: ViewBindingFactory = ViewBindingFactory(28)

        /**
         * Kind 19: configures an InsetsBuilder with deliveryBinder as its type callback.
         */
        @JvmField
        val filterBinder: ViewBindingFactory = ViewBindingFactory(19)

        /**
         * Kinds 16 and 17 only check the argument's type and return Unit.
         */
        @JvmField
        val insetsBinder: ViewBindingFactory = ViewBindingFactory(17)

        /**
         * Kind 10: maps ActionFirst or ActionDefault to BackAction.
         */
        @JvmField
        val levelsBinder: ViewBindingFactory = ViewBindingFactory(10)

        /**
         * Kind 20: formats a FilterValue as ":key:id".
         */
        @JvmField
        val menuBinder: ViewBindingFactory = ViewBindingFactory(20)

        /**
         * Kind 14: returns the EventProcessor it is given.
         */
        @JvmField
        val missionsBinder: ViewBindingFactory = ViewBindingFactory(14)

        /**
         * Kind 8: turns TakePrizeClicked into ClickTakePrizeAction for the same prize.
         */
        @JvmField
        val navigationBinder: ViewBindingFactory = ViewBindingFactory(8)

        /**
         * Kind 29 has no branch of its own and reaches invoke's default, configuring insets with
         * featureBinder.
         */
        @JvmField
        val offerBinder: ViewBindingFactory = ViewBindingFactory(29)

        @JvmField
        val orderBinder: ViewBindingFactory = ViewBindingFactory(16)

        /**
         * Kind 11: turns a mission click into OpenMissionDetails for that mission.
         */
        @JvmField
        val prizeBinder: ViewBindingFactory = ViewBindingFactory(11)

        /**
         * Kind 1: turns a mission click into MissionClicked for that mission.
         */
        @JvmField
        val selectionMapper: ViewBindingFactory = ViewBindingFactory(1)

        /**
         * Kind 27: maps an OrderFeature to its selected labels or checked option values.
         */
        @JvmField
        val timeBinder: ViewBindingFactory = ViewBindingFactory(27)

        /**
         * Kind 7: maps ActionFirst or ActionDefault to CloseAction.
         */
        @JvmField
        val toolbarBinder: ViewBindingFactory = ViewBindingFactory(7)
    }
}
