package app.common2

/** A report of collected records, as the encoders write it. */
class Report
