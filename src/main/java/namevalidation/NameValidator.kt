package namevalidation

/** The questionnaire's validator of name answers; the questionnaire takes it but checks no name through it yet. */
class NameValidator
