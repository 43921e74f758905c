package app.dispatch2

import delivery.mapper.WorkTimeFormatter

/**
 * Depends on the same formatter and mappers as StoreDetailsMapper.
 */
class StoreMapper(
    private val workTimeMapper: WorkTimeFormatter,
    private val regionMapper: RegionMapper,
    private val storeTypeMapper: StoreTypeMapper
)
