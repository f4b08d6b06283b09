package installations.providers;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.local.IidStore;

/**
 * An IidStore provider
 */
public final class IidStoreProvider implements Provider {
    public final FirebaseApp firebaseApp;

    /**
     * The app is captured once here, and every IidStore built later belongs to it.
     */
    public IidStoreProvider(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    /**
     * Create a new IidStore for the firebase app
     */
    @Override
    public final Object get() {
        // Each get() builds a new IidStore, so callers that need one shared store must hold on to
        // it.
        return new IidStore(this.firebaseApp);
    }
}
