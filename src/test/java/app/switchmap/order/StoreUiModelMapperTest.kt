/*
 * Maps a Store through StoreUiModelMapper and checks the card's distance text and feature labels
 * against the app's string resources.
 */
package app.switchmap.order

import address.Region
import app.store.DeliveryType
import app.store.Store
import app.store.StoreFeature
import app.store.StoreType
import location.Coordinates
import location.Distance
import mapper.FamilyMemberItemMapper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R

@RunWith(RobolectricTestRunner::class)
class StoreUiModelMapperTest {
    @get:Rule val appReset = AppReset()

    /**
     * Only the distance varies, and the store has a single feature, CAFETERIA.
     */
    private fun store(meters: Double) = Store("A", "Lenina 1", true, Coordinates(55.7, 37.6), "8-22", Distance(meters),
        StoreType(DeliveryType.SUPERMARKET, "Supermarket"), listOf(StoreFeature.CAFETERIA), Region.MOSCOW,
        false, "42", null, null, "Shop 42")

    @Test
    fun storeCardShowsMetersUnderAKilometreAndItsFeatures() {
        val context = RuntimeEnvironment.getApplication()
        val mapper = StoreUiModelMapper(context, FamilyMemberItemMapper(context))
        val near = mapper.toStoreUiModel(store(350.2)).storeViewUiModel
        // 350.2 m reads as 351, so metres round up, and the distance text comes out in workTime.
        assertEquals("351 ${context.getString(R.string.meters_unit)}", near.workTime)
        // 2500 m is shown in kilometres with one decimal, as 2.5.
        assertEquals("2.5 ${context.getString(R.string.kilometers_unit)}", mapper.toStoreUiModel(store(2500.0)).storeViewUiModel.workTime)
        // The one CAFETERIA feature becomes one label from its string resource.
        assertEquals(listOf(context.getString(R.string.store_feature_cafeteria)), near.features!!.map { (it as store.StoreFeatureUiModel).label })
    }
}
