/*
 * Holds one error-log entry (a timestamp in seconds, a message and the JSON file name it is stored
 * under) and converts it to and from JSON. A new entry derives its file name from its timestamp,
 * while a loaded entry takes the file's name and reads its fields through
 * ReportFileUtility.readJsonFile.
 */
package com.facebook.internal.errorlog;

import com.facebook.common.ReportFileUtility;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorLogRecord {

    public Long timestamp;

    public String fileName;

    public String errorMessage;

    public ErrorLogRecord(String errorMessage) {
        // Seconds, not milliseconds: 5000 ms gives 5 and the name error_log_5.json, so two records
        // made in the same second share a name.
        timestamp = System.currentTimeMillis() / 1000;
        this.errorMessage = errorMessage;
        fileName = new StringBuffer().append("error_log_")
                .append(timestamp).append(".json").toString();
    }

    public ErrorLogRecord(File file) {
        JSONObject jsonObject;
        fileName  = file.getName();
        jsonObject = ReportFileUtility.readJsonFile(fileName, true);
        // On a null read, timestamp and errorMessage stay null.
        if (jsonObject != null) {
            timestamp = jsonObject.optLong("timestamp", 0);
            errorMessage = jsonObject.optString("error_message", null);
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null timestamp leaves the key out, and a JSONException makes toString return null
            // instead of text.
            if (timestamp != null) {
                jsonObject.put("timestamp", timestamp);
            }
            jsonObject.put("error_message", errorMessage);
        } catch (JSONException e) {
            return null;
        }
        return jsonObject == null ? null : jsonObject.toString();
    }
}
