package app.payment3

import java.io.StringReader
import okhttp3.ResponseBody as d1_2
import org.jsoup.nodes.Document as h_2
import org.jsoup.parser.HtmlTreeBuilder as b_2
import org.jsoup.parser.Parser as e0_2
import retrofit2.Converter as m_2

class XmlResponseMapper : m_2<d1_2, HtmlPage> {

    companion object {

        @JvmField
        val PARSER = ConverterFactory(0)
    }

    override fun convert(responseBody: d1_2): HtmlPage {
        val body = responseBody.string()


        // A new builder is made per call, so calls never share builder state.
        val treeBuilder = b_2()

        val document: h_2 = e0_2(treeBuilder).parseInput(StringReader(body), "")

        return HtmlPage(document)
    }

}
