/*
 * getRegionDetails saves the given region through the repository, which must be a
 * RegionRepository, and returns that save as a Completable.
 */
package app.location

import address.Region
import app.address.geocode.RegionRepository
import app.address.geocode.RegionsRepository
import io.reactivex.rxjava3.core.Completable

class RegionInfoUseCase(
    val regionsRepository: RegionsRepository
) {
    fun getRegionDetails(region: Region): Completable = (regionsRepository as RegionRepository).saveRegion(region)
}
