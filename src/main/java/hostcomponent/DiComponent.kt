package hostcomponent

/** A screen's graph of dependencies, as the screen's fragment holds it. */
interface DiComponent
