/*
 * Turns XML text into a model in two steps. parseSource builds a DOM with the default
 * DocumentBuilder, and parse creates a new instance of the class given to setInitializer to map
 * that DOM to T. setInitializer must be called before parse. A missing initializer, a failed
 * construction, a null source and malformed XML all surface as ParsingException.
 */
package group.flowbird.mpp.reimpl.webservices.parser;

import group.flowbird.mpp.reimpl.webservices.ParsingException;
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses XML text into a DOM and hands it to the initializer of the model type T. Parsing is not
 * namespace-aware, so the XPath look-ups name elements without prefixes.
 */
public class ParserXml<T> {

    /**
     * A class rather than an instance, so each parse gets its own initializer and no state carries
     * over between calls.
     */
    private Class<? extends Initializer<T, Document>> initializerClass;

    public void setInitializer(Class<? extends Initializer<T, Document>> initializerClass) {
        this.initializerClass = initializerClass;
    }

    /**
     * @throws ParsingException when the text is not XML or no initializer can be made
     */
    public T parse(String source) throws ParsingException {
        if (initializerClass == null) {
            throw new ParsingException("No initializer set");
        }
        Initializer<T, Document> initializer;
        try {
            // The initializer needs a no-argument constructor that can be reached from here.
            // Otherwise the reflective failure is wrapped in ParsingException.
            initializer = initializerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ParsingException("Cannot create " + initializerClass.getName(), e);
        }
        // Exceptions thrown by the initializer itself pass through unwrapped.
        return initializer.initBusinessObject(parseSource(source));
    }

    public static Document parseSource(String source) throws ParsingException {
        if (source == null) {
            throw new ParsingException("No XML source");
        }
        // The StringReader hands the parser characters, so an encoding declaration inside the text
        // is not used to decode it.
        return parse(new InputSource(new StringReader(source)));
    }

    public static Document parseSource(InputStream source) throws ParsingException {
        if (source == null) {
            throw new ParsingException("No XML source");
        }
        // For a byte stream the parser works out the encoding itself.
        return parse(new InputSource(source));
    }

    private static Document parse(InputSource source) throws ParsingException {
        try {
            // A new factory and builder are made on each call, so concurrent calls share no
            // parser.
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            return builder.parse(source);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new ParsingException("Invalid XML", e);
        }
    }
}
