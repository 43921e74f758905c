package app.security

/**
 * The trusted hosts' repository, as the graph hands it on; its holders call no member of it.
 */
interface SecurityRepository
