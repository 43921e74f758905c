package family4

/** The family screen's sections, one per toggle item: the invitations and the benefits. */
enum class ToggleSection { INVITATIONS, BENEFITS }
