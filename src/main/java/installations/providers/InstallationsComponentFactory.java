/*
 * Component factory whose create passes the container straight to FirebaseInstallationsRegistrar.a
 * and returns its result, keeping no state between calls.
 */
package installations.providers;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

/**
 * Component factory delegating to FirebaseInstallationsRegistrar
 */
public final class InstallationsComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return FirebaseInstallationsRegistrar.a(componentContainer);
    }
}
