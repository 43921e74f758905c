package main.handler

import navigation.MainNavigation

/** The cart screen as its component sees it: the router it hands its effects to and its children's container. */
interface CartComponentHolder {
    var navController: MainNavigation
    val fragmentContainerId: Int
}
