package app.queue.operation

data class QueuedOperation(
    val operation: NavigationAction,
    val id: String
) {

    companion object {
        /** The names of the operations, as a regex alternation. */
        val OPERATION_PATTERN =
            NavigationAction.values().joinToString(
                separator = "|"
            ) {
                it.name
            }
    }

    /**
     * Renders the enum name with the id in parentheses, for example NAME(42).
     */
    override fun toString(): String {
        return "${operation.name}($id)"
    }
}
