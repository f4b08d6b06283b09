/*
 * Provider whose get returns the result of ExecutorsRegistrar.d() on each call; it keeps no state
 * of its own.
 */
package firebase.executors;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;

/**
 * Executor provider for blocking tasks
 */
public final class BlockingExecutorProvider implements Provider {
    @Override
    public final Object get() {
        return ExecutorsRegistrar.d();
    }
}
