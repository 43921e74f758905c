package profilemodel

/** The change payload of a questionnaire row: only its answer changed, so the holder moves the check mark. */
enum class ProfileFillingPayload {
    ANSWER_CHANGED,
}
