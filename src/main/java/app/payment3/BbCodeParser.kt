package app.payment3

/** A plain text and the links that it names. */
data class SimpleTextData(val text: String, val links: List<String>)

/** Reads the bank's texts written in BB code (`[b]`, `[url=...]...[/url]`): their plain text and links. */
object BbCodeParser {
    private val tag = Regex("""\[/?\w+(=([^\]]*))?]""")

    fun parse(bbCode: String): SimpleTextData =
        SimpleTextData(bbCode.replace(tag, ""), tag.findAll(bbCode).mapNotNull { it.groups[2]?.value }.toList())
}
