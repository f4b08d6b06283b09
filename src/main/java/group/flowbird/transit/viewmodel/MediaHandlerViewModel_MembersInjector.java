/*
 * Dagger members injector that writes a MediaHandler into the mediaHandler field of a
 * MediaHandlerViewModel; its static injectMediaHandler is also what the basket, city transit,
 * purchase category and QR code injectors call for this inherited field.
 */
package group.flowbird.transit.viewmodel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.transit.media.MediaHandler;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MediaHandlerViewModel_MembersInjector implements MembersInjector<MediaHandlerViewModel>
{
    private final Provider<MediaHandler> mediaHandlerProvider;

    public MediaHandlerViewModel_MembersInjector(Provider<MediaHandler> mediaHandlerProvider) {
        this.mediaHandlerProvider = mediaHandlerProvider;
    }

    public static MembersInjector<MediaHandlerViewModel> create(Provider<MediaHandler> mediaHandlerProvider) {
        return new MediaHandlerViewModel_MembersInjector(mediaHandlerProvider);
    }

    @InjectedFieldSignature("group.flowbird.transit.viewmodel.MediaHandlerViewModel.mediaHandler")
    public static void injectMediaHandler(MediaHandlerViewModel instance,
                                          MediaHandler mediaHandler) {
        instance.mediaHandler = mediaHandler;
    }

    @Override
    public void injectMembers(MediaHandlerViewModel instance) {
        // One provider call per injection, and the value replaces whatever the field held before,
        // including a value set by an earlier injection.
        injectMediaHandler(instance, mediaHandlerProvider.get());
    }
}
