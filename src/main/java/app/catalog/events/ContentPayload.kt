package app.catalog.events

/** What a catalogue content screen shows: a category, a collection, or nothing but a status. */
sealed class ContentPayload
