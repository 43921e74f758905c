/*
 * Links a location view-model delegate to a fragment's UI. attach registers a permission launcher,
 * builds a dialog, stores the action processor and starts observing the delegate's effects.
 * handleEffect may launch the permission prompt or show that dialog, then maps every effect to a
 * LocationAction for the stored processor. The prompt's answer returns to onPermissionResult,
 * which updates the delegate's permission status and tracks an analytics event. attach must run
 * before any effect arrives, because handleEffect reads the lateinit launcher and dialog.
 */
package ru.av.feature.seltafen.view

import app.events2.EventHandler
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.activity.result.contract.ActivityResultContracts
import analytics.AnalyticsManager
import ru.av.feature.seltafen.presentation.LocationUiDelegateAction as LocationAction
import ru.av.feature.seltafen.presentation.LocationEffect
import ru.av.feature.seltafen.presentation.LocationViewModelDelegate
import ru.av.feature.seltafen.presentation.PermissionStatus
import dialogs.DialogDismissListener
import rewards.model.RewardWrapper
import ru.av.vkusomania.R

class LocationUiDelegateImpl(
    val locationViewModelDelegate: LocationViewModelDelegate
) : LifecycleObserver {

    lateinit var requestLocationPermission: ActivityResultLauncher<String>
    lateinit var requestLocationProviderDialog: AlertDialog
    /**
     * This stays null until attach runs; while it is null, handleEffect builds the action but
     * sends nothing.
     */
    var actionProcessor: EventHandler? = null

    fun attach(
        fragment: Fragment,
        actionProcessor: EventHandler
    ) {
        // AndroidX only allows registerForActivityResult before the fragment reaches STARTED, so
        // attach must run early, such as in onViewCreated.
        requestLocationPermission = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)
        val context: Context = fragment.requireContext()
        // The dialog is built once for each attach and reused on every RequestProvider effect; its
        // positive button is handled by LocationSettingsClickListener with this context.
        requestLocationProviderDialog = AlertDialog.Builder(context)
            .setTitle(R.string.delivery_types_need_location_dialog_title)
            .setMessage(R.string.delivery_types_need_location_dialog_message)
            .setNegativeButton(R.string.cancel, DialogDismissListener(1))
            .setPositiveButton(R.string.delivery_types_need_location_dialog_button_text, LocationSettingsClickListener(context))
            .create()
        this.actionProcessor = actionProcessor
        // viewLifecycleOwner throws if the fragment's view does not exist yet, so attach also
        // needs a created view.
        locationViewModelDelegate.effects.observe(fragment.viewLifecycleOwner, Observer { handleEffect(it) })
    }

    /** The permission prompt's answer: the delegate hears it first, then analytics (PermissionCallbackAdapter's kind 0, moved here). */
    fun onPermissionResult(granted: Boolean) {
        val status = if (granted) PermissionStatus.GRANTED else PermissionStatus.DENIED
        locationViewModelDelegate.updatePermissionStatus(status)
        // The analytics event carries the raw granted flag, not the mapped status.
        AnalyticsManager.track(RewardWrapper(granted, 21))
    }

    /** Shows what the location delegate asks for (the permission prompt, the location settings dialog) and hands the outcome on as a [LocationAction]. */
    fun handleEffect(locationEffect: LocationEffect) {
        val delegate = this
        val action = when (locationEffect) {
            is LocationEffect.RequestPermission -> {
                // The answer arrives later in onPermissionResult, through the launcher registered
                // in attach.
                delegate.requestLocationPermission.launch("android.permission.ACCESS_FINE_LOCATION")
                // The prompt and dialog cases report Requested at once with the effect's data,
                // before the user has answered.
                LocationAction.Requested(locationEffect.data)
            }
            is LocationEffect.RequestProvider -> {
                delegate.requestLocationProviderDialog.show()
                LocationAction.Requested(locationEffect.data)
            }
            is LocationEffect.LocationReceived -> LocationAction.Received(locationEffect.data)
            LocationEffect.PermissionDenied -> LocationAction.PermissionDenied
            is LocationEffect.RequestLocation -> LocationAction.Requested(locationEffect.data)
            LocationEffect.ProviderDisabled -> LocationAction.ProviderDisabled
        }
        // The ?. drops the action when no processor has been attached.
        delegate.actionProcessor?.handle(action)
    }
}
