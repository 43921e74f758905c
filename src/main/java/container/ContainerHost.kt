package container

/** A screen that shows its inner screens in one of its views with a router of its own: `getOrder` is that container's id, `getNextStep` the router. */
typealias ContainerHost = app.navigation2.ChainActionWithExit
