/*
 * Sets the trackManager field of an ApplicationParkeon to an FATrackManager taken from a stored
 * Provider whenever injectMembers is called; create and the constructor only keep that Provider
 * and request nothing.
 */
package group.flowbird.mpp;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import group.flowbird.mpp.analytics.FATrackManager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ApplicationParkeon_MembersInjector implements MembersInjector<ApplicationParkeon> {
    private final Provider<FATrackManager> trackManagerProvider;

    public ApplicationParkeon_MembersInjector(Provider<FATrackManager> trackManagerProvider) {
        this.trackManagerProvider = trackManagerProvider;
    }

    public static MembersInjector<ApplicationParkeon> create(Provider<FATrackManager> trackManagerProvider) {
        return new ApplicationParkeon_MembersInjector(trackManagerProvider);
    }

    @InjectedFieldSignature("group.flowbird.mpp.ApplicationParkeon.trackManager")
    public static void injectTrackManager(ApplicationParkeon instance, FATrackManager trackManager) {
        // Direct field write from another class, so the field must stay non-private and in this
        // package for this code to compile.
        instance.trackManager = trackManager;
    }

    @Override
    public void injectMembers(ApplicationParkeon instance) {
        injectTrackManager(instance, trackManagerProvider.get());
    }
}
