/*
 * An RxJava Function over a Region whose result depends on mode. Mode 0 fetches the region's
 * feature toggles and passes them through FeatureTogglesMapper mode 1 as a Completable. Any other
 * mode returns a Single that stores the region's code in preferences and then emits the region.
 * The result's type, Completable or Single, therefore follows the mode.
 */
package app.addresses.usecases

import address.Region
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import app.address.geocode.RegionRepository as RegionsRepositoryImpl
import concurrent.zip.MappedSingle
import app.featuretoggles.data.FeatureToggleRepository as FeatureToggleRepositoryImpl
import app.featuretoggles.data.FeatureTogglesMapper

class RegionMapper(private val owner: UseCaseDependencies, private val mode: Int) : Function<Region, Any> {

    override fun apply(region: Region): Any {
        return when (mode) {
            0 -> {
                val toggleRepository = owner.featureToggleRepository as FeatureToggleRepositoryImpl
                val toggles = MappedSingle(
                    toggleRepository.networkSource.settingsApi.getFeatureToggles(region.id),
                    FeatureTogglesMapper(toggleRepository, 0),
                    1
                )
                // onErrorComplete turns a failed toggle fetch or apply into completion, so toggle
                // errors never reach the subscriber.
                toggles.flatMapCompletable { FeatureTogglesMapper(toggleRepository, 1).apply(it) as Completable }
                    .onErrorComplete()
            }
            else -> {
                val regionsRepository = owner.regionsRepository as RegionsRepositoryImpl
                // The code is written only when the Single is subscribed, not when apply runs.
                Completable.fromAction { regionsRepository.settingsPreferencesSource.currentRegionCode = region.code }
                    .toSingleDefault(region)
            }
        }
    }

    companion object {
        /** The saved region's code as its [Region] (ScreenLoadFunction's start-up step); a code no region has is the app's default region, Moscow. */
        @JvmField
        val DEFAULT = Function<String, Region> { code -> Region.values().firstOrNull { it.code == code } ?: Region.MOSCOW }
    }
}
