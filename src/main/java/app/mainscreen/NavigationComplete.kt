/*
 * Main-screen action whose only data is a route id string.
 */
package app.mainscreen

data class NavigationComplete(val currentRouteId: String) : MainAction()
