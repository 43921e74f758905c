package repository

/**
 * The product memory source's type, as the graph hands it on; its callers call no member of it.
 */
interface ProductMemorySourceInterface
