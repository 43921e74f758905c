/*
 * Holds a tier's title, subtitle, type and missions, with optional string colors, completed-task
 * count and dates.
 */
package quest

import app.loyalty3.EcomLoyaltyMission

data class QuestTier(
  val title: String,
  val subTitle: String,
  val backgroundColor: String?,
  val textColor: String?,
  val missions: List<EcomLoyaltyMission>,
  val type: QuestType,
  val completedTasks: Int?,
  val completedDate: String?,
  val startingDate: String?,
)
