package formatting

import utils.parseHtml

/** A message text as it is shown: its markup and links as spans. */
fun String.formatText(): CharSequence = parseHtml(this)
