/*
 * Checks that an error-log record survives a round trip through a file named
 * error_log_<timestamp>.json. A file holding text that is not JSON must give null fields and be
 * deleted when it is read. The upload callback must delete the saved record files only when a
 * response has no error and its JSON has success set to true. The save helper writes real files
 * into an error_log folder under the JVM temp directory, so both tests read and delete actual
 * files.
 */
package com.facebook.internal.errorlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.net.Response;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorLogTest {
    private static File save(String name, String text) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "error_log");
        // The result is ignored because the folder may already exist from an earlier run.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    @Test
    public void savedRecordReadsBackAndAnUnreadableOneGivesNulls() throws IOException {
        ErrorLogRecord record = new ErrorLogRecord("upload failed");
        assertEquals("error_log_" + record.timestamp + ".json", record.fileName);
        ErrorLogRecord back = new ErrorLogRecord(save(record.fileName, record.toString()));
        assertEquals(record.timestamp, back.timestamp);
        assertEquals("upload failed", back.errorMessage);

        File broken = save("error_log_1.json", "not json");
        ErrorLogRecord unreadable = new ErrorLogRecord(broken);
        assertNull(unreadable.timestamp);
        assertNull(unreadable.errorMessage);
        assertFalse(broken.exists());
    }

    @Test
    public void onlyAConfirmedUploadDeletesTheFiles() throws Exception {
        ErrorLogRecord record = new ErrorLogRecord("crash");
        File file = save(record.fileName, record.toString());
        ErrorLogUploadCallback callback = new ErrorLogUploadCallback(new ArrayList<>(List.of(record)));

        // Each of these three responses is rejected: an error with success true, success false,
        // and JSON with no success key at all.
        callback.onCompleted(new Response(new IOException("offline"), new JSONObject("{\"success\":true}")));
        callback.onCompleted(new Response(null, new JSONObject("{\"success\":false}")));
        callback.onCompleted(new Response(null, new JSONObject("{}")));
        assertTrue(file.exists());

        callback.onCompleted(new Response(null, new JSONObject("{\"success\":true}")));
        assertFalse(file.exists());
    }
}
