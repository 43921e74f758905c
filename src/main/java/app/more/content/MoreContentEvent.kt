package app.more.content

import app.events2.Action2

/** The events of the More tab's content list. */
abstract class MoreContentEvent : Action2
