package ru.av.feature.seltafen.view

import app.events2.ActionProcessor
import actions.MappedActionProcessor
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import app.observers2.StateObserver
import contracts.RequestContract
import app.addressmap.ui.DialogClickListener
import dialogs.DialogDismissListener
import locationmodel.LocationViewModelDelegate
import seltafen.permission.PermissionCallbackAdapter
import ru.av.vkusomania.R

class LocationUiDelegateImpl(
    private val locationViewModelDelegate: LocationViewModelDelegate
) : LifecycleObserver {

    lateinit var locationPermissionLauncher: ActivityResultLauncher<String>
    lateinit var dialog: AlertDialog
    lateinit var actionHandler: ActionProcessor

    fun bindLocationUi(
        fragment: Fragment,
        actionHandler: MappedActionProcessor
    ) {
        // AndroidX only allows registerForActivityResult before the fragment reaches STARTED, so
        // bindLocationUi must run early, such as in onViewCreated.
        locationPermissionLauncher = fragment.registerForActivityResult(RequestContract(0), PermissionCallbackAdapter(this, 0))
        val context: Context = fragment.requireContext()
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.delivery_types_need_location_dialog_title)
            .setMessage(R.string.delivery_types_need_location_dialog_message)
            .setNegativeButton(R.string.cancel, DialogDismissListener(1))
            .setPositiveButton(R.string.delivery_types_need_location_dialog_button_text, DialogClickListener(context, 1))
            .create()
        // The handler is stored before effects are observed, so effect handling sees it set.
        this.actionHandler = actionHandler
        // viewLifecycleOwner throws if there is no fragment view yet, so the fragment's view must
        // already exist when this is called.
        locationViewModelDelegate.effects.observe(fragment.viewLifecycleOwner, StateObserver(this, 16))
    }
}
