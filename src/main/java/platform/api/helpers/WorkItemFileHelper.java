package platform.api.helpers;

import android.app.job.JobWorkItem;
import android.content.Intent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;

public final class WorkItemFileHelper {

  /**
   * Creates a {@link JobWorkItem} for a given intent.
   */
  public static JobWorkItem createJobWorkItem(Intent intent) {
    // Needs API 26 or later.
    return new JobWorkItem(intent);
  }

  /**
   * Writes the provided byte array to the file represented by {@code filePath}.
   */
  public static void writeBytes(Path filePath, byte[] data, OpenOption[] options)
      throws IOException {
    // An empty options array means CREATE, TRUNCATE_EXISTING and WRITE, so existing content is
    // replaced.
    Files.write(filePath, data, options);
  }
}
