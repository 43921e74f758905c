package family

/** The rows of the family members list, in the order of their holders in the merged adapter. */
enum class FamilyViewType { HEADER, MEMBER, LOADING }
