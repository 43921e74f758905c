package c0

/** The push service's start flags, handed in by its component; the service reads none of them yet. */
class DefaultFlags
