/*
 * Follows a new record from the records screen's add button, through the form, into the database
 * and back into the list. The form is built from the intent the records screen started, then
 * filled and saved. The test then checks the saved row and the list count.
 */
package com.dravario.seniorenglishteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class addNewRecordActivityTest {

    @Test
    public void savesTheChoicesUnderTheTeacherAndTheRecordsListShowsIt() {
        Intent intent = new Intent().putExtra("fileNO", "1611111");
        // The controller is kept so the records screen can be paused and resumed around the form,
        // as when the form covers it.
        ActivityController<ViewRecordsActivity> records = Robolectric.buildActivity(ViewRecordsActivity.class, intent).setup();
        records.get().findViewById(R.id.fab_add_record).performClick();
        Intent add = shadowOf(records.get()).getNextStartedActivity();
        records.pause();

        addNewRecordActivity form = Robolectric.buildActivity(addNewRecordActivity.class, add).setup().get();
        assertEquals("1611111", ((TextView) form.findViewById(R.id.tID)).getText().toString());
        // The date field starts at today's date in day-month-year form, such as 05-03-2024.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals(today, ((EditText) form.findViewById(R.id.input_date)).getText().toString());
        ((Spinner) form.findViewById(R.id.aims)).setSelection(1, false);
        ((Spinner) form.findViewById(R.id.homework)).setSelection(2, false);
        ((Spinner) form.findViewById(R.id.marks_many_times)).setSelection(1, false);
        ((EditText) form.findViewById(R.id.notes)).setText("Plans come late");
        // Spinner positions map to stored text: aims at 1 gives "Not Completed", homework at 2
        // gives "Not Checked" and marks at 1 gives "No". The dates spinner, left at 0, gives
        // "Completed".
        form.findViewById(R.id.btn_save_record).performClick();
        assertTrue(form.isFinishing());

        Cursor saved = new DatabaseHandler(form).getSelectedTeacherRecords("1611111");
        // The count is the three seeded records plus the new one, which comes last.
        assertEquals(4, saved.getCount());
        saved.moveToLast();
        assertEquals(today, saved.getString(saved.getColumnIndex(DatabaseHandler.r_CHECKED_ON)));
        assertEquals("Completed", saved.getString(saved.getColumnIndex(DatabaseHandler.r_DATES)));
        assertEquals("Not Completed", saved.getString(saved.getColumnIndex(DatabaseHandler.r_AIMS)));
        assertEquals("Not Checked", saved.getString(saved.getColumnIndex(DatabaseHandler.r_HW)));
        assertEquals("No", saved.getString(saved.getColumnIndex(DatabaseHandler.r_MARKS)));
        assertEquals("Plans come late", saved.getString(saved.getColumnIndex(DatabaseHandler.r_NOTES)));

        // After resuming, the records screen's list shows the new record too, four in all.
        records.resume();
        assertEquals(4, ((ListView) records.get().findViewById(R.id.records_list)).getAdapter().getCount());
    }
}
