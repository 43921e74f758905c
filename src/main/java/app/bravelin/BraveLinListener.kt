package app.bravelin

/** A screen that the empty-state view ([ru.av.widgets.emptystubview.BraveLinView]) reports its button to. */
interface BraveLinListener
