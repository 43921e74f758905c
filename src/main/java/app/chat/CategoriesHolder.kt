package app.chat

import category.promo.CategoryBlocks
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * Holds the processor whose map ChatAuthTask kind 0 fills per companyId.
 */
class CategoriesHolder(
  val allCategoriesProcessor: BehaviorProcessor<HashMap<String, CategoryBlocks?>>
) {
  /** The trees kept, by condition, and each change of the map. */
  val updates: BehaviorProcessor<HashMap<String, CategoryBlocks?>> get() = allCategoriesProcessor

  /** Keeps the tree that the catalogue loaded for a condition, in place, as ChatAuthTask's kind 0 does. */
  @Suppress("UNCHECKED_CAST")
  fun save(companyId: String?, categoryBlocks: CategoryBlocks) {
    (allCategoriesProcessor.value as MutableMap<String?, CategoryBlocks>?)?.put(companyId, categoryBlocks)
  }
}
