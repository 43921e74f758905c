/*
 * Routes a dialog button click to one of three reactions chosen by the integer actionType given at
 * construction, casting the untyped target to whatever that branch needs. Type 0 asks the map
 * fragment for fine location permission, type 1 opens the system location settings screen, and any
 * other value reports a cancel to the onboarding view model and then cancels the dialog.
 */
package app.addressmap.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import navigation.LaunchCallbacks
import onboarding2.OnboardingAction
import ru.av.feature.address.map.screens.map.view.AddressMapFragment
import ru.av.feature.onboarding.screens.onboarding.view.OnboardingFragment
import helpers.NavigationHelper

class DialogClickListener : DialogInterface.OnClickListener {
    val target: Any? // AddressMapFragment, Context or OnboardingFragment, depending on actionType
    val actionType: Int

    constructor(target: Any?, actionType: Int) {
        this.target = target
        this.actionType = actionType
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            // The cast fails with an exception if target is not an AddressMapFragment; 456 is the
            // request code the fragment receives back with the permission result.
            REQUEST_PERMISSION -> {
                (target as AddressMapFragment).requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    456
                )
            }

            OPEN_LOCATION_SETTINGS -> {
                NavigationHelper.startActivitySafely(
                    target as Context,
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    LaunchCallbacks.DEFAULT
                )
            }

            else -> {
                (target as OnboardingFragment).viewModel.handle(OnboardingAction.DIALOG_CANCEL)
                // Only this branch touches the dialog itself; the permission and settings branches
                // leave it alone.
                dialog.cancel()
            }
        }
    }

    companion object {
        private const val REQUEST_PERMISSION = 0
        private const val OPEN_LOCATION_SETTINGS = 1
    }
}
