package listsettings

/** The rows of a settings list, in the order of their holders in the merged adapter. */
enum class ListItemViewType { HEADER, SWITCH, RADIO, TAKE_MY_SELF, LOADING }
