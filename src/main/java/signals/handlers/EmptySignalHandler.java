package signals.handlers;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Signal handler that ignores the signals it receives
 */
public final class EmptySignalHandler implements SignalHandler {
    /**
     * The body is empty, so a delivered signal is dropped instead of getting its default action.
     */
    @Override
    public final void handle(Signal signal) {
    }
}
