/*
 * Tests the profile screen against the seeded profile row. It opens showing the stored name, file
 * number and school, and saving finishes it. A new instance reads the changes back from the
 * database. A blank name is refused, and with the profile table empty the form opens blank and
 * saving inserts a row.
 */
package com.dravario.seniorenglishteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    /**
     * Looks the field up on the given screen, since some tests read from two instances.
     */
    private static EditText field(Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    @Test
    public void opensFilledAndSavesChanges() {
        MyProfileActivity profile = Robolectric.setupActivity(MyProfileActivity.class);
        assertEquals("Sami Hadi Noor", field(profile, R.id.profile_name).getText().toString());
        assertEquals("16136242", field(profile, R.id.profile_fileNo).getText().toString());
        assertEquals("Riverside Academy", field(profile, R.id.profile_school).getText().toString());

        field(profile, R.id.profile_name).setText("Huda Ali");
        field(profile, R.id.profile_school).setText("Hill School");
        profile.findViewById(R.id.btn_saveProfile).performClick();
        assertTrue(profile.isFinishing());

        // A second instance loads from the database, so these checks prove the changes were stored
        // and not just kept in the views.
        MyProfileActivity again = Robolectric.setupActivity(MyProfileActivity.class);
        assertEquals("Huda Ali", field(again, R.id.profile_name).getText().toString());
        assertEquals("Hill School", field(again, R.id.profile_school).getText().toString());
    }

    @Test
    public void emptyNameSavesNothing() {
        MyProfileActivity profile = Robolectric.setupActivity(MyProfileActivity.class);
        // Whitespace only counts as an empty name.
        field(profile, R.id.profile_name).setText("  ");
        field(profile, R.id.profile_school).setText("Hill School");
        profile.findViewById(R.id.btn_saveProfile).performClick();

        assertEquals("Please enter SET name", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        // The school typed along with the refused name is not stored either.
        assertEquals("Riverside Academy", new DatabaseHandler(profile).getSchoolName());
    }

    @Test
    public void withNoProfileTheScreenOpensEmptyAndSaveInsertsProfileOne() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().delete(DatabaseHandler.TABLE_PROFILE, null, null);
        // With no profile row, getSchoolName returns this prompt instead of a school name.
        assertEquals("Please add school name in your profile first !", db.getSchoolName());

        MyProfileActivity profile = Robolectric.setupActivity(MyProfileActivity.class);
        assertEquals("", field(profile, R.id.profile_name).getText().toString());
        field(profile, R.id.profile_name).setText("Huda Ali");
        field(profile, R.id.profile_school).setText("Hill School");
        profile.findViewById(R.id.btn_saveProfile).performClick();

        // With no row to update, the save takes the insert path, shown by this toast, and
        // getSchoolName now returns the new school.
        assertEquals("Successfully added to the database", ShadowToast.getTextOfLatestToast());
        assertEquals("Hill School", db.getSchoolName());
        MyProfileActivity again = Robolectric.setupActivity(MyProfileActivity.class);
        assertEquals("Huda Ali", field(again, R.id.profile_name).getText().toString());
    }
}
