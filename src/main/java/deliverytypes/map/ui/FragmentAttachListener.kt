/*
 * Watches fragments attaching to a FragmentManager. For one whose tag equals ApplyStoreFragment's
 * simple name, it reports ApplyStoreVisibilityChanged(true) and attaches a
 * FragmentDestroyObserver, built from that fragment and the map fragment, to its lifecycle. Any
 * other fragment is ignored.
 */
package deliverytypes.map.ui

import address.selection2.ApplyStoreVisibilityChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import ru.av.feature.deliverytypes.screens.applystore.view.ApplyStoreFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.FragmentDestroyObserver

class FragmentAttachListener(
    private val fragment: DeliveryTypesMapFragment
) : FragmentOnAttachListener {
    override fun onAttachFragment(fm: FragmentManager, f: Fragment) {
        if (f.tag == ApplyStoreFragment::class.simpleName) {
            fragment.actionProcessor.handle(ApplyStoreVisibilityChanged(true))
            f.lifecycle.addObserver(FragmentDestroyObserver(f, fragment))
        }
    }
}
