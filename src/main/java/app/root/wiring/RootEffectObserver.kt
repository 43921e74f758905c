/*
 * Turns effect streams into lifecycle observers, and kind picks which stream each handles. Kind 0
 * treats values as root effects: it shows a locked bottom-sheet message, asks for age confirmation
 * or stores a postponed deep link. Any other kind treats values as transport effects and shows or
 * hides snackbars. Equality and hashing go through functionDelegate, a bound reference to the
 * matching activity method, so two observers with the same activity and kind count as the same
 * observer.
 */
package app.root.wiring

import android.view.View
import androidx.lifecycle.Observer
import app.events2.CarouselActionHandler
import analytics.AnalyticsManager
import bottomsheet.BottomSheetConfig
import coroutines.DelayedAction
import image.ImageLoader2
import app.bravovan.items.BindingFactory
import rewards.model.RewardWrapper
import app.screen.MessageScreenArguments
import tracking.TrackingEvent
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import app.events5.ApplyPostponedDeepLink
import app.events5.EmptyState
import ru.av.feature.main.screens.root.presentation.RootEffect
import app.events5.SaveUserAgeResponse
import app.events5.ShowDeviceRootedMessage
import ru.av.feature.main.screens.root.view.RootActivity
import snackbar.HideSnackbarEffect
import ru.av.feature.main.transport.presentation.RootTransportEffect
import snackbar.ShowDeliverySnackBar
import snackbar.ShowSnackBar
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment

internal class RootEffectObserver(
    private val activity: RootActivity, private val kind: Int
) : Observer<Any?>, FunctionAdapter {
    /**
     * Hashing the delegate rather than this instance keeps hashCode in agreement with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // An unchecked cast, so giving a kind 0 observer a non-RootEffect value throws
                // ClassCastException. Effects matching no branch below do nothing.
                when (val effect = value as RootEffect) {
                    is ShowDeviceRootedMessage -> {
                        val screenArgs = effect.messageScreenArguments
                        // The sheet cannot be dragged, expanded or dismissed by tapping outside,
                        // so it closes only through its own content.
                        val config = BottomSheetConfig().apply {
                            isDraggable = false
                            isCanceledOnTouchOutside = false
                            isExpandable = false
                        }
                        val sheet = kotlin.collections.a_2.x(config)
                        // Actions from the message fragment are routed to the activity's
                        // actionProcessor.
                        val handler = CarouselActionHandler(
                            activity.actionProcessor, BindingFactory.DEFAULT
                        )
                        sheet.setContentFragment(MessageFragment.createMessageFragment(screenArgs, handler))
                        sheet.showSheet(activity.supportFragmentManager, "MessageFragment")
                    }

                    is EmptyState -> {
                        // True is sent before the dialog opens, and each button sends false later.
                        // The blocked state therefore lasts from showing the dialog until either
                        // button is pressed.
                        activity.tutorialBlockedEventAcceptor.processor.accept(true)
                        val config = BottomSheetConfig().apply {
                            isDraggable = false
                            isCanceledOnTouchOutside = false
                            isExpandable = false
                        }
                        val sheet = kotlin.collections.a_2.x(config)
                        // The two button callbacks repeat RootActivityAction kinds 2 and other:
                        // record the answer, then send false.
                        sheet.setContentFragment(
                            MessageFragment.createMessageFragment(
                                MessageScreenArguments(
                                    titleResId = R.string.age_confirmation_dialog_title,
                                    descriptionResId = R.string.age_confirmation_dialog_message,
                                    positiveResId = R.string.age_confirmation_dialog_positive_button,
                                    negativeResId = R.string.age_confirmation_dialog_negative_button
                                ), onPositiveAction = {
                                    activity.actionProcessor.handle(SaveUserAgeResponse(true))
                                    activity.tutorialBlockedEventAcceptor.processor.accept(false)
                                }, onNegativeAction = {
                                    activity.actionProcessor.handle(SaveUserAgeResponse(false))
                                    activity.tutorialBlockedEventAcceptor.processor.accept(false)
                                }
                            )
                        )
                        sheet.showSheet(activity.supportFragmentManager, "MessageFragment")
                    }

                    is ApplyPostponedDeepLink -> {
                        // The link is only stored on the activity here and is not applied.
                        activity.pendingLink = effect.postponedDeepLink
                    }
                }
            }

            else -> {
                // The same unchecked cast as above, here to RootTransportEffect, for every kind
                // except 0.
                when (val rootViewEffect = value as RootTransportEffect) {
                    is ShowSnackBar -> {
                        val snackbarModel = rootViewEffect.snackbarModel
                        val coordinatorLayout = activity.binding.coordinatorLayoutRoot
                        ImageLoader2.make(coordinatorLayout, snackbarModel).show()
                    }

                    is ShowDeliverySnackBar -> {
                        // Alcohol deliveries and other deliveries are tracked as different
                        // analytics events before the snackbar appears.
                        if (rootViewEffect.isAlcohol) {
                            AnalyticsManager.track(RewardWrapper(29))
                        } else {
                            AnalyticsManager.track(TrackingEvent(7))
                        }
                        val coordinatorLayout = activity.binding.coordinatorLayoutRoot
                        // The snackbar's action is a DelayedAction that holds both the activity
                        // and this effect.
                        ImageLoader2.makeAction(
                            coordinatorLayout,
                            rootViewEffect.snackbarModel,
                            DelayedAction(28, activity, rootViewEffect),
                            duration = 0,
                            isActionSnackbar = true
                        ).show()
                    }

                    HideSnackbarEffect -> {
                        // The view is looked up in the whole window and hidden only if found, so
                        // the effect does nothing when no action snackbar is on screen.
                        if (activity.window.decorView.findViewById<View>(R.id.actionSnackbar) != null) {
                            val snackbar = activity.window.decorView.findViewById<View>(R.id.actionSnackbar)
                            snackbar.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Any object that is both an Observer and a FunctionAdapter is compared by delegate alone,
        // whatever its class.
        if (!(other is Observer<*> && other is FunctionAdapter)) return false
        return functionDelegate == other.functionDelegate
    }

    /**
     * Kind 0 maps to renderEffect and every other kind to renderMainTransportEffect, the same
     * split as onChanged. Each read makes a new bound reference, but references with the same
     * receiver and target compare equal.
     */
    override val functionDelegate: Function<*>
        get() = when (kind) {
            0 -> activity::renderEffect
            else -> activity::renderMainTransportEffect
        }
}
