/*
 * Exposes the work-time, region and store-type mappers publicly and keeps a private
 * StoreNetworkDataToStoreFeatureMapper, with no other members.
 */
package app.dispatch2

import delivery.mapper.WorkTimeFormatter

class StoreFeatureMapper(
    val workTimeMapper: WorkTimeFormatter,
    val regionMapper: RegionMapper,
    val storeTypeMapper: StoreTypeMapper,
    private val storeNetworkDataToStoreFeatureMapper: StoreNetworkDataToStoreFeatureMapper
)
