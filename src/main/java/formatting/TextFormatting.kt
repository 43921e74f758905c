package formatting

import utils.parseHtml

/** A message text as it is shown: its markup and links as spans. */
fun String.formatText(): CharSequence = parseHtml(this)

/** An amount as it is shown: grouped thousands, at most two decimals, none when whole (1 234,5). */
fun Double.toAmountString(): String = java.text.DecimalFormat("#,##0.##").format(this)
