/*
 * Maps string keys to favourite flags, plus a cleared flag; EMPTY has neither.
 */
package app.product

import java.io.Serializable

data class FavoritesInfo(
  val favorites: Map<String, Boolean>,
  val isCleared: Boolean
) : Serializable {

  companion object {
    @JvmField
    val EMPTY = FavoritesInfo(emptyMap(), false)
  }

}
