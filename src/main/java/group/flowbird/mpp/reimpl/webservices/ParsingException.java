package group.flowbird.mpp.reimpl.webservices;

/**
 * A web service answer or an XML template that could not be read.
 */
public class ParsingException extends Exception {

    public ParsingException(String message) {
        super(message);
    }

    public ParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
