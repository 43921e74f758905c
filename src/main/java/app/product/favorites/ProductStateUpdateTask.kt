/*
 * Performs one of two state updates, chosen by taskType, on an owner passed in untyped and then
 * cast to its type. Type 0 adjusts the like state and counts of one review on a stored product and
 * saves it back through the favourites repository. Any other type merges filter categories for a
 * product lookup into the filters state and emits the updated map. Each constructor argument is
 * cast to the type its branch expects, so a mismatch fails with ClassCastException.
 */
package app.product.favorites

import app.product.ProductFilterCategory
import app.product.ProductFilterValue
import app.product.query.FilterValue
import app.product.query.ProductLookup
import java.io.Serializable
import productfilters.ProductFiltersState

class ProductStateUpdateTask(val owner: Any, val productCode: Serializable, val reviewId: Any, val extra: Any?, val taskType: Int) : io.reactivex.rxjava3.functions.Action {
  
  override fun run() {
    // Only 0 selects the review branch; every other value is treated as the filter branch.
    when(taskType) {
      0 -> {
        (owner as ProductFavoritesRepository).run {
          run {
          val code = productCode as String
          val reviewId = this@ProductStateUpdateTask.reviewId as String
          val isLiked = extra as Boolean?
          
          val originalProductFull = productFullProcessor.value?.get(code)
          if (originalProductFull != null) {
            val originalReviews = originalProductFull.reviews
            val updatedReviews = originalReviews.map { review ->
              if (review.id == reviewId) {
                val originalIsLiked = review.isLiked
  
                // If the state is unchanged the review is kept as it is. Otherwise the old vote is
                // undone and the new one applied. For example, going from likes 5 and liked true
                // to disliked gives likes 4 and dislikes plus 1. Clearing a like to null only
                // lowers likes.
                if (originalIsLiked != isLiked) {
                  review.copy(
                    likes = when {
                      isLiked == true -> review.likes + 1
                      originalIsLiked == true -> review.likes - 1
                      else -> review.likes
                    },
                    dislikes = when {
                      isLiked == false -> review.dislikes + 1
                      originalIsLiked == false -> review.dislikes - 1
                      else -> review.dislikes
                    },
                    isLiked = isLiked,
                  )
                } else {
                  review
                }
              } else {
                review
              }
            }
            
            // This saves under the product's code plus condition and republishes the map.
            saveProductFull(originalProductFull.copy(reviews = updatedReviews))
          }
          }
        }
      }
      else -> {
        (owner as ProductFiltersState).run {
          run {
          val filterRequest = productCode as ProductLookup
          val productFilters = reviewId as List<ProductFilterCategory>
          val selectedFilters = extra as List<FilterValue>
          productFiltersProcessor.run {
            // If the processor has a map, it is changed in place. If not, a new map holding only
            // this request is created.
            val updatedFilters = (value?.also { filters ->
              if (filters[filterRequest] == null) {
                filters[filterRequest] = productFilters
              } else {
                // For a request that is already known, the stored categories are rebuilt, and the
                // passed categories are ignored. Each value is marked selected when its id appears
                // in selectedFilters.
                filters[filterRequest] = filters[filterRequest]?.map { category ->
                  val values = category.values.map { filter ->
                    val selected = selectedFilters.any { it.id == filter.id }
                    ProductFilterValue(
                      name = filter.name,
                      id = filter.id,
                      filterCategoryId = filter.filterCategoryId,
                      isSelected = selected,
                    )
                  }
                  ProductFilterCategory(
                    name = category.name,
                    id = category.id,
                    values = values,
                  )
                }.orEmpty()
              }
            } ?: mutableMapOf(filterRequest to productFilters))
            
            // When a map already existed, the same instance is emitted again.
            onNext(updatedFilters)
          }
          }
        }
      }
    }
  }
  
}
