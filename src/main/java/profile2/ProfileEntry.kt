package profile2

/**
 * An entry of the profile questionnaire: a question or an answer.
 */
abstract class ProfileEntry
