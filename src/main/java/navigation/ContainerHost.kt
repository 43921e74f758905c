package navigation

/** A host whose screens are shown in one fragment container (RootActivity's fragmentContainerViewRoot). */
interface ContainerHost {
    val containerId: Int
}
