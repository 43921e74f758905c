/*
 * Holds a quest widget's display data: subscription flag, texts, validity, tag, images, colors and
 * nullable progress values.
 */
package quest

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Validity

/**
 * The order field is a non-null Int, unlike the nullable progress and color values.
 */
data class QuestWidgetContent(
  val id: String,
  val subscribed: Boolean,
  val header: String,
  val textBelowHeader: String?,
  val description: String,
  val valid: Validity?,
  val tag: Tag?,
  val image: String?,
  val optimizedImage: OptimizedImage?,
  val textColor: Int?,
  val backgroundColor: Int?,
  val progressColor: Int?,
  val currentProgress: Int?,
  val maxProgress: Int?,
  val order: Int
)
