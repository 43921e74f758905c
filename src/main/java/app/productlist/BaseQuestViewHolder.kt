package app.productlist

import app.events2.Action2

/**
 * An action of a product list's view that its presenter takes: a page asked for ([PagingAction]),
 * a product card's action ([ProductAction]), a refresh or a retry ([ProductListNoOpEffect]).
 */
abstract class BaseQuestViewHolder : Action2

/** The list's refresh (pulled down) and retry (the error view's button) actions. */
object ProductListNoOpEffect {
    val refresh: BaseQuestViewHolder = object : BaseQuestViewHolder() {}
    val retry: BaseQuestViewHolder = object : BaseQuestViewHolder() {}
}
