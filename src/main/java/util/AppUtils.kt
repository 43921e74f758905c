package util

/**
 * The payment SDK's shared parent of its screen actions, request kinds and flags (one class that R8
 * merged the empty parents into): it holds nothing, its subclasses carry the data.
 */
abstract class AppUtils
