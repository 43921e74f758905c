package app.error3

/** The same logger as Logger2. */
typealias Logger = Logger2
