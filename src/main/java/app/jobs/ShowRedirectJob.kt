package app.jobs

/** A job that shows a redirect. */
open class ShowRedirectJob
