package app.address.geocode

import address.Region
import regions.RegionsApiHolder
import app.settings8.AppSettings

class RegionRepository(
    val regionsNetworkSource: RegionsApiHolder,
    val settingsPreferencesSource: AppSettings,
    val regionsNetworkDataToRegionsMapper: RegionsMapper
) : RegionsRepository {

    /**
     * Reads the region code saved in the settings rather than asking the server; saveRegion writes
     * that code through TaskRunnable id 0.
     */
    override fun fetchRegionsOnce(): oh.a_2 =
            oh.a_2({ settingsPreferencesSource.currentRegionCode }, 2)

    override fun observeRegions(): oh.g_2 =
            oh.g_2(regionsNetworkSource.regionsApi.fetchRegions(), { regionsNetworkDataToRegionsMapper.map(it) }, 1)

    override fun saveRegion(region: Region): jh.a_2 = regionsNetworkSource.regionsApi.setRegion(region.code)
            .d(observeRegions().f())
            // stores the region code in the settings after the server accepted it
            .d(jh.c_2(TaskRunnable(0, this, region), 2))
}
