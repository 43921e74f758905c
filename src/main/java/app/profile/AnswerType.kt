package app.profile

/**
 * How a questionnaire question is answered (the same kinds as the questionnaire's InputType); NONE asks for nothing.
 */
enum class AnswerType {
    NONE,
    TEXT,
    EMAIL,
    DATE,
    OPTION
}
