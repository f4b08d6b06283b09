/*
 * Packs a selector and one object into a Runnable so one of five static calls can run later; run()
 * casts the object to the selected method's parameter type.
 */
package androidx.room;

import android.os.Bundle;

import com.facebook.appevents.UserDataStore;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.garlato.navitia.sdk.engine.design.component.scroll.FastScrollerView;

import group.flowbird.mpp.databinding.AccountCompanyFragmentBinding;
import group.flowbird.mpp.fragments.account.AccountCompanyFragment;

public final class m_2 implements Runnable {
    // Selects which call run() makes
    public final int a;
    public final Object b;

    public m_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The object is read into a local once and each case casts it: a Bundle for selector 1, a
        // dialog for 2, a view for 3 and a binding for 4 or any other value.
        Object obj = this.b;
        switch (this.a) {
            case 0:
                RoomTrackingLiveData.f((RoomTrackingLiveData) obj);
                return;
            case 1:
                UserDataStore.b((Bundle) obj);
                return;
            case 2:
                FacebookWebFallbackDialog.j((FacebookWebFallbackDialog) obj);
                return;
            case 3:
                FastScrollerView.b((FastScrollerView) obj);
                return;
            default:
                AccountCompanyFragment.scrollBindingToBottom((AccountCompanyFragmentBinding) obj);
                return;
        }
    }
}
