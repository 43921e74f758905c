package address.selection2

import app.delivery.method.DeliveryMethod
import location.Coordinates

final class StateUpdater(private val viewModel: AddressSelectionViewModel, private val location: Coordinates?, private val mode: Int) : Function1<DeliveryTypesMapFragmentState, Any> {
    override fun invoke(state: DeliveryTypesMapFragmentState): Any {
        val zoomLevel: Float?
        // Mode 0 moves the camera to the location (zoomed in for pickup); other modes return the updated state
        when (mode) {
            0 -> {
                zoomLevel  = if (state.selectedMethod == DeliveryMethod.PICKUP) 15.0f else null
                // Mode 0 comes from selectLocation, which always has a location.
                viewModel.register(MoveCamera(location!!, zoomLevel))
            }
            else -> return viewModel.selectStore(state, location)
        }
       // Mode 0 only emits a camera effect and returns Unit, so callers must not use its result as
       // a state.
       return Unit
    }

}
