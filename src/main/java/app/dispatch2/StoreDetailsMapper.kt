package app.dispatch2

import delivery.mapper.WorkTimeFormatter

/**
 * Depends on the work time formatter and on the region and store type mappers.
 */
class StoreDetailsMapper(
    private val workTimeMapper: WorkTimeFormatter,
    private val regionMapper: RegionMapper,
    private val storeTypeMapper: StoreTypeMapper
)
