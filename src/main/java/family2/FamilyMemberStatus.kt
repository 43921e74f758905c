package family2

/** Where a family member stands: invited and not yet answered, or in the family. */
enum class FamilyMemberStatus {
    WAITING,
    CONFIRMED;

    companion object {
        /** The status the server names; an unknown or missing one counts as waiting. */
        fun of(name: String?) = entries.firstOrNull { it.name == name } ?: WAITING
    }
}
