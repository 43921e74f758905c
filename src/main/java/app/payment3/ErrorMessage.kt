/*
 * Wraps an error message string in an AppUtils subclass with no members.
 */
package app.payment3

import app.util3.AppUtils

class ErrorMessage(val message: String) : AppUtils() {
}
