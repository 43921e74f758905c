/*
 * Retrofit converter that reads the response body as a string, parses it with jsoup's HTML tree
 * builder and wraps the resulting Document in an HtmlPage.
 */
package app.payment3

import java.io.StringReader
import okhttp3.ResponseBody
import org.jsoup.nodes.Document
import org.jsoup.parser.HtmlTreeBuilder
import org.jsoup.parser.Parser
import retrofit2.Converter

class XmlResponseMapper : Converter<ResponseBody, HtmlPage> {

    companion object {

        @JvmField
        val PARSER = ConverterFactory(0)
    }

    override fun convert(responseBody: ResponseBody): HtmlPage {
        // Reads the entire body into memory, so it cannot be read again.
        val body = responseBody.string()


        val treeBuilder = HtmlTreeBuilder()

        val document: Document = Parser(treeBuilder).parseInput(StringReader(body), "")

        return HtmlPage(document)
    }

}
