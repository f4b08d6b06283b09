package group.flowbird.mpp.reimpl.webservices;

/**
 * Marks the models that an {@link group.flowbird.mpp.reimpl.webservices.initializer.Initializer}
 * builds from a web service document or that are sent back as one.
 */
public interface BusinessObject {
}
