package app.memory

import productfilters.ProductFiltersState
import bonus.BonusServiceRepository

/**
 * BonusServiceRepository built over the given memorySource.
 */
class MemoryRepository(
    private val memorySource: ProductFiltersState,
) : BonusServiceRepository
