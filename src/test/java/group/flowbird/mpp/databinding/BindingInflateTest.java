package group.flowbird.mpp.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import group.flowbird.mpp.activities.CongratulationsActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates every view-binding class of the build through its own inflate(), so a layout that lacks
 * a bound view (NullPointerException "Missing required view") or holds it with another type
 * (ClassCastException) fails here, one line per binding. The app's own application runs, as the
 * translated widgets take their branding from its graph, and the views are made in one of its
 * activities, as on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

  @Test
  public void everyBindingInflatesWithItsViews() throws Exception {
    // The device has a back camera, which the QR scanner view opens when made.
    org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
    org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext().getPackageManager())
        .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
    org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext().getPackageManager())
        .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
    // Some views take their screen as context: the web view reads the signed-in customer's language
    // from the app's activity, the map's bottom sheet the display from its FragmentActivity.
    Context context = Robolectric.buildActivity(CongratulationsActivity.class).setup().get();
    LayoutInflater inflater = LayoutInflater.from(context);
    List<Class<?>> bindings = bindingClasses();
    assertFalse("no binding classes found", bindings.isEmpty());
    List<String> failures = new ArrayList<>();
    for (Class<?> binding : bindings) {
      try {
        ViewBinding inflated = inflate(binding, inflater, new FrameLayout(context));
        for (Field field : binding.getFields()) {
          if (!Modifier.isStatic(field.getModifiers()) && field.get(inflated) == null) {
            failures.add(binding.getSimpleName() + ": " + field.getName() + " is null");
          }
        }
      } catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        while (cause.getCause() != null) {
          cause = cause.getCause();
        }
        failures.add(binding.getSimpleName() + ": " + e.getCause() + "\n    caused by " + cause);
      }
    }
    assertTrue(failures.size() + " of " + bindings.size() + " bindings fail:\n" + String.join("\n", failures),
        failures.isEmpty());
  }

  private static ViewBinding inflate(Class<?> binding, LayoutInflater inflater, ViewGroup parent)
      throws Exception {
    try {
      Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
      return (ViewBinding) inflate.invoke(null, inflater, parent, false);
    } catch (NoSuchMethodException mergeRoot) {
      // A <merge> layout needs its parent and has only the two-argument inflate.
      Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
      return (ViewBinding) inflate.invoke(null, inflater, parent);
    }
  }

  private static List<Class<?>> bindingClasses() throws Exception {
    Map<String, Class<?>> classes = new TreeMap<>();
    String folder = BindingInflateTest.class.getPackage().getName().replace('.', '/');
    Enumeration<URL> roots = BindingInflateTest.class.getClassLoader().getResources(folder);
    for (URL root : Collections.list(roots)) {
      File[] files = "file".equals(root.getProtocol()) ? new File(root.toURI()).listFiles() : null;
      for (File file : files == null ? new File[0] : files) {
        String name = file.getName();
        if (name.endsWith("Binding.class") && !name.contains("$")) {
          Class<?> type = Class.forName(folder.replace('/', '.') + "." + name.replace(".class", ""));
          if (ViewBinding.class.isAssignableFrom(type)) {
            classes.put(type.getName(), type);
          }
        }
      }
    }
    return new ArrayList<>(classes.values());
  }
}
