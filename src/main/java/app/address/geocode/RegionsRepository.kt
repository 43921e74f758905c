package app.address.geocode

import address.Region
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The regions the shop serves and the user's current one: the code saved in the settings, the list
 * from the server, and choosing a region (sent to the server, then saved).
 */
interface RegionsRepository {
    fun fetchRegionsOnce(): Single<String>
    fun observeRegions(): Single<List<Region>>
    fun saveRegion(region: Region): Completable
}
