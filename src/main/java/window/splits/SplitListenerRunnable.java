package window.splits;

import androidx.window.embedding.ExtensionEmbeddingBackend;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes a list of split infos to a split listener wrapper
 */
public final class SplitListenerRunnable implements Runnable {
    public final ExtensionEmbeddingBackend.SplitListenerWrapper splitListenerWrapper;
    /**
     * The list is stored by reference, not copied. Changes the caller makes before run() are seen
     * by the listener.
     */
    public final List splitInfoList;

    /**
     * @param splitListenerWrapper Split listener wrapper to notify
     * @param splitInfoArrayList Info about the splits
     */
    public SplitListenerRunnable(ExtensionEmbeddingBackend.SplitListenerWrapper splitListenerWrapper, ArrayList splitInfoArrayList) {
        this.splitListenerWrapper = splitListenerWrapper;
        this.splitInfoList = splitInfoArrayList;
    }

    /**
     * Notify the split listener wrapper
     */
    @Override
    public final void run() {
        // Runs on whatever thread or executor this runnable is posted to, not on the thread that
        // built the list.
        ExtensionEmbeddingBackend.SplitListenerWrapper.a(this.splitListenerWrapper, this.splitInfoList);
    }
}
