package app.menu.mapping

/** The toggles' network-to-database mapper (its work is FeatureTogglesMapper's operation 0). */
class KeyMapperHolder
