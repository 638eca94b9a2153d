package com.facebook.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and deletes the report files (the error-log records), all kept in one folder under the
 * app's temporary directory.
 */
public final class ReportFileUtility {
    private static final File REPORT_DIR = new File(System.getProperty("java.io.tmpdir"), "error_log");

    /** The file's JSON, or null when it cannot be read; such a file is deleted when asked. */
    public static JSONObject readJsonFile(String fileName, boolean deleteOnError) {
        File file = new File(REPORT_DIR, fileName);
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            if (deleteOnError) {
                deleteFile(fileName);
            }
            return null;
        }
    }

    public static boolean deleteFile(String fileName) {
        return new File(REPORT_DIR, fileName).delete();
    }
}
