package app.tasks

/** A piece of work that a Completable runs (Completable.fromRunnable). */
interface RunnableTask : Runnable
