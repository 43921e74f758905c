/*
 * Turns Store objects into StoreUiModel rows for the locator list. Each row's FormModel is built
 * from the store's data, and its distance is formatted with unit strings read from resources once.
 */
package app.switchmap.order

import android.content.Context
import location.DistanceUnit
import app.store.Store
import mapper.FamilyMemberItemMapper
import ru.av.vkusomania.R
import storeview.FormModel

class StoreUiModelMapper(
    context: Context,
    private val featureMapper: FamilyMemberItemMapper
) {

    /**
     * Unit labels are read when the mapper is built, so this instance keeps them even if resources
     * later change.
     */
    private val metersUnit: String = context.getString(R.string.meters_unit)
    private val kilometersUnit: String = context.getString(R.string.kilometers_unit)

    /** The stores' rows, paired with how many filter values chose them (the filters button's count). */
    fun map(stores: List<Store>, filtersCount: Int = 0): Pair<List<StoreUiModel>, Int> =
        stores.map(::toStoreUiModel) to filtersCount

    /**
     * Rows always start unselected. workTime holds the distance: under 1 km it is whole meters, so
     * 0.5 km gives "500" plus metersUnit. Otherwise it is the kilometer value as is, so 2.5 km
     * gives "2.5" plus kilometersUnit. With no distance, workTime is null. A null active maps
     * isTerminal to false but isActive to true.
     */
    fun toStoreUiModel(store: Store) = StoreUiModel(
        location = store.coordinates,
        type = store.type,
        isSelected = false,
        storeViewUiModel = FormModel(
            title = store.type.name,
            address = store.address,
            isTerminal = store.active ?: false,
            phone = store.workTime,
            workTime = store.distance?.takeIf { it.convertTo(DistanceUnit.KILOMETERS) < 1.0 }?.let {
                "${it.convertTo(DistanceUnit.METERS).toInt()} $metersUnit"
            } ?: store.distance?.let {
                "${it.convertTo(DistanceUnit.KILOMETERS)} $kilometersUnit"
            },
            paymentMethods = null,
            features = store.features.map {
                featureMapper.map(it)
            },
            location = store.coordinates,
            region = store.region,
            shopIndex = store.shopIndex,
            isPaymentButtonsVisible = true,
            additionalInfo = store.additionalInfo,
            displayName = store.displayName ?: "",
            isPaymentAvailable = false
        ),
        requestLocation = store.userLocation,
        isActive = store.active ?: true
    )
}
