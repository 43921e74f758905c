package app.queue.operation

/** What a back stack entry did: the name is written into the fragment manager's back stack record. */
enum class NavigationAction { ADD, REPLACE, SHOW, BOTTOM_SHEET, DIALOG }
