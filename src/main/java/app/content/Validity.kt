/*
 * Serializable validity range in which either the from or the to date may be null.
 */
package app.content

import java.io.Serializable
import java.util.Date

data class Validity(
    val from: Date?,
    val to: Date?,
): Serializable
