/*
 * Holds an Android Context in one public read-only property.
 */
package app.cart.ui2

import android.content.Context

class CartContextHolder(val context: Context)
