package app.loyalty9

/** The error stub's retry button: loads the feed again. */
data object OnRefreshClick : ViewModelCallback()
