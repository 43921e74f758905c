package app.product.favorites

import app.cart.ResultMapper
import app.product.FavoritesInfo
import app.product.model.ProductFull

class ProductFavoritesRepository(
  val favoritesProcessor: xh.b_2<FavoritesInfo>,
  val productFullProcessor: xh.b_2<HashMap<String, ProductFull>>,
) {
  
  var pending = false
  
  /**
   * A null condition adds nothing to the key, giving the same key format saveProductFull writes.
   * For example, code "123" with condition "new" reads "123new".
   */
  fun observeFavorites(productCode: String, condition: String?) = eg.f_2.Q(productFullProcessor) { products ->
    products[productCode + (condition ?: "")]
  }
  
  // Stored under the product code followed by the optional condition
  fun saveProductFull(productFull: ProductFull) {
    productFullProcessor.run {
      val modifiedData = (Y() ?: hashMapOf()).apply {
        val info = productFull.info
        put(info.code + (info.condition ?: ""), productFull)
      }
      // A new HashMap instance is passed on rather than the map that was just modified.
      c(HashMap(modifiedData))
    }
  }
  
  fun updateFavorites(favoritesInfo: FavoritesInfo): jh.c_2 = jh.c_2(eh.a_2 {
    favoritesProcessor.c(favoritesInfo)
  }, 2)
  
  fun setFavorite(productCode: String, isFavorite: Boolean) = jh.a_2(
    5,
    oh.g_2(favoritesProcessor.u(FavoritesInfo.EMPTY), ResultMapper(productCode, isFavorite, 3), 1),
    FavoritesInfoMapping(this, 2),
  )
  
  /**
   * A null isLiked clears an existing like or dislike and adjusts the counts.
   */
  fun updateReviewLike(productCode: String, reviewId: String, isLiked: Boolean?): jh.c_2 =
    jh.c_2(ProductStateUpdateTask(this, productCode, reviewId, isLiked, 0), 2)
}
