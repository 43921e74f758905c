/*
 * Holds an Android Context in a single read-only property.
 */
package app.payment3

import android.content.Context

internal class ContextHolder3(val context: Context)
