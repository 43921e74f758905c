package deliverytypes.map.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.Fragment
import appdependencies.AppComponent
import app.contract.AppComponentProvider
import app.db.DefaultValues
import app.navigation2.requireNavigationController
import androidx.core.content.ContextCompat
import mapcomponent.DeliveryTypesMapComponentImpl
import app.screen.args.DeliveryTypesMapScreenArguments
import java.util.Locale
import java.util.NoSuchElementException
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.R
import temporal.query.DateTimeQuery

/**
 * Kind 0 builds the map's graph. Any other kind renders the location pin to a bitmap, or
 * returns null if the drawable is missing.
 */
class DeliveryTypesMapLazyProvider(
    private val fragment: DeliveryTypesMapFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val arguments = fragment.args as DeliveryTypesMapScreenArguments
                // With requireType false and no matching ancestor, the app component comes back
                // unchecked: it serves the core and the shared dependencies.
                val coreDependencies = findDependencies(
                    fragment,
                    AppComponent::class.java,
                    false
                ) as AppComponent
                // The delivery types host, when the map is opened inside it; the map's graph
                // needs nothing of its own from it.
                val deliveryTypesComponent = (findDependencies(
                    fragment,
                    DeliveryTypesHostFragment::class.java,
                    false
                ) as? DeliveryTypesHostFragment)?.component
                val navigationController = fragment.requireNavigationController(true)
                return DeliveryTypesMapComponentImpl(
                    DateTimeQuery(18),
                    DefaultValues(),
                    coreDependencies,
                    deliveryTypesComponent,
                    fragment,
                    arguments,
                    navigationController,
                )
            }

            else -> {
                val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_location_pin)
                if (drawable != null) {
                    // mutate() keeps this drawable's changes from reaching other users of the same
                    // resource.
                    val locationIcon = drawable.mutate()
                    // Sized from the intrinsic dimensions. createBitmap throws if either is zero
                    // or negative, as with drawables that have no intrinsic size.
                    val bitmap = Bitmap.createBitmap(
                        locationIcon.intrinsicWidth,
                        locationIcon.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    locationIcon.setBounds(0, 0, canvas.width, canvas.height)
                    locationIcon.draw(canvas)
                    return bitmap
                }
                return null
            }
        }
    }

    // Searches the parent fragments, then the activity, then the application component for a holder of the given type
    private fun findDependencies(fragment: Fragment, type: Class<*>, requireType: Boolean): Any {
        var current: Fragment? = fragment
        while (current != null) {
            if (type.isInstance(current)) {
                return current
            }
            current = current.parentFragment
        }
        // The activity is checked only after every parent fragment has failed to match.
        val activity = fragment.activity
        if (type.isInstance(activity)) {
            return activity!!
        }
        val provider = activity?.application as AppComponentProvider?
        val component = (provider as App?)?.appComponent()
        // Throws if there is no activity or app component, or if requireType is set and the
        // component is not of the type.
        if (component == null || (requireType && !type.isInstance(component))) {
            throw NoSuchElementException(
                String.format(
                    Locale.getDefault(),
                    "No " + type.simpleName + " was found for %s",
                    DeliveryTypesMapFragment::class.java.canonicalName
                )
            )
        }
        return component
    }
}
