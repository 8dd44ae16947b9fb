/*
 * Tests the add teacher form. A filled form saves and closes, and the new teacher then appears in
 * the teachers list with the school from the seeded profile. A form with no name saves nothing.
 */
package com.dravario.seniorenglishteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class addNewTeacherActivityTest {

    @Test
    public void savedTeacherIsListedUnderTheProfileSchool() {
        addNewTeacherActivity form = Robolectric.setupActivity(addNewTeacherActivity.class);
        ((EditText) form.findViewById(R.id.input_name)).setText("Huda Ali");
        ((EditText) form.findViewById(R.id.input_email)).setText("huda@teachers.example");
        ((EditText) form.findViewById(R.id.input_phone)).setText("9444444");
        ((EditText) form.findViewById(R.id.input_t_File)).setText("1644444");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());

        TeachersListActivity screen = Robolectric.setupActivity(TeachersListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.teachers_list);
        // Three seeded teachers plus the new one.
        assertEquals(4, list.getAdapter().getCount());
        // getItem returns the adapter's cursor moved to row 0. The loop moves that same cursor on
        // until it reaches the new name, so the test does not rely on list order.
        Cursor added = (Cursor) list.getAdapter().getItem(0);
        while (!"Huda Ali".equals(added.getString(added.getColumnIndex("name")))) {
            added.moveToNext();
        }
        assertEquals("1644444", added.getString(added.getColumnIndex("tFileNO")));
        // No school was typed, yet the saved teacher carries the profile's school.
        assertEquals("Riverside Academy", added.getString(added.getColumnIndex("school")));
    }

    @Test
    public void emptyNameSavesNothing() {
        addNewTeacherActivity form = Robolectric.setupActivity(addNewTeacherActivity.class);
        ((EditText) form.findViewById(R.id.input_t_File)).setText("1644444");
        form.findViewById(R.id.btn_save).performClick();

        assertEquals("Please enter teachers' name", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The table still holds just the three seeded teachers.
        assertEquals(3, new DatabaseHandler(form).getAllRows().getCount());
    }
}
