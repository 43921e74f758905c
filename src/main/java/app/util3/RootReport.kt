package app.util3

/** The root check report's mark: `[x] ` for a signal found, `[ ] ` for none. */
fun statusPrefix(found: Boolean): String = if (found) "[x] " else "[ ] "

/** Adds [line] to the report. */
fun appendReportLine(line: String, report: StringBuilder) {
    report.appendLine(line)
}

/** Adds whether the [kind] named [name] was found. */
fun appendCheckResult(report: StringBuilder, found: Boolean, name: String, kind: String) =
    appendReportLine(statusPrefix(found) + if (found) "$name $kind found;" else "$name $kind not found;", report)
