/*
 * Clicks each home button of MainActivity and checks that the started intent names the matching
 * screen class. It then builds that screen from the intent and checks that it did not finish
 * itself. The two record screens, which no home button opens, are built with a teacher's fileNO
 * extra instead.
 */
package com.dravario.seniorenglishteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachHomeButtonOpensItsScreenAndEveryScreenOpens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The two arrays are read in step, so button i must open screens[i].
        int[] buttons = {R.id.myProfileButton, R.id.listTeachersButton, R.id.addTeachersButton, R.id.exportBUTTON, R.id.about};
        Class<?>[] screens = {MyProfileActivity.class, TeachersListActivity.class, addNewTeacherActivity.class,
                ExportActivity.class, aboutActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent started = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertFalse(open(screens[i], started).isFinishing());
        }
        // 1611111 is one of the seeded teachers.
        Intent records = new Intent().putExtra("fileNO", "1611111");
        assertFalse(open(ViewRecordsActivity.class, records).isFinishing());
        assertFalse(open(addNewRecordActivity.class, records).isFinishing());
    }

    private static Activity open(Class<?> screen, Intent intent) {
        // buildActivity needs a Class of an Activity type, and the unchecked cast lets one helper
        // take any screen class.
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) screen;
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
