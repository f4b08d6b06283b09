/*
 * Downloads the translation archive from the server, unpacks it and replaces the stored
 * translation strings, reporting progress to a ResultReceiver. onHandleIntent first asks the
 * server through needsUpdate whether the stored hash is still valid. When it is not,
 * downloadTranslations fetches the zip into the files directory, unzip expands it into an
 * "extracted" folder, and each language's strings.xml is parsed with its names prefixed by
 * language. The result is written to SharedPreferencesManager.mLocalePrefs, and the checksum
 * header kept in a field is saved as the new hash. On Android O and later the service runs in the
 * foreground with a download notification.
 */
package group.flowbird.mpp.translation;

import androidapi.FileHelper;

import inspect.helpers.NotificationInspectionHelper;

import androidapi.NotificationHelper;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import group.flowbird.mpp.BuildConfig;
import group.flowbird.mpp.R;
import group.flowbird.mpp.utils.BkLog;
import group.flowbird.mpp.whitebranding.ui.dynamic.initializer.UiParamsInitializer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class TranslationService extends IntentService {

    /**
     * Set from the X-Checksum header by downloadTranslations and read afterwards by
     * onHandleIntent, so it is meaningful only within the same intent's processing; null when the
     * header is absent.
     */
    private String checksum;
    private String baseUrl;

    /**
     * Codes passed as resultCode to the caller's ResultReceiver: RUNNING at the start, ERROR when
     * the download throws, FINISHED at the end of each handled intent.
     */
    public final static int
            STATUS_RUNNING = 0,
            STATUS_FINISHED = 1,
            STATUS_ERROR = 2;
    private static final String
            downloadPath,
            checkUpdatePath;

    static {
        // both endpoints share the same brand query
        String brandQuery = String.format("brand=%s",
                UiParamsInitializer.AppTargetType.initWithApplicationId(BuildConfig.APPLICATION_ID).toString());
        // The two endpoints differ only in path; needsUpdate appends type and hash to
        // checkUpdatePath, while downloadPath is used as is.
        downloadPath = "/translate" + "/android?" + brandQuery;
        checkUpdatePath = "/translate" + "/checkupdate?" + brandQuery;
    }

    public TranslationService() {
        this("TranslationService");
    }

    public TranslationService(final String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Server root read from resources; both endpoint paths are appended to it.
        baseUrl = getString(R.string.translateUrl);

        // The channel and foreground notification are set up only from Android O on; earlier
        // versions skip the notification entirely.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = getClass().getName();
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            FileHelper.noOp();
            NotificationChannel channel = NotificationHelper
                    .createChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.general_caching_translations_android));

            notificationManager.createNotificationChannel(channel);

            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    android.R.drawable.stat_sys_download);

            Notification notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setLargeIcon(icon)
                    .setTicker(getString(R.string.general_save_message))
                    .setContentTitle(getString(R.string.general_save_message))
                    .setAutoCancel(true)
                    .build();

            // From UPSIDE_DOWN_CAKE the foreground start goes through
            // NotificationInspectionHelper; earlier versions call startForeground with
            // notification id 1.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                NotificationInspectionHelper.startNotificationForeground(this, notification);
            } else {
                startForeground(1, notification);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread, one intent at a time, so the network and
        // file work below stays off the main thread.
        BkLog.d("TranslationService", "onHandleIntent" + (intent == null ? " intent is null" : ""));

        if (intent != null) {
            // The caller must supply a ResultReceiver under "receiver"; it gets RUNNING before any
            // work.
            ResultReceiver receiver = intent.getParcelableExtra("receiver");
            receiver.send(STATUS_RUNNING, Bundle.EMPTY);

            // The hash lives in the older preferences file, the same one
            // SharedPreferencesManager.getFavoriteCountry migrates from.
            SharedPreferences prefs = getSharedPreferences("com.parkeon-mpp.androidapp.preferences", Context.MODE_PRIVATE);
            String tempHash = null;
            if (prefs != null && prefs.contains("com.parkeon-mpp.androidapp.preferences_translations_hash")) {
                tempHash = prefs.getString("com.parkeon-mpp.androidapp.preferences_translations_hash", "");
            }

            // Starts true so that a missing or empty stored hash always triggers a full download.
            boolean needsUpdate = true;

            // check if current hash is valid
            if (tempHash != null && !tempHash.isEmpty()) {
                try {
                    needsUpdate = needsUpdate(tempHash);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed validity check keeps the translations already stored rather than
                    // downloading again.
                    needsUpdate = false;
                }
            }

            // if not then fetch new translations
            if (needsUpdate) {
                ArrayList<Translation> translations = new ArrayList<>();
                // On failure the list stays empty, so nothing is saved and ERROR is sent, with
                // FINISHED still following at the end.
                try {
                    translations = downloadTranslations();
                } catch (IOException e) {
                    BkLog.e("TranslationService", "Unable to get new translations " + e.getMessage());
                    receiver.send(TranslationService.STATUS_ERROR, Bundle.EMPTY);
                }

                // if got some, save them
                if (!translations.isEmpty()) {
                    // Does nothing if the manager already exists; otherwise creates it with the
                    // application context so the save below can run from the service alone.
                    SharedPreferencesManager.initializeInstance(getApplicationContext());
                    SharedPreferencesManager manager = SharedPreferencesManager.getInstance();
                    BkLog.d("SharedPreferencesManager", "saveTranslations");
                    if (translations.size() > 0) {
                        // commit() clears synchronously before the new editor writes, so keys
                        // absent from the new archive do not survive; the new writes themselves
                        // are applied asynchronously.
                        manager.mLocalePrefs.edit().clear().commit();
                        SharedPreferences.Editor localeEditor = manager.mLocalePrefs.edit();
                        for (Translation translation : translations) {
                            // Keys already carry their language prefix, for example
                            // "enrUS.login_title", matching what
                            // SharedPreferencesManager.getTranslateString looks up.
                            localeEditor.putString(translation.getName(), translation.getTranslation());
                        }
                        localeEditor.apply();
                    }

                    // and save the new hash
                    if (checksum != null) {
                        BkLog.d("TranslationService", "saveHash");
                        prefs = getSharedPreferences("com.parkeon-mpp.androidapp.preferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("com.parkeon-mpp.androidapp.preferences_translations_hash", checksum);
                        editor.apply();
                    }
                }
            }

            receiver.send(TranslationService.STATUS_FINISHED, Bundle.EMPTY);
        }
    }

    private boolean needsUpdate(String hash) throws IOException {
        // With hash abc the query ends in "&type=android&hash=abc", after the brand parameter.
        String address = baseUrl + checkUpdatePath + "&type=android&hash=" + hash;
        Log.d("TranslationService", address);
        URL url = new URL(address);
        HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        boolean isValid = false;
        try {
            // Any status other than 200 leaves isValid false, which makes the method report that
            // an update is needed.
            int responseCode = urlConnection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (InputStream in = urlConnection.getInputStream()) {
                    ObjectMapper mapper = new ObjectMapper();
                    // Only a boolean "isValid" field counts; a missing field or one of another
                    // type is treated as invalid.
                    JsonNode node = mapper.readTree(in).get("isValid");
                    if (node != null && node.isBoolean()) {
                        isValid = node.asBoolean();
                    }
                }
            }
        } finally {
            // Disconnects in finally so the connection is released even when reading or parsing
            // throws.
            urlConnection.disconnect();
        }

        BkLog.d("TranslationService", String.format("stored translation hash is %s", (isValid) ? "valid" : "not valid"));
        // Inverted: a valid hash means no update is needed.
        return !isValid;
    }

    /**
     * Exceptions during the HTTP transfer are caught and logged here, leaving fileName null and
     * returning an empty list; the extraction and parsing steps after the transfer can still throw
     * to the caller.
     */
    private ArrayList<Translation> downloadTranslations() throws IOException {
        ArrayList<Translation> translations = new ArrayList<>();

        String url = baseUrl + downloadPath;
        BkLog.d("TranslationService", "downloadTranslationArchive, " + url);

        String fileName = null;
        int count;
        byte[] chunk = new byte[4096];

        HttpURLConnection urlConnection = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            // Only the connect phase gets a 5 second limit; no read timeout is set here.
            urlConnection.setConnectTimeout(5000);
            int responseCode = urlConnection.getResponseCode();

            // A 408 reply just disconnects without logging; fileName stays null, so nothing is
            // extracted.
            if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                urlConnection.disconnect();
            } else if (responseCode != HttpURLConnection.HTTP_OK) {
                // Other non-200 replies are logged with the status message and the error body; any
                // failure while building that message is ignored.
                BufferedReader br = null;
                try {
                    StringBuilder msg = new StringBuilder();
                    String responseMessage = urlConnection.getResponseMessage();
                    if (!TextUtils.isEmpty(responseMessage)) {
                        msg.append(responseMessage).append("\n");
                    }

                    InputStream errorStream = urlConnection.getErrorStream();
                    if (errorStream != null) {
                        br = new BufferedReader(new InputStreamReader(errorStream));
                    }

                    String ln;
                    // The loop stops at end of stream (null) or at the first empty line, since
                    // TextUtils.isEmpty covers both.
                    while (br != null && !TextUtils.isEmpty(ln = br.readLine())) {
                        msg.append(ln).append("\n");
                    }

                    Log.e("TranslationService", msg.toString());
                } catch (Exception ignored) {

                } finally {
                    if (br != null) {
                        br.close();
                    }
                    urlConnection.disconnect();
                }
            } else {
                input = urlConnection.getInputStream();

                String disposition = urlConnection.getHeaderField("Content-Disposition");

                String archiveName;
                // Takes the text after the first "=", so "attachment; filename=tr.zip" gives
                // "tr.zip"; any later "=" part is dropped. Without such a header a fixed name is
                // used.
                if (disposition != null && disposition.contains("=")) {
                    archiveName = disposition.split("=")[1];
                } else {
                    archiveName = "whoosh_translations.zip";
                }

                checksum = urlConnection.getHeaderField("X-Checksum");

                // so, the file will be 'downloaded' to the application folder
                File archiveFile = new File(getFilesDir() + "/" + archiveName);
                String filesDirPath = getFilesDir().getCanonicalPath();
                // Rejects a header name whose canonical path falls outside the files directory,
                // such as "../x.zip", by throwing, which the catch below turns into an empty
                // result.
                if (!archiveFile.getCanonicalPath().startsWith(filesDirPath + File.separator)) {
                    throw new IOException("Invalid translations archive name: " + archiveName);
                }
                output = new FileOutputStream(archiveFile);

                // Copies in 4 KB chunks; read returns -1 at end of stream and 0 only for an empty
                // buffer, so the loop ends once the body is fully written.
                while ((count = input.read(chunk)) > 0) {
                    output.write(chunk, 0, count);
                }

                output.flush();
                urlConnection.disconnect();

                BkLog.d("TranslationService", "downloadTranslationArchive, success");

                // only a completely downloaded archive is extracted
                fileName = archiveName;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {

                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {

                }
            }
        }

        if (fileName != null && !fileName.isEmpty()) {
            // Both paths are under the files directory; the archive and the extracted tree are
            // deleted once parsed.
            File fileTranslations = new File(getFilesDir() + "/" + fileName);
            File extractedTranslations = new File(getFilesDir() + "/extracted");

            unzip(fileTranslations, extractedTranslations);

            String[] filenames = extractedTranslations.list(new TranslationDirFilter());

            if (filenames != null) {
                List<String> langList = Arrays.asList(filenames);
                ArrayList<String> langs = new ArrayList<>(langList);
                for (String lang : langs) {
                    // Derives the key prefix from the directory name: "values-en-rUS" gives
                    // "en-rUS", then "enrUS."; plain "values" has no dash, so indexOf returns -1,
                    // substring(0) keeps "values" and the prefix is "values.", equal to
                    // DEFAULT_LANG_PREFIX.
                    String prefix = lang.substring(lang.indexOf("-") + 1)
                            .replace("-", "").concat(".");

                    String translationsFile = getFilesDir() + "/extracted/" + lang + "/strings.xml";

                    ArrayList<Translation> parsed = new ArrayList<>();
                    File resourceFile = new File(translationsFile);
                    // A language directory without strings.xml contributes no strings.
                    if (resourceFile.exists()) {
                        InputStream in_s = new FileInputStream(resourceFile);
                        parsed = (ArrayList<Translation>) new ResourcesParser().parse(in_s);
                        BkLog.d("TranslationService", String.format(Locale.US,
                                "Parsed %d translations from %s", parsed.size(), resourceFile.getPath()));
                    }

                    for (Translation t : parsed) {
                        t.setName(prefix + t.getName());
                    }

                    translations.addAll(parsed);
                }
            }

            try {
                // Temporary files are removed whether or not any strings were parsed; a
                // SecurityException while deleting is only logged.
                fileTranslations.delete();
                deleteRecursively(extractedTranslations);
            } catch (SecurityException ex) {
                BkLog.d("TranslationService", "Unable to remove temporary files " + ex.getMessage());
            }
        }

        return translations;
    }

    /**
     * Expands each zip entry under targetDirectory, creating parent folders as needed, and refuses
     * any entry whose canonical path leaves that directory. If the archive then lacks
     * values/strings.xml but has values-en-rUS/strings.xml, that file is copied to values so base
     * "values." keys exist.
     */
    public static void unzip(File file, File targetDirectory) throws IOException {
        BkLog.d("TranslationService", "unzip, file = " + file + " targetDirectory = " + targetDirectory);
        int BUFFER = 4096;

        // Maps each written entry name to its path, used only for the base-language fallback at
        // the end.
        Map<String, String> entriesExtracted = new HashMap<>();
        // defining the ZIP Stream
        try (ZipInputStream zipStream =
                     new ZipInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // declaring the process variables
            int count;
            byte data[] = new byte[BUFFER];
            // reviewing zip file entries and expanding each one
            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null) {
                // defining the output file, folder if the entry is a directory or parent folder if it file
                File destinationFile = new File(targetDirectory, entry.getName());
                File destinationParent = entry.isDirectory() ? destinationFile : destinationFile.getParentFile();
                // check Zip Slip Vulnerability
                String destinationPath = targetDirectory.getCanonicalPath();
                String targetEntryPath = destinationFile.getCanonicalPath();
                // Appending the separator keeps a sibling such as "extracted2" from passing as
                // inside "extracted".
                if (!targetEntryPath.startsWith(destinationPath + File.separator)) {
                    String message = "Failed to unzip translations. Not passed zip-slip Vulnerability check for target path " +
                            destinationFile.getName();
                    Log.w("TranslationService", message);
                    throw new SecurityException(message);
                }
                // ensure the directory exists
                if (destinationParent != null && !destinationParent.isDirectory()) {
                    // A folder that cannot be created aborts the whole extraction with
                    // FileNotFoundException.
                    if (!destinationParent.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " +
                                destinationParent.getAbsolutePath());
                    }
                }
                // step over if the entry is a directory
                if (entry.isDirectory()) {
                    continue;
                }
                // expanding the file contents
                try (FileOutputStream stringsOutStream = new FileOutputStream(destinationFile)) {
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // archive, so each file receives only its own bytes.
                    while ((count = zipStream.read(data)) != -1) {
                        stringsOutStream.write(data, 0, count);
                    }
                }
                entriesExtracted.put(entry.getName(), targetDirectory + "/" + entry.getName());
            }

            // Keys are raw entry names, so this matches only entries stored at exactly these
            // paths, without a leading folder.
            if (!entriesExtracted.containsKey("values/strings.xml") && entriesExtracted.containsKey("values-en-rUS/strings.xml")) {
                new File(targetDirectory + "/values").mkdirs();
                String valuesSource = entriesExtracted.get("values-en-rUS/strings.xml");
                File valuesFile = new File(valuesSource);
                if (valuesFile.exists()) {
                    copyFile(valuesFile, (targetDirectory + "/values/strings.xml"));
                }
            }
        }
    }

    /**
     * Deletes children depth-first, since File.delete fails on a non-empty directory; the results
     * of delete are not checked.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private static void copyFile(File fromFile, String to) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(fromFile);
            //Creating a file as destination
            File toFile = new File(to);
            // createNewFile leaves an existing file in place; the FileOutputStream below truncates
            // it either way.
            toFile.createNewFile();
            fos = new FileOutputStream(to);
            byte[] buffer = new byte[4096];
            int c;
            while ((c = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, c);
            }
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}
