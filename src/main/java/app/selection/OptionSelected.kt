/*
 * Action2 event naming the chosen option by integer id, with an optional Parcelable payload.
 */
package app.selection

import android.os.Parcelable
import app.events2.Action2

data class OptionSelected(
    val optionId: Int,
    val payload: Parcelable?,
) : Action2
