package visibility

/** Whom an icon's caption is shown to; by its order, the first shows the caption. */
enum class VisibilityType {
    FOR_OTHERS,
}
