package app.storeselect

/** The apply-store panel's state: ready, showing a store, or failed. */
abstract class ViewState
