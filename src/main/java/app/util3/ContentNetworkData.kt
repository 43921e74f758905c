package app.util3

/** The listener of an outbound stream. */
interface ContentNetworkData
