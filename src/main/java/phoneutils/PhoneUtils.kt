package phoneutils

/** A phone as the server takes it: its digits, a national leading 8 as the country's 7. */
fun String.normalizePhone(): String {
    val digits = filter(Char::isDigit)
    return if (digits.length == 11 && digits.startsWith("8")) "7" + digits.drop(1) else digits
}
