/*
 * Applies each value from an androidx.lifecycle Observer stream to the address map fragment;
 * actionType 0 treats values as address state, and any other value treats them as effects. State
 * values update the shown address only when they are AddressData. Effects request location
 * permission, show a dialog asking for location, show an address picked on the map or from a list
 * (moving the camera only for the list), show a geocoding error sheet, or start the confirm
 * button's progress.
 */
package app.addressmap.ui

import address.selection.AddressData
import address.selection.AddressGeocodingError
import address.selection.AddressGetAction
import address.selection.AddressGetFromList
import address.selection.AddressGetFromMap
import address.selection.AddressMapEffect
import address.selection.AddressParcelable
import android.Manifest
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.animation.KeyFrame
import app.map.CameraAnimation
import app.module.Effect
import app.screen.MessageScreenArguments
import bottomsheet.BottomSheetConfig
import ru.av.feature.address.map.screens.map.view.AddressMapFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

class MapStateObserver(
    val fragment: AddressMapFragment,
    val actionType: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (actionType) {
            ACTION_STATE -> {
                // Other AddressParcelable subtypes fall through without any change.
                when (val addressParcel = value as AddressParcelable) {
                    is AddressData -> {
                        fragment.showAddress(addressParcel.address)
                    }
                }
            }

            else -> when (val action = (value as Effect) as AddressMapEffect) {
                // Uses the same permission and request code as DialogClickListener type 0, so both
                // paths deliver their results under one code.
                AddressGetAction.REQUEST_LOCATION_PERMISSION -> {
                    fragment.requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        456
                    )
                }

                AddressGetAction.SHOW_LOCATION_DIALOG -> {
                    // The positive button uses DialogClickListener type 0, which repeats the
                    // permission request rather than opening the location settings screen (type
                    // 1).
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle(R.string.address_map_need_location_dialog_title)
                        .setMessage(R.string.address_map_need_location_dialog_message)
                        .setPositiveButton(
                            /* textId = */ R.string.ok,
                            /* listener = */ DialogClickListener(fragment, 0)
                        )
                        .setNegativeButton(
                            /* textId = */ R.string.cancel,
                            /* listener = */ NegativeButtonListener(0)
                        )
                        .create()
                        .show()
                }

                is AddressGetFromMap -> {
                    fragment.showAddress(action.address)
                }

                is AddressGetFromList -> {
                    fragment.showAddress(action.address)
                    // Only addresses picked from the list move the camera, at zoom 17 with the
                    // animation from a new CameraAnimation.
                    val keyFrame = KeyFrame(
                        action.address.location,
                        17.0f,
                        CameraAnimation().animation
                    )
                    fragment.mapController.moveCamera(keyFrame)
                }

                is AddressGeocodingError -> {
                    val config = BottomSheetConfig()
                    config.cancelOutside = false
                    val dialog: BaseBottomSheetDialog = BaseBottomSheetDialog.newInstance(config)
                    val args = MessageScreenArguments(
                        titleResId = R.string.address_map_geocoding_error_title,
                        descriptionResId = R.string.address_map_geocoding_error_message,
                        positiveResId = R.string.try_one_more_time,
                        iconResId = R.drawable.ic_24_info,
                        isCancelable = true
                    )
                    // Button presses inside the message are routed to the fragment's
                    // messageActionProcessor.
                    dialog.setContentFragment(
                        MessageFragment.newInstance(args, fragment.messageActionProcessor)
                    )
                    dialog.showSheet(fragment.childFragmentManager, "TAG")
                }

                AddressGetAction.SHOW_PROGRESS -> {
                    // The inProgress check keeps a repeated SHOW_PROGRESS from calling
                    // startProgress again while progress is already running.
                    fragment.binding.confirmButton.also { if (!it.inProgress) it.startProgress() }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    companion object {
        private const val ACTION_STATE = 0
    }
}
