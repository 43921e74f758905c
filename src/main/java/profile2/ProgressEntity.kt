package profile2

/** The questionnaire's progress before a question: its step [value] of [stepsCount]. */
class ProgressEntity(
    val value: Int,
    val stepsCount: Int,
    val questionId: Long,
) : ProfileEntry()
