/*
 * Holds an unsubscribed quest's header, link, optional colors, background and optimized images,
 * and tag.
 */
package quest

import app.common3.OptimizedImage
import app.common3.Tag

data class HomeFeedUnsubscribedQuestObject(
  val header: String,
  val textColor: Int?,
  val backgroundColor: Int?,
  val backgroundImage: String?,
  val tag: Tag?,
  val link: String,
  val optimizedImage: OptimizedImage?,
)
