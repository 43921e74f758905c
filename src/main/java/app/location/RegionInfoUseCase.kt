package app.location

import address.Region
import app.address.geocode.RegionRepository
import app.address.geocode.RegionsRepository
import reactive.operators.CompletableChain

class RegionInfoUseCase(
    val regionsRepository: RegionsRepository
) {
    /**
     * Throws ClassCastException unless regionsRepository is a RegionRepository.
     */
    fun getRegionDetails(region: Region): CompletableChain = (regionsRepository as RegionRepository).saveRegion(region)
}
