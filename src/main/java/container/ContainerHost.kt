package container

/** A screen that shows its inner screens in one of its views: [order] is that container's id. */
interface ContainerHost {
    val order: Int
}
