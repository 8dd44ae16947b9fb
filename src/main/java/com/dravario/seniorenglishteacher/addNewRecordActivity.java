/*
 * Form for recording one check of a teacher's lesson items, for the teacher whose file number
 * arrives in the "fileNO" extra. onCreate loads that teacher through a cursor into the tName
 * spinner, fills the status spinners from two fixed string lists, and prefills today's date.
 * Saving reads every selection, the date, the notes and the tID text from the spinner's shown row,
 * then inserts one record through DatabaseHandler. The teacher cursor stays open until onDestroy
 * closes it.
 */
package com.dravario.seniorenglishteacher;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class addNewRecordActivity extends AppCompatActivity {
    /**
     * All of these are assigned in onCreate, and saveRecordsToDB dereferences them, so it must not
     * run before onCreate completes.
     */
    Spinner spinner, dates, aims, challenges, procedures, materials, time, assessment, homework, sow, record_of_work, unit_planner, remedial_plan, enrichment_plan, marks_many_times;
    EditText input_date, notes;

    /**
     * A spinner shows position 0 until the user changes it, so an untouched item is saved as
     * "Completed" here and as "Yes" in the Yes/No list.
     */
    String[] SPINNERLIST = new String[]{"Completed", "Not Completed", "Not Checked"};
    String[] SPINNERyesNo = new String[]{"Yes", "No", "Not Checked"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_record);

        Intent myIntent = getIntent(); // getting the intent of the previous activity
        // The caller must supply extras with "fileNO", as ViewRecordsActivity does; with no extras
        // getExtras() returns null and this line throws.
        String incomingID = myIntent.getExtras().getString("fileNO"); // putting id in a variable to be used in the next method

        populateTeachersSpinner(incomingID);

        // One adapter instance backs every Completed/Not Completed spinner, which works because
        // the list is never changed.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, SPINNERLIST);// Array adapter for the Completed/Not completed

        ArrayAdapter<String> arrayAdapterYesNo = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, SPINNERyesNo); // Array adapter for Yes/No

        dates = (Spinner) findViewById(R.id.dates); // created in order to be used to get the selected item
        dates.setAdapter(arrayAdapter); // spinner named "dates" will have Completed/Not completed dropdown list
        aims = (Spinner) findViewById(R.id.aims);
        aims.setAdapter(arrayAdapter);
        challenges = (Spinner) findViewById(R.id.challenges);
        challenges.setAdapter(arrayAdapter);
        procedures = (Spinner) findViewById(R.id.procedures);
        procedures.setAdapter(arrayAdapter);
        materials = (Spinner) findViewById(R.id.materials);
        materials.setAdapter(arrayAdapter);
        time = (Spinner) findViewById(R.id.time);
        time.setAdapter(arrayAdapter);
        assessment = (Spinner) findViewById(R.id.assessment);
        assessment.setAdapter(arrayAdapter);
        homework = (Spinner) findViewById(R.id.homework);
        homework.setAdapter(arrayAdapter);
        sow = (Spinner) findViewById(R.id.sow);
        sow.setAdapter(arrayAdapter);
        record_of_work = (Spinner) findViewById(R.id.record_of_work);
        record_of_work.setAdapter(arrayAdapter);
        unit_planner = (Spinner) findViewById(R.id.unit_planner);
        unit_planner.setAdapter(arrayAdapter);
        remedial_plan = (Spinner) findViewById(R.id.remedial_plan);
        remedial_plan.setAdapter(arrayAdapter);
        enrichment_plan = (Spinner) findViewById(R.id.enrichment_plan);
        enrichment_plan.setAdapter(arrayAdapter);

        marks_many_times = (Spinner) findViewById(R.id.marks_many_times);
        marks_many_times.setAdapter(arrayAdapterYesNo); // Spinner now will have Yes/No drop down list

        // getting the current date
        Calendar c = Calendar.getInstance();
        // The pattern gives zero-padded two-digit day and month and a four-digit year; the text
        // stays editable and is saved exactly as typed, without validation.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c.getTime());
        input_date = (EditText) findViewById(R.id.input_date);
        input_date.setText(formattedDate);

        notes = (EditText) findViewById(R.id.notes);

        // This is the same view populateTeachersSpinner gave a cursor adapter; onDestroy reads
        // that adapter through this field.
        spinner = (Spinner) findViewById(R.id.tName);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button saveRecord = (Button) findViewById(R.id.btn_save_record);
        saveRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs before finish(), and ViewRecordsActivity reloads its list in
                // onResume, so the new record shows on return.
                saveRecordsToDB();
                finish();
            }
        });

    }

    /**
     * The cast holds only because populateTeachersSpinner set a SimpleCursorAdapter on tName
     * during onCreate.
     */
    @Override
    protected void onDestroy() {
        // The teacher spinner's cursor stays open while the form is shown, for saving to read.
        ((SimpleCursorAdapter) spinner.getAdapter()).getCursor().close();
        super.onDestroy();
    }

    /**
     * to populate spinner with the teachers names
     *
     * @param TeacherID
     */
    private void populateTeachersSpinner(String TeacherID) {
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // SimpleCursorAdapter needs an "_id" column in its cursor, so this query must return one
        // beside the bound columns.
        Cursor cursor = db.getTeacherByID(TeacherID);

        // The desired columns to be bound
        String[] columns = new String[]{
                "tFileNO",
                "name",
                "email",
                "gsm",
                "school"

        };

        // Each view id pairs with the column at the same index, so tFileNO is shown in tID; both
        // arrays must keep the same length and order.
        int[] to = new int[]{
                R.id.tID,
                R.id.row_tName,
                R.id.row_tEmail,
                R.id.row_tGSM,
                R.id.row_tSchool
        };

        // Flag 0 registers no content observer, so later database changes are not reflected in
        // this spinner.
        SimpleCursorAdapter myCursorAdapter = new SimpleCursorAdapter(
                getApplicationContext(),
                R.layout.list_row_no_arrow,
                cursor,
                columns,
                to,
                0);

        Spinner mySpinner = (Spinner) findViewById(R.id.tName);
        mySpinner.setAdapter(myCursorAdapter);
    }

    /**
     * to get all the data from the fields, create separate var for them, then passing data to String variables
     * to save all data at once
     */
    public void saveRecordsToDB() {
        String checkedonx = input_date.getText().toString();// the users input
        // getSelectedItem returns the array string itself, so the stored value is the label, for
        // example "Not Checked".
        String datesx = dates.getSelectedItem().toString(); // get the selected item and pass it to a string
        String aimsx = aims.getSelectedItem().toString();
        String challengesx = challenges.getSelectedItem().toString();
        String proceduresx = procedures.getSelectedItem().toString();
        String materialsx = materials.getSelectedItem().toString();
        String timex = time.getSelectedItem().toString();
        String assessmentsx = assessment.getSelectedItem().toString();
        String homeworkx = homework.getSelectedItem().toString();
        String sowx = sow.getSelectedItem().toString();
        String recordsx = record_of_work.getSelectedItem().toString();
        String unitsx = unit_planner.getSelectedItem().toString();
        String remedialx = remedial_plan.getSelectedItem().toString();
        String enrichx = enrichment_plan.getSelectedItem().toString();

        String marksx = marks_many_times.getSelectedItem().toString();
        String notesx = notes.getText().toString(); // the users input

        DatabaseHandler db = new DatabaseHandler(getApplicationContext());

        // The activity lookup finds tID inside the row the spinner displays for its selected
        // teacher, so the saved id is that teacher's tFileNO text.
        TextView daID = (TextView) findViewById(R.id.tID);
        String tID = daID.getText().toString();

        // Arguments are passed by position, so this order must match insertRecord's parameter
        // order exactly.
        db.insertRecord(tID, checkedonx, datesx, aimsx, challengesx, proceduresx, materialsx, timex, assessmentsx, homeworkx, sowx,
                recordsx, unitsx, remedialx, enrichx, marksx, notesx);
    }
}
