package app.addressmap.ui

import android.Manifest
import android.content.DialogInterface
import ru.av.feature.address.map.screens.map.view.AddressMapFragment

/** The address map's location dialog's OK: asks for the location permission again (DialogClickListener's kind 0, moved here). */
class RequestPermissionClickListener(private val fragment: AddressMapFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // This uses the same request code 456 as the permission request in MapStateObserver.
        fragment.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            456
        )
    }
}
