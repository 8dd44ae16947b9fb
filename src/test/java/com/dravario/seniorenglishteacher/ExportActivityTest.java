/*
 * Robolectric tests of the export screen's three buttons. Each test opens ExportActivity through
 * exportScreen with chosen permissions granted and the second teacher picked, clicks a button,
 * then checks the written workbook, the latest toast and the next started intent. refuseWrite
 * holds the shared denied-permission path and returns the request, so a test can answer it again
 * with a grant. Robolectric gives each test a fresh application and database, so a record inserted
 * in one test is not seen by another.
 */
package com.dravario.seniorenglishteacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {

    /**
     * This is where the tests expect Teacher2's export to land: the external storage root, in a
     * file named after the teacher with "Data.xls" added, which matches the "Teacher2Data" mail
     * subject checked below.
     */
    private final File exported = new File(Environment.getExternalStorageDirectory(), "Teacher2Data.xls");

    /** Opens the export screen with the second seeded teacher (1622222, Teacher2) picked. */
    private ExportActivity exportScreen(String... granted) {
        // Called with no arguments this grants nothing, so the screen must ask for the permission
        // when a button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        ExportActivity screen = Robolectric.setupActivity(ExportActivity.class);
        ((Spinner) screen.findViewById(R.id.teachers_list_spinner_export)).setSelection(1, false);
        // Runs whatever the selection change posted to the main looper, so the screen has taken in
        // the pick before any button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Clicks the button, checks that it asks for the write permission, refuses it as the user would
     * and checks that nothing was written.
     */
    private ShadowActivity.PermissionsRequest refuseWrite(ExportActivity screen, int button) {
        screen.findViewById(button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Answers with the code the request was raised under, as the system would after the user
        // refuses.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Write Permission Denied! You need to allow the app to export the excel file to your phone storage",
                ShadowToast.getTextOfLatestToast());
        assertFalse(exported.exists());
        return request;
    }

    @Test
    public void exportWritesTheTeachersRecordsAndOpensThemThroughTheProvider() throws Exception {
        // The 17 arguments land in columns 0 to 16 in order. The file number goes in 0, the date
        // in 1 and "Not Completed" in 3. "No" goes in 15, under the "Marks awarded more than one
        // time" heading, and the notes go in 16.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).insertRecord("1622222", "05-03-2024", "Completed",
                "Not Completed", "Completed", "Completed", "Completed", "Completed", "Completed", "Completed",
                "Completed", "Completed", "Completed", "Completed", "Not Checked", "No", "Plans come late");
        ExportActivity screen = exportScreen(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.exportToXLS_BTN).performClick();

        Sheet sheet = Workbook.getWorkbook(exported).getSheet(0);
        // Row 0 holds the headings, rows 1 to 3 hold Teacher2's existing records, and row 4 holds
        // the record inserted above, which comes last.
        assertEquals(5, sheet.getRows());
        assertEquals("Marks awarded more than one time", sheet.getCell(15, 0).getContents());
        assertEquals("1622222", sheet.getCell(0, 4).getContents());
        assertEquals("05-03-2024", sheet.getCell(1, 4).getContents());
        assertEquals("Not Completed", sheet.getCell(3, 4).getContents());
        assertEquals("Plans come late", sheet.getCell(16, 4).getContents());

        // Viewing uses a content URI under the app's provider authority, not a file URI. Reading
        // it back through the content resolver must give the exported file byte for byte.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.dravario.seniorenglishteacher.provider", uri.getAuthority());
        try (InputStream served = screen.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(exported.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void exportAsksForTheWritePermissionAndWritesOnlyWhenGranted() throws Exception {
        ExportActivity screen = exportScreen();
        ShadowActivity.PermissionsRequest request = refuseWrite(screen, R.id.exportToXLS_BTN);

        // Answering the same request with a grant makes the export run then, giving four rows: the
        // headings plus Teacher2's three existing records.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(4, Workbook.getWorkbook(exported).getSheet(0).getRows());
    }

    @Test
    public void sendByEmailAsksForTheWritePermissionThenOffersTheFileInAChooser() {
        // Only the read permission is granted, so the mail button still has to ask for the write
        // one.
        ExportActivity screen = exportScreen(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest request = refuseWrite(screen, R.id.sendByEmail_BTN);

        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Mail goes through a chooser wrapping an ACTION_SEND intent, whose stream is a plain file
        // URI rather than the provider URI used for viewing.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Teacher2Data", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.fromFile(exported), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(exported.exists());
    }

    @Test
    public void anExportThatCannotBeWrittenOrOpenedSaysSoAndGoesNoFurther() {
        ExportActivity screen = exportScreen(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A directory made at the file's path keeps the workbook from being written, so every
        // button must stop at the write error toast and start nothing.
        assertTrue(exported.mkdirs());
        for (int button : new int[]{R.id.exportToXLS_BTN, R.id.sendByEmail_BTN, R.id.sendByWhatsapp_BTN}) {
            screen.findViewById(button).performClick();
            assertEquals("The Excel file could not be written", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }

        assertTrue(exported.delete());
        // Once the directory is gone the write succeeds. With activity checking on, Robolectric
        // throws ActivityNotFoundException for an intent that no app matches, and the screen
        // answers with the "no app" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.exportToXLS_BTN).performClick();
        assertTrue(exported.exists());
        assertEquals("No app to open Excel files is installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoTeachersEachButtonAsksForATeacherFirst() {
        // Emptying the teachers table leaves the spinner with nothing to pick. The write
        // permission is granted, so no request comes between the click and the toast.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete(DatabaseHandler.TABLE_TEACHERS, null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ExportActivity screen = Robolectric.setupActivity(ExportActivity.class);
        for (int button : new int[]{R.id.exportToXLS_BTN, R.id.sendByEmail_BTN, R.id.sendByWhatsapp_BTN}) {
            screen.findViewById(button).performClick();
            assertEquals("Please add a teacher first", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void sendByWhatsappSendsTheFileToWhatsappOrSaysItIsMissing() {
        // No permission is granted here, yet the WhatsApp button still starts its share, aimed at
        // the WhatsApp package by name.
        ExportActivity screen = exportScreen();
        screen.findViewById(R.id.sendByWhatsapp_BTN).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(Uri.fromFile(exported), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // With activity checking on, nothing answers the com.whatsapp package, so the click ends
        // in the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.sendByWhatsapp_BTN).performClick();
        assertEquals("Whatsapp is not installed.", ShadowToast.getTextOfLatestToast());
    }
}
