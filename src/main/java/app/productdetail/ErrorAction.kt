/*
 * A parcelable state that carries an optional error message and prints briefly.
 */
package app.productdetail

import app.events7.ParcelableAction
import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorAction(val message: String?) : ParcelableAction() {
    override fun toString(): String = "Error(message=$message)"
}
