/*
 * Formats a validity period for display: start and end joined by a dash, the start alone, or the
 * end alone through a string resource; a period with no dates gives null.
 */
package product.validity

import android.content.Context
import app.content.Validity
import app.ui.text.StyledTextBuilder
import java.text.DateFormat
import ru.av.vkusomania.R

/**
 * A validity period as its text (profile4.ResourceMapper's formatValidityPeriod, moved here for the
 * screens that need only it).
 */
class ProductValidityMapper(private val context: Context, private val dateFormat: DateFormat) {

    fun formatValidityPeriod(source: Validity): String? {
        val fromDate = source.from
        val toDate = source.to
        return when {
            // The start date is checked first: both dates give "start — end", and a start alone
            // gives just its date.
            fromDate != null -> {
                StyledTextBuilder().apply {
                    append(dateFormat.format(fromDate))
                    if (toDate != null) {
                        append(" — ")
                        append(dateFormat.format(toDate))
                    }
                }.toString()
            }
            // Only an end date uses the resource's wording around it.
            toDate != null -> context.resources.getString(
                R.string.validity_to_text,
                dateFormat.format(toDate)
            )
            else -> null
        }
    }
}
