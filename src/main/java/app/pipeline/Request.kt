package app.pipeline

/** A request that an outcome factory resolves. */
open class Request
