package group.flowbird.mpp.converters

import group.flowbird.mpp.reimpl.webservices.initializer.Initializer
import group.flowbird.mpp.reimpl.webservices.parser.ParserXml
import okhttp3.ResponseBody
import org.w3c.dom.Document
import retrofit2.Converter

/**
 * Parses an XHTML response into a DOM and builds the model with [initializer]. A body that is not
 * XML fails the call with a ParsingException.
 */
internal class ResponseConverter(private val initializer: Initializer<*, Document>) : Converter<ResponseBody, Any> {
    override fun convert(value: ResponseBody): Any? =
        initializer.initBusinessObject(ParserXml.parseSource(value.string()))
}
