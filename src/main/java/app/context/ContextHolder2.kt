/*
 * Holds an Android Context passed in at construction for later access.
 */
package app.context

import android.content.Context

class ContextHolder2(val context: Context)
