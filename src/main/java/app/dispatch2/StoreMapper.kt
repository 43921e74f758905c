/*
 * Exposes a work-time formatter, a region mapper and a store-type mapper as public properties.
 */
package app.dispatch2

import delivery.mapper.WorkTimeFormatter

class StoreMapper(
    val workTimeMapper: WorkTimeFormatter,
    val regionMapper: RegionMapper,
    val storeTypeMapper: StoreTypeMapper
)
