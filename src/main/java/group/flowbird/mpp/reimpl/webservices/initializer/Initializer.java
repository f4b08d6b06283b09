package group.flowbird.mpp.reimpl.webservices.initializer;

/**
 * Builds a model of type T from a parsed source of type S, such as an XHTML document.
 */
public interface Initializer<T, S> {

    T initBusinessObject(S source);
}
