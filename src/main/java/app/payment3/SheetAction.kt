package app.payment3

/** What the no-internet screen can do again: the call that failed for want of a connection ([caller]). */
class SheetAction(val caller: Function1<Any, HandlePayResult>?)
