package app.events8

import app.events2.Action2

/**
 * What the questionnaire screen hands to its view model: answers picked or edited, exits.
 */
abstract class ProfileQuestionnaireViewEvent : Action2
