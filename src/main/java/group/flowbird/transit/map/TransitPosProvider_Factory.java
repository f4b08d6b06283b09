/*
 * Dagger factory that builds a TransitPosProvider from a UI instance: get pulls a value from the
 * held provider and passes it to newInstance, which constructs a fresh object on each call.
 */
package group.flowbird.transit.map;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import lordeno.UI;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransitPosProvider_Factory implements Factory<TransitPosProvider>
{
    private final Provider<UI> uiProvider;

    public TransitPosProvider_Factory(Provider<UI> uiProvider) {
        this.uiProvider = uiProvider;
    }

    public static TransitPosProvider_Factory create(Provider<UI> uiProvider) {
        return new TransitPosProvider_Factory(uiProvider);
    }

    /**
     * Static, so callers already holding a UI can build one without going through a provider.
     */
    public static TransitPosProvider newInstance(UI ui) {
        return new TransitPosProvider(ui);
    }

    @Override
    public TransitPosProvider get() {
        return newInstance(uiProvider.get());
    }
}
