/*
 * Singleton parcelable empty state whose diff key is its class's simple name.
 */
package app.errors

import kotlinx.parcelize.Parcelize

@Parcelize
object EmptyState : BaseState() {

    override val diffKey: Any get() = EmptyState::class.java.simpleName
}
