package app.model

/** One collected record of a report. */
class Record
