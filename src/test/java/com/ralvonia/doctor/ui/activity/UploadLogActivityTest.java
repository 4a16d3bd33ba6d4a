/*
 * Opens the upload-log page through the router and presses its upload button. After signing in and
 * writing a Logan entry, one upload reaches the backend, with the page's date as fileDate and the
 * entry in its body. For a date with no log, the page shows the no-valid-log toast and the backend
 * records no uploads.
 */
package com.ralvonia.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dianping.logan.Logan;
import com.google.gson.JsonObject;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.R;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

/**
 * Diagnostic log upload (push page uploadlog): today's log file reaches the stand-in; a day
 * without a log says so and sends nothing.
 */
public class UploadLogActivityTest extends UserFlowTest {

    @Test
    public void todaysLogReachesTheStandIn() {
        signIn();
        // Written before the page opens so that today's log has content; the body check below
        // looks for code=500.
        Logan.w("处方页加载失败 code=500", 1);
        PatientRouter.getInstance().jump("healthapp://clinic.example?page=uploadlog");
        UploadLogActivity upload = started(UploadLogActivity.class);
        click(upload, R.id.uploadLogBTN);

        waitUntil(() -> "上传日志成功".equals(toast()));
        JsonObject sent = backend.state().list("logUploads").get(0).getAsJsonObject();
        assertEquals(upload.dateView.getText().toString(), sent.get("fileDate").getAsString());
        assertTrue(sent.get("body").getAsString().contains("code=500"));
    }

    @Test
    public void aDayWithoutALogSendsNothing() {
        PatientRouter.getInstance().jump("healthapp://clinic.example?page=uploadlog");
        UploadLogActivity upload = started(UploadLogActivity.class);
        // The date field picks the day to upload, so setting it directly selects a day for which
        // no log was written.
        upload.dateView.setText("2020-01-01");
        click(upload, R.id.uploadLogBTN);

        assertEquals("无有效日志文件", toast());
        assertEquals(0, backend.state().list("logUploads").size());
    }
}
