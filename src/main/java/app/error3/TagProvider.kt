package app.error3

import java.util.regex.Pattern

/**
 * Supplies the pattern Logger2 uses to trim caller class names.
 */
class TagProvider() {
    // Matches anonymous-class suffixes such as "$1" at the end of a class name.
    val classNamePattern: Pattern = Pattern.compile("(\\$\\d+)+$")
}
