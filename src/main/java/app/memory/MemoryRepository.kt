/*
 * Implements BonusServiceRepository, exposing the given ProductFiltersState as memorySource.
 */
package app.memory

import productfilters.ProductFiltersState
import bonus.BonusServiceRepository

class MemoryRepository(
    val memorySource: ProductFiltersState,
) : BonusServiceRepository
