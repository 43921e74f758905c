package ru.av.feature.seltafen.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import helpers.NavigationHelper
import navigation.LaunchCallbacks

/** Opens the device's location settings from a dialog's button (DialogClickListener's kind 1, moved here). */
class LocationSettingsClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        NavigationHelper.startActivitySafely(
            context,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            LaunchCallbacks.DEFAULT
        )
    }
}
