package app.flow

/** A source format, known by its number. */
class SourceFlow(val format: Int)
