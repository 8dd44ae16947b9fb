/*
 * Opens the records screen for seeded teacher 1611111, who has three records, and checks what the
 * second row shows. It deletes that row through a long press and the dialog's negative button,
 * then checks that the floating button hands the same fileNO to the add form.
 */
package com.dravario.seniorenglishteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewRecordsActivityTest {

    /**
     * Reads a TextView's text from one inflated list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRecordsDeletesThePressedOneAndAddsForTheSameTeacher() {
        Intent intent = new Intent().putExtra("fileNO", "1611111");
        ViewRecordsActivity screen = Robolectric.buildActivity(ViewRecordsActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.records_list);
        assertEquals(3, list.getAdapter().getCount());
        View second = list.getChildAt(1);
        assertEquals("2", text(second, R.id.r_ID));
        assertEquals("1/2/2018", text(second, R.id.record_row_r_CHECKED_ON));

        // The dialog's click reaches its handler through the main looper, so the idle makes the
        // delete happen before the checks.
        list.getOnItemLongClickListener().onItemLongClick(list, second, 1, list.getItemIdAtPosition(1));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        // The cursor is read without moveToFirst, so getSelectedTeacherRecords returns it already
        // on the first row. Ids 1 and 3 remain, in that order, on either side of the deleted id 2.
        Cursor left = new DatabaseHandler(screen).getSelectedTeacherRecords("1611111");
        assertEquals(2, left.getCount());
        assertEquals(1, left.getInt(0));
        left.moveToNext();
        assertEquals(3, left.getInt(0));

        screen.findViewById(R.id.fab_add_record).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(addNewRecordActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1611111", add.getStringExtra("fileNO"));
    }
}
