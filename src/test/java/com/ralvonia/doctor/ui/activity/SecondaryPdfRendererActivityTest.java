/*
 * Opens PDF reports through PdfRouterManager from a plain host activity and checks the reader
 * activity it starts. A report served from the backend shows its first page at twice the page's
 * point size, with the given title. A 3 MB download from the IM file server waits behind a
 * large-file dialog with nothing drawn. A download made with the backend stopped shows a failure
 * toast and the title the reader picks. The nested shadow replaces the platform's PdfProcessor so
 * PdfRenderer can open documents here: create loads the bytes with PDFBox, page counts and sizes
 * come from that document, and rendering leaves bitmaps untouched.
 */
package com.ralvonia.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import com.jk.mall.utils.PdfRouterManager;
import com.ralvonia.backend.ImEndpoints;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.imserver.ImServer;
import com.ralvonia.x5.LargeFileDialog;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * PDF reading: a report opened through PdfRouterManager (as a chat's check-list message or a web
 * page's jumpPdfReader does) is downloaded from the stand-in and its first page shown by
 * PdfRenderer; a download that fails says so.
 */
@Config(shadows = SecondaryPdfRendererActivityTest.ShadowPdfProcessor.class)
public class SecondaryPdfRendererActivityTest extends UserFlowTest {

    /**
     * A plain Activity, set up through resume, that serves only as the activity jumpPdfPage is
     * called with.
     */
    private static Activity opener() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aReportOpensOnItsFirstPage() {
        PdfRouterManager.getInstance().jumpPdfPage(opener(), "https://img.primary-domain.example/checklist/report-17.pdf",
                "检查报告", "400-000-0000");
        SecondaryPdfRendererActivity reader = started(SecondaryPdfRendererActivity.class);

        waitUntil(() -> reader.pdfIV.getDrawable() != null);
        assertEquals("检查报告", reader.titleTV.getText().toString());
        // The stand-in's page is 420 x 595 points, rendered at twice its size.
        Bitmap page = ((BitmapDrawable) reader.pdfIV.getDrawable()).getBitmap();
        // 840 = 420 points x 2 and 1190 = 595 x 2; the sizes come from ShadowPdfProcessor's media
        // boxes, so a different page size in the served file changes both numbers.
        assertEquals(840, page.getWidth());
        assertEquals(1190, page.getHeight());
    }

    /** On mobile data, a report over 2 MB waits for the user to agree to the data it takes. */
    @Test
    public void aLargeReportAsksFirstOnMobileData() throws Exception {
        // a 3 MB file on the IM file host
        ImServer im = ImServer.start(backend);
        try {
            // 3 * 1024 * 1024 = 3145728 zero bytes, which the dialog text below reports as 3.0MB.
            ImEndpoints.serveFile("report-large.mp4", new byte[3 * 1024 * 1024]);
            PdfRouterManager.getInstance().jumpPdfPage(opener(), "https://im.example/files/report-large.mp4", "检查报告", "");
            SecondaryPdfRendererActivity reader = started(SecondaryPdfRendererActivity.class);

            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LargeFileDialog);
            assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即下载将消耗3.0MB手机流量"));
            // No drawable means the download did not go ahead while the dialog waits for an
            // answer.
            assertNull(reader.pdfIV.getDrawable());
        } finally {
            // Stopping the IM server in finally keeps it from running on into the next test when
            // an assertion fails.
            im.stop();
        }
    }

    @Test
    public void aFailedDownloadSaysSo() {
        // Stopping the backend before the jump is what makes the download fail.
        backend.stop();
        PdfRouterManager.getInstance().jumpPdfPage(opener(), "https://img.primary-domain.example/invoice/9.pdf", "", "");
        SecondaryPdfRendererActivity reader = started(SecondaryPdfRendererActivity.class);

        waitUntil(() -> "文件下载失败".equals(toast()));
        // An empty title was passed in, and the reader shows this title instead, which the test
        // pins.
        assertEquals("电子发票", reader.titleTV.getText().toString());
        assertNull(reader.pdfIV.getDrawable());
    }

    /**
     * The platform's PDF engine behind PdfRenderer (native pdfium, which this host lacks): PDFBox
     * reads the document's pages and their sizes; pages render blank.
     */
    @Implements(PdfProcessor.class)
    public static class ShadowPdfProcessor {
        /**
         * Loaded by create and closed by ensurePdfDestroyed; every page query reads it, so create
         * must run before any of them.
         */
        private PDDocument document;

        /**
         * Left empty so that constructing the processor does no native work.
         */
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
            // Reads the whole descriptor into memory for PDFBox; a file that is not a readable PDF
            // throws IOException from here.
            document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
        }

        @Implementation
        protected int getNumPages() {
            return document.getNumberOfPages();
        }

        @Implementation
        protected int getPageWidth(int page) {
            // Media-box sizes are in points, and the cast truncates any fraction, so a width of
            // 420.5 becomes 420.
            return (int) document.getPage(page).getMediaBox().getWidth();
        }

        @Implementation
        protected int getPageHeight(int page) {
            return (int) document.getPage(page).getMediaBox().getHeight();
        }

        /**
         * Nothing is kept per page, since the PDFBox document holds its pages until it is closed.
         */
        @Implementation
        protected void retainPage(int page) {
        }

        @Implementation
        protected void releasePage(int page) {
        }

        /**
         * Leaves the bitmap as allocated, so tests can check its size but not its contents.
         */
        @Implementation
        protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params,
                boolean renderFormFields) {
        }

        @Implementation
        protected void ensurePdfDestroyed() throws IOException {
            // The null check and the reset let this run more than once without closing the
            // document twice.
            if (document != null) {
                document.close();
                document = null;
            }
        }
    }
}
