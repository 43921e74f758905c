package app.chat

import category.promo.CategoryBlocks
import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

/**
 * Holds the processor whose map ChatAuthTask kind 0 fills per companyId.
 */
class CategoriesHolder(
  val allCategoriesProcessor: Processor<HashMap<String, CategoryBlocks?>>
)
