package events

import actions.ActionHandler

/** The handler of a screen's or a view's actions (a view model, a widget): the build's [ActionHandler]. */
typealias EventHandler<A> = ActionHandler<A>
