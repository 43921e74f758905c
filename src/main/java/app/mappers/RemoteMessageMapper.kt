package app.mappers

/** The push handler's mapper of a message to its notification data (the handler maps the keys itself). */
class RemoteMessageMapper
