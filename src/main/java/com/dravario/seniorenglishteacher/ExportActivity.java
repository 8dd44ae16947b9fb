package com.dravario.seniorenglishteacher;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Screen that picks a teacher from a spinner and writes that teacher's records to "<name>Data.xls"
 * in the external storage root, then opens it or hands it to email.
 */
public class ExportActivity extends AppCompatActivity {

    Button exportBTN, sendEmail, sendWhatsapp;

    //to send the file by: email/whatsapp/local storage
    Spinner spinner;
    /**
     * Filled only by the spinner's selection callback; they stay null until a row has been
     * selected, and ExportToXLS then asks for a teacher instead of exporting.
     */
    String spinnerTeacherID, spinnerTeacherName;

    /**
     * Request codes that onRequestPermissionsResult switches on; the two must stay distinct.
     */
    private final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 1;
    private final int REQUEST_PERMISSION_WRITE_FOR_EMAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);

        // populate the to-be teacher list spinner
        populateTeachersSpinner();

        // GET the selected ID of the teacher from the spinner
        spinner = (Spinner) findViewById(R.id.teachers_list_spinner_export);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads the IDs from the row view's TextViews rather than the cursor, so these
                // views must exist in R.layout.list_row_no_arrow.
                spinnerTeacherID = ((TextView) view.findViewById(R.id.tID)).getText().toString();
                spinnerTeacherName = ((TextView) view.findViewById(R.id.row_tName)).getText().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // EXPORT TO XLS
        exportBTN = (Button) findViewById(R.id.exportToXLS_BTN);
        exportBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The export runs only if the write permission is already held; otherwise it runs
               // later from onRequestPermissionsResult.
               showWriteExternalPermission();

            }
        });

        // sendEmail
        sendEmail = (Button) findViewById(R.id.sendByEmail_BTN);
        sendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // request a permission to write to external (local storage), which includes reading
                showWritePermissionForEmail();

            }
        });

        // sendWhatsapp
        sendWhatsapp = (Button) findViewById(R.id.sendByWhatsapp_BTN);
        sendWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendFileByWhatsapp();

            }
        });
    }

    /**
     * Exports first so the attachment reflects the current database contents, then shares it via a
     * chooser.
     */
    private void sendFileByEmail() {
//------convert to xls
        if (!ExportToXLS(spinnerTeacherID)) {
            return;
        }
//-----------------send by Email
        String filename = spinnerTeacherName + "Data.xls";
        // The path must match the one ExportToXLS writes: storage root plus the teacher name plus
        // "Data.xls".
        File file_location = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), filename);
        Uri path = Uri.fromFile(file_location);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
// set the MIME type
        emailIntent.setType("text/plain");
        // A single empty recipient leaves the To field blank for the user to fill in.
        String to[] = {""};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
// the attachment
        emailIntent.putExtra(Intent.EXTRA_STREAM, path);
// the mail subject
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, spinnerTeacherName + "Data");
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
    /**
     * Same export-then-share flow as email, but targeted only at the WhatsApp package.
     */
    public void sendFileByWhatsapp(){

//------------------Convert to xls
        if (!ExportToXLS(spinnerTeacherID)) {
            return;
        }
// ----------------------Send by whatsapp
        String filename = spinnerTeacherName + "Data.xls";
        File outputFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), filename);
        Uri uri = Uri.fromFile(outputFile);
// Create the new Intent using the 'Send' action.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
// Set the MIME type
        share.setType("application/xls");
// Add the URI to the Intent.
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // With a fixed package the intent resolves to that app alone, so a missing app throws
        // instead of showing a chooser.
        share.setPackage("com.whatsapp");
