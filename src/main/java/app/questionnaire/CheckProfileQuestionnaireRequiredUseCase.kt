package app.questionnaire

/** Whether the profile questionnaire must be shown after the splash (`ActionConsumer`'s step 1 calls it). */
class CheckProfileQuestionnaireRequiredUseCase
