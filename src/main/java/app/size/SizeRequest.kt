package app.size

/** The size that a sandbox check is asked about; the checks of this app do not read it. */
class Size2
