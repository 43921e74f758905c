package app.dispatch2

import delivery.mapper.WorkTimeFormatter

/**
 * Also depends on StoreNetworkDataToStoreFeatureMapper, along with the same formatter and mappers.
 */
class StoreFeatureMapper(
    private val workTimeMapper: WorkTimeFormatter,
    private val regionMapper: RegionMapper,
    private val storeTypeMapper: StoreTypeMapper,
    private val storeNetworkDataToStoreFeatureMapper: StoreNetworkDataToStoreFeatureMapper
)
