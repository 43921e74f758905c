/*
 * Wraps an action raised by the loading view so that it travels as a paged action. Equality,
 * hashing and text all follow the wrapped action.
 */
package paging.ui

import app.events2.Action2 as PagingAction

class LoadingViewAction(
        val pagingAction: PagingAction
) : PagedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingViewAction) return false

        if (pagingAction != other.pagingAction) return false

        return true
    }

    override fun hashCode(): Int {
        return pagingAction.hashCode()
    }

    override fun toString(): String {
        return "LoadingViewAction(pagingAction=$pagingAction)"
    }
}
