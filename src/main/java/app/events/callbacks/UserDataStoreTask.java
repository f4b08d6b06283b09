/*
 * A Runnable whose run method only calls the static UserDataStore.c().
 */
package app.events.callbacks;

import com.facebook.appevents.UserDataStore;

public final class UserDataStoreTask implements Runnable {
    @Override
    public final void run() {
        UserDataStore.c();
    }
}
