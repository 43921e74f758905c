/*
 * Holds nullable current and maximum counts for presents and missions.
 */
package quest

data class QuestCompletionScore(
  val currentPresentsCount: Int?,
  val maxPresentsCount: Int?,
  val currentMissionsCount: Int?,
  val maxMissionsCount: Int?
)
