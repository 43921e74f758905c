/*
 * Serializable pair of a BaseWidget list and an isAuthorized flag.
 */
package app.home.widget

import java.io.Serializable

data class HomeFeedData(val widgets: List<BaseWidget>, val isAuthorized: Boolean) : Serializable
