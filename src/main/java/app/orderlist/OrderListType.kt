package app.orderlist

/** Which orders a history page asks the server for (its `type`): all of them, the online ones, those bought in a shop. */
enum class OrderListType { ALL, ONLINE, OFFLINE }
