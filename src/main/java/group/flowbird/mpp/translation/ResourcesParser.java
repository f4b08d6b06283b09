/*
 * Turns a strings.xml stream into Translation objects with a pull parser. parse configures the
 * parser and turns parser errors into IOException. readResources walks the events and picks out
 * elements named string, and readInner gathers each one's content.
 */
package group.flowbird.mpp.translation;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an Android strings.xml stream into translations: each &lt;string name="key"&gt;text&lt;/string&gt;
 * gives one Translation; inner markup is kept as text so that it can be shown as HTML.
 */
public class ResourcesParser {

    public List<Translation> parse(InputStream in) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            return readResources(parser);
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        } finally {
            // Closed in finally, so the stream is closed whether parsing succeeds or throws.
            in.close();
        }
    }

    private List<Translation> readResources(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<Translation> translations = new ArrayList<>();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "name");
                // readInner runs even when the name is missing, so the element is consumed either
                // way. It leaves the parser on the element's end tag, which the next() below then
                // steps past.
                String text = readInner(parser);
                if (name != null) {
                    Translation translation = new Translation();
                    translation.setName(name);
                    translation.setTranslation(text);
                    translations.add(translation);
                }
            }
            event = parser.next();
        }
        return translations;
    }

    /**
     * Returns the content of the current element up to its end tag, with nested tags written back
     * as markup.
     */
    private String readInner(XmlPullParser parser) throws XmlPullParserException, IOException {
        StringBuilder text = new StringBuilder();
        // Depth starts at 1 for the string element itself. Take a string holding Hi followed by a
        // b element holding you: the b start raises depth to 2, and its end lowers it to 1 and is
        // written back. The string's own end tag reaches 0 and stops the loop without being
        // written, which gives Hi <b>you</b>.
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
                text.append('<').append(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    text.append(' ').append(parser.getAttributeName(i)).append("=\"")
                            .append(parser.getAttributeValue(i)).append('"');
                }
                text.append('>');
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
                if (depth > 0) {
                    text.append("</").append(parser.getName()).append('>');
                }
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                // If the document ends inside the element, the loop stops and returns whatever was
                // read so far.
                break;
            }
        }
        return text.toString();
    }
}
