/*
 * First-page failure state; its toString prints it under the name Error.
 */
package app.paging

data class PagingError(val error: Throwable) : LoadingState() {
    override fun toString() = "Error(error=$error)"
}
