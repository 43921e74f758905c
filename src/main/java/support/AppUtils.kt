package support

/** The payment SDK's helpers for its models' toString. */
object AppUtils {
    /** Ends a data class's toString with its last (boolean) field and the closing parenthesis. */
    @JvmStatic
    fun closeWithBoolean(builder: StringBuilder, value: Boolean): String =
        builder.append(value).append(')').toString()
}
