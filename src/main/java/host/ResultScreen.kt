package host

/** A host that lays content over the bottom of a product list: the list keeps [bottom] pixels free below its last row. */
interface ResultScreen {
    val bottom: Int
}
