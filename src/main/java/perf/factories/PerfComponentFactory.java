/*
 * Component factory that hands the container to FirebasePerfRegistrar.a and returns its result;
 * nothing is cached between calls.
 */
package perf.factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.perf.FirebasePerfRegistrar;

/**
 * Component factory delegating to FirebasePerfRegistrar
 */
public final class PerfComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer container) {
        return FirebasePerfRegistrar.a(container);
    }
}
