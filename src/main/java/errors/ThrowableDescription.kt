package errors

/** One line for a throwable: its class and message, then each cause's, as "class: message <- class: message". */
fun Throwable.describeThrowable(): String =
    generateSequence(this) { it.cause?.takeIf { cause -> cause !== it } }
        .take(8)
        .joinToString(" <- ") { it.toString() }
