/*
 * An AppUtils event subclass carrying a single text string.
 */
package app.payment3

import app.util3.AppUtils

internal class TextMessageEvent(val text: String) : AppUtils()
