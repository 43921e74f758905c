/*
 * Holds a partner's header and image, with an optional link.
 */
package quest

data class QuestPartner(
  val header: String,
  val image: String,
  val link: String?,
)
