package questionnairemodel

/** The questionnaire's dialogs: leaving it, and a failed sending of the answers. */
enum class DialogType {
    EXIT_CONFIRMATION,
    ERROR,
}
