/*
 * Watches a fragment's lifecycle. On its destruction, the observer removes itself and sends
 * ApplyStoreVisibilityChanged(false) through the map fragment's actionProcessor, which must
 * already be initialized.
 */
package ru.av.feature.deliverytypes.screens.taltarix.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import address.selection2.ApplyStoreVisibilityChanged

class FragmentDestroyObserver(
    val fragment: Fragment,
    val mapFragment: DeliveryTypesMapFragment
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // Removing itself first means the event is sent only once per registration.
        fragment.lifecycle.removeObserver(this)
        mapFragment.actionProcessor.handle(ApplyStoreVisibilityChanged(false))
    }
}
