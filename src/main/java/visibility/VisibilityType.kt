package visibility

/** Whom an icon's caption is for: shown to others (0), hidden for the owner (1); IconView reads the ordinal. */
enum class VisibilityType {
    FOR_OTHERS,
    FOR_OWNER,
}
