package app.payment3

import app.common.html.h_2
import c2.e0_2
import ck.b_2
import ck.e3_2
import java.io.StringReader
import lk.m_2
import pi.d1_2

class XmlResponseMapper : m_2<d1_2, HtmlPage> {

    companion object {

        @JvmField
        val PARSER = ConverterFactory(0)
    }

    override fun k(responseBody: d1_2): HtmlPage {
        val body = responseBody.m()


        // A new builder is made per call, so calls never share builder state.
        val treeBuilder: e3_2 = b_2()

        val document: h_2 = treeBuilder.e(StringReader(body), "", e0_2(treeBuilder))

        return HtmlPage(document)
    }

}
