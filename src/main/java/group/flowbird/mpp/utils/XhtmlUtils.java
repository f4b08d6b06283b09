package group.flowbird.mpp.utils;

import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import group.flowbird.mpp.model.DateHolder;

/**
 * XPath look-ups in the XHTML documents of the orders and the trademark. A path that does not
 * compile or finds nothing gives null; nothing here throws a checked exception.
 */
public final class XhtmlUtils {

    /**
     * Shared by the parsers that evaluate paths themselves.
     */
    public static final XPath XPathInstance = XPathFactory.newInstance().newXPath();

    private static final Pattern DURATION = Pattern.compile(
            "P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)(?:\\.\\d+)?S)?)?");

    private XhtmlUtils() {
    }

    /**
     * The ISO 8601 duration (such as "PT15M" or "P1DT2H") that the element holds, or null for a
     * missing element or a text that is no duration.
     */
    public static DateHolder getDuration(Element element) {
        return element == null ? null : getDuration(element.getTextContent());
    }

    /**
     * The ISO 8601 duration that the text gives, or null for a missing text or no duration.
     */
    public static DateHolder getDuration(String text) {
        Matcher matcher = text == null ? null : DURATION.matcher(text.trim());
        if (matcher == null || !matcher.matches()) {
            return null;
        }
        DateHolder holder = new DateHolder();
        holder.setYear(durationPart(matcher, 1));
        holder.setMonth(durationPart(matcher, 2));
        holder.setWeek(durationPart(matcher, 3));
        holder.setDay(durationPart(matcher, 4));
        holder.setHour(durationPart(matcher, 5));
        holder.setMinute(durationPart(matcher, 6));
        holder.setSeconds(durationPart(matcher, 7));
        return holder;
    }

    private static int durationPart(Matcher matcher, int group) {
        return matcher.group(group) == null ? 0 : Integer.parseInt(matcher.group(group));
    }

    private static Node getNodeForXpath(String xpath, Node source) {
        if (source == null) {
            return null;
        }
        try {
            return (Node) XPathInstance.evaluate(xpath, source, XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            BkLog.e("XhtmlUtils", "Invalid xpath " + xpath, e);
            return null;
        }
    }

    /**
     * The first element that the path selects from the source node, or null.
     */
    public static Element getElementForXpath(String xpath, Node source) {
        Node node = getNodeForXpath(xpath, source);
        return node instanceof Element ? (Element) node : null;
    }

    /**
     * The attribute that the path (ending in {@code /@name}) selects, or null.
     */
    public static Attr getAttributeForXpath(String xpath, Node source) {
        Node node = getNodeForXpath(xpath, source);
        return node instanceof Attr ? (Attr) node : null;
    }

    public static String getStringContentFromElementByXpath(String xpath, Node source) {
        Element element = getElementForXpath(xpath, source);
        return element != null ? element.getTextContent() : null;
    }

    /**
     * The element's text, or defaultValue when the path selects no element.
     */
    public static String getStringContentFromElementByXpath(String xpath, Node source, String defaultValue) {
        String content = getStringContentFromElementByXpath(xpath, source);
        return content != null ? content : defaultValue;
    }

    public static String getStringContentFromAttrByXpath(String xpath, Node source) {
        Attr attr = getAttributeForXpath(xpath, source);
        return attr != null ? attr.getValue() : null;
    }

    public static String getStringContentFromAttr(NamedNodeMap attributes, String name) {
        if (attributes == null) {
            return null;
        }
        Node attr = attributes.getNamedItem(name);
        return attr != null ? attr.getNodeValue() : null;
    }

    /**
     * True when the element's text is "true", in any case; false when it is missing.
     */
    public static boolean getBooleanContentFromElementByXpath(String xpath, Node source) {
        return getBooleanContentFromElementByXpath(xpath, source, false);
    }

    /**
     * As above, with the value to give when the element is missing.
     */
    public static boolean getBooleanContentFromElementByXpath(String xpath, Node source, boolean defaultValue) {
        String content = getStringContentFromElementByXpath(xpath, source);
        return content == null ? defaultValue : Boolean.parseBoolean(content.trim());
    }

    /**
     * Sets the attribute on the element that the path selects; nothing happens without one.
     */
    public static void injectAttr(Document document, String xpath, String name, String value) {
        Element element = getElementForXpath(xpath, document);
        if (element != null) {
            element.setAttribute(name, value);
        }
    }

    /**
     * Replaces the element's children with one CDATA section holding the text.
     */
    public static void setOnlyStringCdataToElement(Element element, String text) {
        if (element == null) {
            return;
        }
        while (element.getFirstChild() != null) {
            element.removeChild(element.getFirstChild());
        }
        element.appendChild(element.getOwnerDocument().createCDATASection(text == null ? "" : text));
    }

    /**
     * The document as XML text without the XML declaration, or null when it can't be written.
     */
    public static String documentToString(Document document) {
        if (document == null) {
            return null;
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            BkLog.e("XhtmlUtils", "Unable to write the document", e);
            return null;
        }
    }

    /**
     * A base URL that ends with exactly one slash, so that paths can be appended.
     */
    public static String enforceUrl(String url) {
        if (url == null) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
