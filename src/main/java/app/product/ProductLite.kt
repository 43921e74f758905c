/*
 * Minimal product data: name, code and an optional image list.
 */
package app.product

import app.common3.Image
import java.io.Serializable

data class ProductLite(
  val name: String,
  val code: String,
  val images: List<Image>?
) : Serializable
