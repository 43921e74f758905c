/*
 * Holds a required description plus optional image, tag and colors.
 */
package quest

import app.common3.Tag

data class Present(
  val image: String?,
  val description: String,
  val tag: Tag?,
  val backgroundColor: Int?,
  val progressColor: Int?
)
