package app.model

/** The records of a report. */
class RecordList
