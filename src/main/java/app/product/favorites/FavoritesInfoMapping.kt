package app.product.favorites

import app.product.FavoritesInfo
import eh.i_2

class FavoritesInfoMapping(val repository: ProductFavoritesRepository, val kind: Int) : i_2<Any, Any> {
  
  override fun apply(t: Any): Any {
    // Input that is not FavoritesInfo throws ClassCastException.
    return mapFavoritesInfo(t as FavoritesInfo)
  }
  
  fun mapFavoritesInfo(it: FavoritesInfo): jh.c_2 {
    return repository.updateFavorites(it)
  }
}
