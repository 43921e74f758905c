package app.tasks

/** A task listener that asks nothing of its implementers. */
interface TaskListener
