package app.util4

import app.navigation2.AppRouter
import app.navigation2.DropChain

/** Back to the router's first screen: drops every screen of its chain above it. */
fun AppRouter.moveToRoot() = dispatch(DropChain(false, false))
