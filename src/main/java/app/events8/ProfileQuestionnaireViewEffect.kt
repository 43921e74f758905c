package app.events8

import app.module.Effect

/**
 * A one-off effect of the questionnaire screen: a dialog or a picker to show.
 */
abstract class ProfileQuestionnaireViewEffect : Effect
