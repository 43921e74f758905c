package app.ui.text

import android.text.Spanned
import helpers.NavigationHelper

/** This text's HTML as styled text (a collection's title and description come as HTML). */
fun String.toSpannedText(): Spanned = NavigationHelper.toSpanned(this)
