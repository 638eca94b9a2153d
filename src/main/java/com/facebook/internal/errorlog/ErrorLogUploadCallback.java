/*
 * Request callback that deletes the log file of each given record once the upload response reports
 * success, so the files stay on disk until then.
 */
package com.facebook.internal.errorlog;

import com.facebook.common.ReportFileUtility;

import sdk.net.Request;
import sdk.net.Response;

import java.util.ArrayList;

import org.json.JSONException;

public final class ErrorLogUploadCallback implements Request.Callback {

    public final ArrayList<ErrorLogRecord> records;

    public ErrorLogUploadCallback(ArrayList<ErrorLogRecord> records) {
        this.records = records;
    }

    @Override
    public void onCompleted(Response response) {
        try {
            // Files are kept on an error or when success is false. A missing or non-boolean
            // success key throws JSONException, which is swallowed, so again nothing is deleted.
            if (response.error == null && response.json.getBoolean("success")) {
                for (int i = 0; records.size() > i; i++) {
                    ReportFileUtility.deleteFile(records.get(i).fileName);
                }
            }
        } catch (JSONException e) {
        }
    }
}
