/*
 * Dagger factory that assembles a MediaHandler from four dependencies. create wraps the four
 * providers in a factory; get asks each provider for a value and hands the values to newInstance,
 * which calls the MediaHandler constructor. Nothing is cached here, so each get builds a new
 * MediaHandler, while whether the dependencies themselves are shared depends on their providers.
 */
package group.flowbird.transit.media;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import lordeno.UI;

import group.flowbird.transit.utils.ISharedPreferencesTransit;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MediaHandler_Factory implements Factory<MediaHandler>
{
    /**
     * Providers are stored rather than their values, so dependencies are resolved on each get and
     * not when the factory is built.
     */
    private final Provider<Context> contextProvider;
    private final Provider<ISharedPreferencesTransit> transitPreferencesProvider;
    private final Provider<GenerateMediaId> idProvider;
    private final Provider<UI> uiProvider;

    public MediaHandler_Factory(Provider<Context> contextProvider,
                                Provider<ISharedPreferencesTransit> transitPreferencesProvider,
                                Provider<GenerateMediaId> idProvider,
                                Provider<UI> uiProvider) {
        this.contextProvider = contextProvider;
        this.transitPreferencesProvider = transitPreferencesProvider;
        this.idProvider = idProvider;
        this.uiProvider = uiProvider;
    }

    public static MediaHandler_Factory create(Provider<Context> contextProvider,
                                              Provider<ISharedPreferencesTransit> transitPreferencesProvider,
                                              Provider<GenerateMediaId> idProvider,
                                              Provider<UI> uiProvider) {
        return new MediaHandler_Factory(contextProvider, transitPreferencesProvider, idProvider, uiProvider);
    }

    public static MediaHandler newInstance(Context context,
                                           ISharedPreferencesTransit transitPreferences,
                                           GenerateMediaId id,
                                           UI ui) {
        return new MediaHandler(context, transitPreferences, id, ui);
    }

    @Override
    public MediaHandler get() {
        // Arguments are fetched left to right in constructor order: context, transit preferences,
        // id generator, then UI; keep this list aligned with newInstance's parameters if the
        // MediaHandler constructor changes.
        return newInstance(contextProvider.get(),
                transitPreferencesProvider.get(),
                idProvider.get(),
                uiProvider.get());
    }
}
