package app.payment3.format

import android.content.Context
import app.payment3.StringResource
import java.util.Locale

/** The payment SDK's number and text formatting. */
object MathUtils {
    /** A whole sum with its thousands grouped by commas: 12345 is "12,345". */
    fun formatWithCommas(value: Long): String = String.format(Locale.US, "%,d", value)

    fun resolveText(resource: StringResource, context: Context): String = context.getString(resource.id, *resource.args.toTypedArray())
}