// Start the share activity.
        try {
            startActivity(share);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp is not installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // WRITE PERM
    private void showWriteExternalPermission(){

        // Checks the permission at click time because the user can revoke it while the app is
        // running.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showExplanation("Write Permission Needed", "Rationale",
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);

            } else {
                // No explanation needed, we can request the permission.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // The file is written before it is opened, and opened only if that write succeeded;
            // the viewer would otherwise find no file or a stale one.
            if (ExportToXLS(spinnerTeacherID)) {
                openExportedFile();
            }
        }
    }

    /**
     * Opens the exported file in an external viewer through the FileProvider, granting it read
     * access.
     */
    private void openExportedFile() {

        String filename = spinnerTeacherName + "Data.xls";
        File file_location = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), filename);
        Uri path = Uri.fromFile(file_location);

        // The data and type set here are replaced two lines below by the FileProvider URI and the
        // Excel type.
        Intent xlsIntent = new Intent(Intent.ACTION_VIEW);
        xlsIntent.setDataAndType(path , "application/xls");
        xlsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The authority must match the provider declared in the manifest, i.e. the package name
        // plus ".provider".
        Uri xlsURI = FileProvider.getUriForFile(ExportActivity.this, getApplicationContext().getPackageName() + ".provider", file_location);
        xlsIntent.setDataAndType(xlsURI, "application/vnd.ms-excel");
        xlsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(xlsIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No app to open Excel files is installed.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    //EMAIL PERM
    private void showWritePermissionForEmail(){

        // Permission gate for the email path, which writes the file before sending it, so it needs
        // the write permission (which includes read); sendFileByEmail runs directly when it is held.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showExplanation("Write permission Needed", "Rationale",
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_WRITE_FOR_EMAIL);

            } else {
                // No explanation needed, we can request the permission.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION_WRITE_FOR_EMAIL);
            }
        } else {
            //you have permission go ahead
            sendFileByEmail();
        }
    }


    // results permissions
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code resumes the action that asked for it; an empty grantResults means the
        // request was cancelled.
        switch (requestCode) {

            case REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE: {

                // If request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, you can now perform your operation
                    Toast.makeText(this, "Write Permission Granted!",
                            Toast.LENGTH_SHORT).show();
                    // As in the already-granted branch, the file is opened once it is written.
                    if (ExportToXLS(spinnerTeacherID)) {
                        openExportedFile();
                    }
                } else {
                    // permission denied, tell the user why it is needed
                    Toast.makeText(this, "Write Permission Denied! You need to allow the app to export the excel file to your phone storage",
                            Toast.LENGTH_LONG).show();
                }
                break;
            }

            // This branch has no break; it is the last case, so nothing falls through.
            case REQUEST_PERMISSION_WRITE_FOR_EMAIL:

                // If request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, you can now perform your operation
                    Toast.makeText(this, "Write Permission Granted!",
                            Toast.LENGTH_SHORT).show();
                    sendFileByEmail();
                } else {
                    // permission denied, tell the user why it is needed
                    Toast.makeText(this, "Write Permission Denied! You need to allow the app to export the excel file to your phone storage",
                            Toast.LENGTH_LONG).show();
                }

        }
    }

    /**
     * Shows the rationale dialog; only the OK button re-requests the permission, and dismissing it
     * drops the action.
     */
    private void showExplanation(String title,
                                 String message,
                                 final String permission,
                                 final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestPermission(permission, permissionRequestCode);
                    }
                });
        builder.create().show();
    }

    /**
     * Requests a single permission; the result arrives in onRequestPermissionsResult carrying
     * permissionRequestCode.
     */
    private void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{permissionName}, permissionRequestCode);
    }

    //-------populatingTeachersList-----
    private void populateTeachersSpinner() {

        // Get access to the database and perform the query
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // The cursor is handed to the adapter and is not closed here.
        Cursor cursor = db.getAllRows();

        //-----------------------------------------------

        String[] fromFieldNames = new String[]{"tFileNO", "name",
                "email", "gsm", "school"};
        // Each column name maps by position to the view ID at the same index; the two arrays must
        // stay the same length and order.
        int[] toViewIDs = new int[]{R.id.tID, R.id.row_tName, R.id.row_tEmail, R.id.row_tGSM, R.id.row_tSchool};

        SimpleCursorAdapter myCursorAdapter;
        myCursorAdapter = new SimpleCursorAdapter(
                getApplicationContext(),        // Context
                R.layout.list_row_no_arrow,      // Row layout template
                cursor,                         // cursor (set of DB records to map)
                fromFieldNames,                 // DB Column names
                toViewIDs,                      // View IDs to put information in
                0                              // Flags
        );

        Spinner mySpinner = (Spinner) findViewById(R.id.teachers_list_spinner_export);
        mySpinner.setAdapter(myCursorAdapter);

    }

    //-------Exporting Database Data into XLS Format-----
    // Returns whether the file was written; on failure it tells the user and callers go no further.
    private boolean ExportToXLS(String TeacherID) {

        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // No teacher is selected when the teachers table is empty.
        if (TeacherID == null) {
            Toast.makeText(getApplication(), "Please add a teacher first", Toast.LENGTH_SHORT).show();
            return false;
        }
        Cursor cursor = db.getSelectedTeacherRecords(TeacherID);

        File sd = Environment.getExternalStorageDirectory();
        String xlsFile = spinnerTeacherName+"Data.xls";

        // This is the storage root itself; mkdirs only runs if the root is missing.
        File directory = new File(sd.getAbsolutePath());
        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        // Any failure while writing the workbook is printed and shown in a toast, and the caller
        // does not open or send the file.
        try {
            //file path
            File file = new File(directory, xlsFile);
            WorkbookSettings wbSettings = new WorkbookSettings();
            // The locale is fixed so the workbook is written the same way whatever the device
            // locale is.
            wbSettings.setLocale(new Locale("en", "EN"));
            WritableWorkbook workbook;
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("teachersList", 0);
            // column and row
            sheet.addCell(new Label(0, 0, "Teacher ID"));
            // Row 0 is the header; the column indices here must match the data columns written
            // below.
            sheet.addCell(new Label(1, 0, "Checked Date"));

            sheet.addCell(new Label(2, 0, "Preparation Dates"));
            sheet.addCell(new Label(3, 0, "Aims"));
            sheet.addCell(new Label(4, 0, "Potential Challenges"));
            sheet.addCell(new Label(5, 0, "Procedures"));
            sheet.addCell(new Label(6, 0, "Materials"));
            sheet.addCell(new Label(7, 0, "Time"));
            sheet.addCell(new Label(8, 0, "Assessments And Evaluation"));

            sheet.addCell(new Label(9, 0, "Homework"));
            sheet.addCell(new Label(10, 0, "Scheme Of Work"));
            sheet.addCell(new Label(11, 0, "Record Of Work"));
            sheet.addCell(new Label(12, 0, "Unit Planner"));
            sheet.addCell(new Label(13, 0, "Remedial Plan"));
            sheet.addCell(new Label(14, 0, "Enrichment Plan"));
            sheet.addCell(new Label(15, 0, "Marks awarded more than one time"));
            sheet.addCell(new Label(16, 0, "Notes"));

            // If there are no records, only the header row is written.
            if (cursor.moveToFirst()) {

                do {

                    String id = cursor.getString(cursor.getColumnIndex("tFileNO"));
                    String checkDate = cursor.getString(cursor.getColumnIndex("checked_on"));

                    String date = cursor.getString(cursor.getColumnIndex("dates"));
                    String aims = cursor.getString(cursor.getColumnIndex("aims"));
                    String PCH = cursor.getString(cursor.getColumnIndex("potential_challenges"));
                    String pro = cursor.getString(cursor.getColumnIndex("procedures"));
                    String materials = cursor.getString(cursor.getColumnIndex("materials"));

                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String assessment = cursor.getString(cursor.getColumnIndex("assessments"));

                    String HW = cursor.getString(cursor.getColumnIndex("homework"));
                    String SOW = cursor.getString(cursor.getColumnIndex("scheme_of_work"));
                    String ROW = cursor.getString(cursor.getColumnIndex("record_of_work"));
                    String UP = cursor.getString(cursor.getColumnIndex("unit_planner"));
                    String RP = cursor.getString(cursor.getColumnIndex("remedial_plans"));
                    String EP = cursor.getString(cursor.getColumnIndex("enrichment_plans"));

                    String marks = cursor.getString(cursor.getColumnIndex("marks_more_than_one_time"));
                    String notes = cursor.getString(cursor.getColumnIndex("notes"));

                    // Shifts the data down by one row, past the header, e.g. cursor position 0
                    // goes to sheet row 1.
                    int i = cursor.getPosition() + 1;

                    sheet.addCell(new Label(0, i, id));
                    sheet.addCell(new Label(1, i, checkDate));

                    sheet.addCell(new Label(2, i, date));
                    sheet.addCell(new Label(3, i, aims));
                    sheet.addCell(new Label(4, i, PCH));
                    sheet.addCell(new Label(5, i, pro));
                    sheet.addCell(new Label(6, i, materials));
                    sheet.addCell(new Label(7, i, time));
                    sheet.addCell(new Label(8, i, assessment));

                    sheet.addCell(new Label(9, i, HW));
                    sheet.addCell(new Label(10, i, SOW));
                    sheet.addCell(new Label(11, i, ROW));
                    sheet.addCell(new Label(12, i, UP));
                    sheet.addCell(new Label(13, i, RP));
                    sheet.addCell(new Label(14, i, EP));

                    sheet.addCell(new Label(15, i, marks));
                    sheet.addCell(new Label(16, i, notes));

                } while (cursor.moveToNext());
            }
            cursor.close();
            // The workbook must be written before it is closed, or the file holds no data.
            workbook.write();
            workbook.close();

            Toast.makeText(getApplication(), "Data Exported in a Excel Sheet", Toast.LENGTH_SHORT).show();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            cursor.close();
            Toast.makeText(getApplication(), "The Excel file could not be written", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
