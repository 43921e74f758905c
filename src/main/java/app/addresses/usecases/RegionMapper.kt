package app.addresses.usecases

import address.Region
import completables.ActionCompletable
import completables.CompletableOperator
import io.reactivex.rxjava3.functions.Function as Mapper
import regions.RegionsRepositoryImpl
import app.address.geocode.TaskRunnable
import concurrent.zip.MappedSingle
import toggles.FeatureToggleRepositoryImpl
import app.featuretoggles.data.FeatureTogglesMapper

/**
 * Mode 0 refreshes feature toggles for the region. Other modes run the region task and then emit
 * the same region.
 */
class RegionMapper(private val owner: UseCaseDependencies, private val mode: Int) : Mapper<Region, Any> {

    override fun apply(region: Region): Any {
        return when (mode) {
            0 -> {
                // Throws ClassCastException for any other FeatureToggleRepository.
                val toggleRepository = owner.featureToggleRepository as FeatureToggleRepositoryImpl
                val toggles = MappedSingle(
                    toggleRepository.remoteSource.api.getToggles(region.id),
                    FeatureTogglesMapper(toggleRepository, 0),
                    1
                )
                // onErrorComplete makes a failed toggle fetch complete instead of failing.
                CompletableOperator(5, toggles, FeatureTogglesMapper(toggleRepository, 1))
                    .onErrorComplete()
            }
            else -> {
                val regionsRepository = owner.regionsRepository as RegionsRepositoryImpl
                // toSingleDefault emits the input region once the action completes.
                ActionCompletable(TaskRunnable(0, regionsRepository, region), 2)
                    .toSingleDefault(region)
            }
        }
    }
}
