package app.errors

import kotlinx.parcelize.Parcelize

@Parcelize
object EmptyState : BaseState() {

    /**
     * The single instance always gives the same key.
     */
    override fun diffKey(): Any = EmptyState::class.java.simpleName
}
