package orderlist

/** The order history host as its pages see it: [navigate] reports the screen shown (each page selection). */
interface OrderListHostActions {
    fun navigate()
}
