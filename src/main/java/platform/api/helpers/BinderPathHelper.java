/*
 * Returns the binder of a JobIntentService engine, and builds a Path from name parts.
 */
package platform.api.helpers;

import android.os.IBinder;

import androidx.core.app.JobIntentService;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class BinderPathHelper {
  public static IBinder extractBinder(JobIntentService.JobServiceEngineImpl engine) {
    return engine.getBinder();
  }

  public static Path pathFromParts(String[] names) {
    // An empty first element adds nothing, so names {a, b} give the relative path a/b.
    return Paths.get("" /* empty root */, names);
  }
}
