package app.profile.model2

/** How a questionnaire answer is entered: a date, an email, one of the options or free text. */
enum class InputType {
    DATE,
    EMAIL,
    OPTION,
    TEXT,
}
