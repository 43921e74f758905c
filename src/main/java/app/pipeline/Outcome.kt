package app.pipeline

/** What resolving a request gives. */
interface Outcome
