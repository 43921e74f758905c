package hostcomponent

/** A fragment that holds its screen's graph; the screens inside it find their dependencies there. */
interface DiComponentHolder {
    val component: DiComponent
}
