/*
 * Keeps favourites and full product details in behavior processors, so subscribers get the latest
 * value and then later updates. Product details live in one map keyed by code plus optional
 * condition, and each save republishes a copy of that map. Favourite and review changes are
 * returned as Completables that do their work on subscription.
 */
package app.product.favorites

import app.product.ProductShort
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import app.product.FavoritesInfo
import app.product.model.ProductFull

class ProductFavoritesRepository(
  val favoritesProcessor: BehaviorProcessor<FavoritesInfo>,
  val productFullProcessor: BehaviorProcessor<HashMap<String, ProductFull>>,
) {

  /** The favourite products last loaded from the server (`ProductRepository.getFavorites`). */
  val favorites: BehaviorProcessor<List<ProductShort>> = BehaviorProcessor.create()
  
  var pending = false
  
  /**
   * Emits on every map update but skips maps without this key. For example, code "A1" with
   * condition "new" is looked up as "A1new", and with a null condition as "A1".
   */
  fun observeFavorites(productCode: String, condition: String?): Flowable<ProductFull> = productFullProcessor.concatMapIterable { products ->
    listOfNotNull(products[productCode + (condition ?: "")])
  }
  
  // Stored under the product code followed by the optional condition
  fun saveProductFull(productFull: ProductFull) {
    // put changes the map that is currently held as the value, and a new HashMap copy is emitted
    // afterwards.
    productFullProcessor.run {
      val modifiedData = (value ?: hashMapOf()).apply {
        put(productFull.code + (productFull.condition ?: ""), productFull)
      }
      onNext(HashMap(modifiedData))
    }
  }
  
  fun updateFavorites(favoritesInfo: FavoritesInfo): Completable = Completable.fromAction {
    favoritesProcessor.onNext(favoritesInfo)
  }
  
  /**
   * Takes the current FavoritesInfo or waits for one; EMPTY is used only if the processor
   * completes with nothing. The pair overwrites any earlier entry for this code.
   */
  fun setFavorite(productCode: String, isFavorite: Boolean): Completable =
    favoritesProcessor.first(FavoritesInfo.EMPTY)
      .map { it.copy(favorites = it.favorites + (productCode to isFavorite)) }
      .flatMapCompletable { FavoritesInfoMapping(this, 2).mapFavoritesInfo(it) }
  
  /**
   * The task runs only when the Completable is subscribed.
   */
  fun updateReviewLike(productCode: String, reviewId: String, isLiked: Boolean?): Completable =
    Completable.fromAction(ProductStateUpdateTask(this, productCode, reviewId, isLiked, 0))
}
