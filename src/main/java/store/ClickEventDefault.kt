package store

import app.events2.Action2

/** The store card's clear button. */
object ClickEventDefault : Action2
