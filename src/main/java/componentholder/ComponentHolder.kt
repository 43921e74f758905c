package componentholder

/** A screen that keeps its DI component for its children. */
interface ComponentHolder {
    val component: Any
}
