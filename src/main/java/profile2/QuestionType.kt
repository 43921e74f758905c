package profile2

/**
 * What a question of the profile questionnaire asks for.
 */
enum class QuestionType {
    NONE,
    FIRST_NAME,
    MIDDLE_NAME,
    SEX,
    DATE_OF_BIRTH,
    EMAIL
}
