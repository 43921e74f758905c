/*
 * Round-trips a DeliveryTypesMapFragmentState through an Android Parcel under Robolectric and
 * expects it to read back equal. Each field of the state and of its nested UI models must
 * therefore be written and read in the same order. The values are set away from defaults, with a
 * found place, a match type, a suggest action and address components, so a field that is skipped
 * or swapped changes the result.
 */
package ru.av.feature.deliverytypes

import address.AddressComponent
import address.AddressMatchType
import address.Region
import address.selection2.DeliveryUiModel
import address.selection2.PickupUiModel
import address.selection2.DeliveryTypesMapFragmentState
import addressmodel.SuggestActionType
import android.app.Application
import android.os.Parcel
import app.address.AddressUiModel
import app.delivery.method.DeliveryMethod
import app.delivery2.SearchLocationUiModel
import app.searchlocation.SearchLocationsViewUiModel
import location.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The delivery map keeps its state (method, search panels, chosen address) across a parcel, as on recreation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryTypesMapStateParcelTest {

    @Test
    fun stateReadsBackAsWritten() {
        val search = SearchLocationsViewUiModel(
            listOf(SearchLocationUiModel("Tverskaya 1", "Moscow", "300 m", "shop-7")), false, "Tver", null, 1, 2, null,
            true, false, true, 3,
        )
        val address = AddressUiModel(
            "7", "Tverskaya 1", "Moscow", null, Coordinates(55.76, 37.61), "RU", "Russia", null, "Moscow",
            AddressMatchType.STREET, SuggestActionType.SUBSTITUTE, "Tverskaya", null, true, null,
            listOf(AddressComponent("street", "Tverskaya")), "Moscow, Tverskaya 1",
        )
        // The delivery part reuses the search model with its text cleared, so a null search text
        // also has to survive the trip.
        val state = DeliveryTypesMapFragmentState(
            DeliveryMethod.PICKUP,
            PickupUiModel(emptyList(), search, setOf(Region.MOSCOW, Region.SAINT_PETERSBURG), null),
            DeliveryUiModel(address, search.copy(searchText = null)),
            true,
        )
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Rewinding to the start is needed before reading; otherwise CREATOR would start reading
        // at the end of the written data.
        parcel.setDataPosition(0)
        assertEquals(state, DeliveryTypesMapFragmentState.CREATOR.createFromParcel(parcel))
    }
}
