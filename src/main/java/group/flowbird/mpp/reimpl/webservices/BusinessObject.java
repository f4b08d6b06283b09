package group.flowbird.mpp.reimpl.webservices;

/**
 * Marks an object built from a web-service reply (XML or JSON) that the app's initializers and
 * converters produce.
 */
public interface BusinessObject {
}
