package privilege.adapter

/** The privileges list's rows; a row's view type is its ordinal. */
enum class PrivilegeViewType { PRIVILEGE, HEADER }
