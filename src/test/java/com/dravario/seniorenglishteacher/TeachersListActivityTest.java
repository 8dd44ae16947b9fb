/*
 * Walks the teachers list over the three seeded teachers. A tap opens that teacher's records, and
 * a long press followed by the dialog's negative button deletes the teacher. The floating button
 * opens the add form.
 */
package com.dravario.seniorenglishteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TeachersListActivityTest {

    @Test
    public void listsOpensRecordsDeletesAndAdds() {
        TeachersListActivity screen = Robolectric.setupActivity(TeachersListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.teachers_list);
        assertEquals(3, list.getAdapter().getCount());

        // Position 1 holds the second seeded teacher, so the records screen gets fileNO 1622222.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent records = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewRecordsActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("1622222", records.getStringExtra("fileNO"));

        // The negative button is the one that confirms the delete. The dialog delivers its button
        // click through a message on the main looper, so the idle runs the delete before the count
        // is read.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        // The teacher is gone from the database as well as from the list.
        assertEquals(0, new DatabaseHandler(screen).getTeacherByID("1611111").getCount());

        screen.findViewById(R.id.fab).performClick();
        assertEquals(addNewTeacherActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
