package app.navigation

import app.settings3.Marker
import helpers.NavigationHelper

/** Leaves the current screen of [navController] (a sheet: closes it). */
fun navigateBack(navController: Marker) = NavigationHelper.navigateBack(navController)
