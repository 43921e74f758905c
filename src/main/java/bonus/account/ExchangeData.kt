/*
 * Serializable exchange settings: an optional description plus course, minimum and step integers.
 */
package bonus.account

import java.io.Serializable

data class ExchangeData(val description: String?, val course: Int, val min: Int, val step: Int) : Serializable
