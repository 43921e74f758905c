package mapping

import app.events2.Action2
import app.productlist.ProductListNoOpEffect
import app.productlist.PagingAction
import app.productlist.ProductAction
import paging.ui.PagedAction

/** Turns a product list's child actions into its presenter's actions. */
object ActionMapper {
    /** A product card's action. */
    val PRODUCT_ITEM: (Action2) -> Action2? = { ProductAction(it) }

    /** The paging rows' actions (the next page, a retry of a page). */
    val PAGED_LIST: (Action2) -> Action2? = { (it as? PagedAction)?.let(::PagingAction) }

    /** The empty or error stub's button: load again. */
    val EMPTY_STUB: (Action2) -> Action2? = { ProductListNoOpEffect.retry }
}
