package app.settings3

/** The base of Settings2 (the shared-element transition settings): it adds nothing of its own. */
open class FarmerInfoUiModel
