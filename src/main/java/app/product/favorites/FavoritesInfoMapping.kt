/*
 * An RxJava function that casts its input to FavoritesInfo and returns the Completable that
 * publishes it through the repository.
 */
package app.product.favorites

import app.product.FavoritesInfo
import io.reactivex.rxjava3.functions.Function

class FavoritesInfoMapping(val repository: ProductFavoritesRepository, val kind: Int) : Function<Any, Any> {
  
  override fun apply(t: Any): Any {
    return mapFavoritesInfo(t as FavoritesInfo)
  }
  
  fun mapFavoritesInfo(it: FavoritesInfo): io.reactivex.rxjava3.core.Completable {
    return repository.updateFavorites(it)
  }
}
