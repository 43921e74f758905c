package app.ui.model

import android.os.Parcelable

/** The action element at the end of a header: a button, a counter, an icon, a label or a text. */
abstract class ActionUiModel : Parcelable
