package app.events6

/**
 * Pull to refresh of an order list tab: reloads from the first page.
 */
object RefreshOrders : BaseAction()
