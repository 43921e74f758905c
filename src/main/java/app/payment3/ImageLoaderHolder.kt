/*
 * Bundles a Context with an imageLoader so both travel as one value.
 */
package app.payment3

import android.content.Context
import app.registry.h_2

class ImageLoaderHolder(
    val context: Context,
    val imageLoader: h_2
)
