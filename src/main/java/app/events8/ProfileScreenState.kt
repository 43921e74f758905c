package app.events8

import android.os.Parcelable

/**
 * The questionnaire screen's state: IdleState before the questions load, then QuestionnaireData.
 */
abstract class ProfileScreenState : Parcelable
