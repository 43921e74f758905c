package app.address.geocode

import address.Region
import regions.RegionsApiHolder
import app.settings8.AppSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class RegionRepository(
    val regionsNetworkSource: RegionsApiHolder,
    val settingsPreferencesSource: AppSettings,
    val regionsNetworkDataToRegionsMapper: RegionsMapper
) : RegionsRepository {

    /**
     * Reads the region code saved in the settings rather than asking the server; saveRegion writes
     * that code through TaskRunnable id 0.
     */
    override fun fetchRegionsOnce(): Single<String> =
            // Until a region is saved, the app's default region (Moscow) is the current one.
            Single.fromCallable { settingsPreferencesSource.currentRegionCode ?: Region.MOSCOW.code }

    override fun observeRegions(): Single<List<Region>> =
            regionsNetworkSource.regionsApi.getRegions().map { regionsNetworkDataToRegionsMapper.map(it) }

    override fun saveRegion(region: Region): Completable = regionsNetworkSource.regionsApi.postRegion(region.code)
            .andThen(observeRegions().ignoreElement())
            // stores the region code in the settings after the server accepted it (TaskRunnable's id 0)
            .andThen(Completable.fromAction { settingsPreferencesSource.currentRegionCode = region.code })
}
