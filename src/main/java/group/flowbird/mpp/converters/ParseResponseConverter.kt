/*
 * Turns an XML response body into a typed result. The body is parsed into a DOM document, a parser
 * is picked by the expected result class, and that parser's output is returned. A ParsingException
 * is printed and yields null instead of an error.
 */
package group.flowbird.mpp.converters

import group.flowbird.mpp.model.offstreet.models.ParkingSessions
import group.flowbird.mpp.model.pojo.parking.AutoRenewUpdateOrder
import group.flowbird.mpp.parcers.AParser
import group.flowbird.mpp.parcers.AutoRenewUpdateOrderParser
import group.flowbird.mpp.parcers.ParkingSessionListParser
import group.flowbird.mpp.parcers.StringParser
import group.flowbird.mpp.reimpl.webservices.ParsingException
import group.flowbird.mpp.reimpl.webservices.parser.ParserXml

import okhttp3.ResponseBody

import org.w3c.dom.Node

import retrofit2.Converter

/**
 * A response body converter for responses annotated with @XmlParser. New Parsers should be added
 * to create method
 */
internal class ParseResponseConverter<Result, Pars: AParser<Result>>(private val resultType: Class<out Result>): Converter<ResponseBody, Result> {

  /**
   * Maps the result class to its parser; any other class throws IllegalArgumentException, which
   * convert does not catch.
   */
  private fun create(rootNode: Node, initClass: Class<*>): Pars {
    val parser = when(initClass) {
      String::class.java -> StringParser(rootNode)
      AutoRenewUpdateOrder::class.java -> AutoRenewUpdateOrderParser(rootNode)
      ParkingSessions::class.java -> ParkingSessionListParser(rootNode)
      else -> throw IllegalArgumentException("No such Parser")
    }
    // The cast is not checked at runtime, so a mismatched parser surfaces only where the result is
    // used.
    @Suppress("UNCHECKED_CAST")
    return parser as Pars
  }

  override fun convert(responseBody: ResponseBody): Result? {
    return try {
      val document = ParserXml.parseSource(responseBody.string())
      create(document, resultType).parse()
    } catch (e: ParsingException) {
      e.printStackTrace()
      null
    }
  }
}
