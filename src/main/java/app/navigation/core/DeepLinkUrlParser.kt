package app.navigation.core

/** Reads a deep link URI into the screen it opens. */
typealias DeepLinkUrlParser = app.navigation2.DeepLinkParser
