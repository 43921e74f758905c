package loyalty

import ru.av.vkusomania.R

/** A mission's state and how its tag shows it; UNKNOWN shows no tag. */
enum class ActionKind(val colorRes: Int, val textRes: Int?, val iconRes: Int?, val textColor: Int, val tint: Int?) {
    UNKNOWN(R.color.grey_50, null, null, R.color.grey_90, null),
    LOCKED(R.color.mission_locked, R.string.quest_mission_status_locked, null, R.color.grey_90, null),
    COMPLETED(R.color.mission_completed, R.string.quest_mission_status_completed, null, R.color.grey_90, null),
    UNCOMPLETED(R.color.mission_uncompleted, R.string.quest_mission_status_uncompleted, null, R.color.grey_90, null),
}
