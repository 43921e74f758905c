/*
 * Holds the Kotlin class reference of the responder activity.
 */
package notifications

import kotlin.reflect.KClass

class ResponderActivityHolder(val responderActivityClass: KClass<*>)
