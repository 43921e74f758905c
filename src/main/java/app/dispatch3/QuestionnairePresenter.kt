package app.dispatch3

import android.os.Parcelable

/**
 * The saved screen state of the order options; each state writes itself to a parcel.
 */
abstract class QuestionnairePresenter : Parcelable
