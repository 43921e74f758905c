/*
 * Groups the promo collection and category UI model ProcessorFactory mappers together.
 */
package promo

import mappers.ProcessorFactory

class PromoCategoryMappers(
    val promoCollectionMapper: ProcessorFactory,
    val categoryUiModelMapper: ProcessorFactory,
)
