package app.deeplink

/** Recognises the paths of shared links: "share/<id>" (without the leading slash). */
class SharedUrlParser {
    companion object {
        val pattern = Regex("share/[^/]+/?")
    }
}
