package quest

/**
 * Colors and dates are kept as strings, unlike the Int colors elsewhere.
 */
data class QuestTier(
  val title: String,
  val subTitle: String,
  val backgroundColor: String?,
  val textColor: String?,
  val missions: List<QuestMission>,
  val type: QuestType,
  val completedTasks: Int?,
  val completedDate: String?,
  val startingDate: String?,
)
