package group.flowbird.mpp.translation;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands the TranslationService results (STATUS_RUNNING, STATUS_ERROR, STATUS_FINISHED) on to the
 * registered Receiver; results that arrive while none is registered are dropped.
 */
public class TranslationsResultReceiver extends ResultReceiver {

    private Receiver receiver;

    public TranslationsResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
