package firebase.transport;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

/**
 * Firebase transport component factory
 */
public final class TransportComponentFactory implements ComponentFactory {

    /**
     * Delegates creation of the component to TransportRegistrar
     */
    @Override
    public final Object create(ComponentContainer container) {
        // The container is passed on unchanged to the registrar; this factory keeps no reference
        // to it.
        return TransportRegistrar.a(container);
    }
}
