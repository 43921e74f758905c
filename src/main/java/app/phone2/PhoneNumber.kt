/*
 * Serializable, open holder of a phone string, which subclasses can extend.
 */
package app.phone2

import java.io.Serializable

open class PhoneNumber(val phone: String) : Serializable
