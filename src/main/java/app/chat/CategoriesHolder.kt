package app.chat

import category.promo.CategoryBlocks
import processors.Processor

/**
 * Holds the processor whose map ChatAuthTask kind 0 fills per companyId.
 */
class CategoriesHolder(
  val allCategoriesProcessor: Processor<HashMap<String, CategoryBlocks?>>
)
