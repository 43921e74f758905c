package app.queue.operation

data class QueuedOperation(
    private val operation: NavigationAction,
    val id: String
) {

    companion object {
        private val operationNames =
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
