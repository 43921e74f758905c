package warningattrs

/** WarningView's `warningStyle` attribute, by ordinal: where the icon stands beside the text. */
enum class WarningStyle { TOP, CENTER }
