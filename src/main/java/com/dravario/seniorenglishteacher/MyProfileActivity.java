/*
 * Edits the single profile stored in the database. When the screen is created, the three fields
 * are filled from the stored profile, or cleared if none exists, and the save button writes them
 * back. Saving updates the existing record or inserts a new one. The screen closes only after a
 * save, so a blank name keeps the user here to correct it.
 */
package com.dravario.seniorenglishteacher;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MyProfileActivity extends Activity {

    EditText profileName,fileNo,school;
    Button btnSaveProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        btnSaveProfile = (Button) findViewById(R.id.btn_saveProfile);
        profileName = (EditText) findViewById(R.id.profile_name);
        fileNo = (EditText) findViewById(R.id.profile_fileNo);
        school = (EditText) findViewById(R.id.profile_school);

        // Must run after the three fields are looked up above, since it writes text into them.
        checkIfProfileExists();

        btnSaveProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Save the profile to the database, and finish the current Activity only if it was
                // saved, so an empty name can be corrected
                if (saveProfileToDB()) {
                    finish();
                }
            }
        });

    }

    /**
     * Saves the profile, updating the existing one or inserting a new one; returns false when the
     * name is empty and nothing was saved
     * */
    public boolean saveProfileToDB(){

        String t_profileName = profileName.getText().toString();
        String t_fileNo = fileNo.getText().toString();
        String t_school = school.getText().toString();

        // The name is trimmed, so a name of only spaces counts as empty; the file number and
        // school may be blank.
        if(t_profileName.trim().length() > 0 ){
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());

            int check_exists = db.checkProfileIfExists();

            // Only a result of exactly 1 takes the update path; any other value, including 0, goes
            // to insert.
            if(check_exists == 1){

                // The update is addressed to record id "1", passed as a string.
                db.updateSETprofile("1",t_profileName,t_fileNo,t_school);

            }
            else{

                db.insertProfile(t_profileName, t_fileNo, t_school);

                Toast.makeText(this, "Successfully added to the database",Toast.LENGTH_LONG).show();

                //closing the soft keyboard after adding a record
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The toast and the hidden keyboard happen only on the insert path; an update
                // saves with neither.
                imm.hideSoftInputFromWindow(profileName.getWindowToken(), 0);
            }
            return true;

        }else{

            Toast.makeText(getApplicationContext(), "Please enter SET name",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    //check if profile exists
    public void checkIfProfileExists(){

        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        int c = db.checkProfileIfExists();

        // Unlike the save path, any positive count is treated here as an existing profile.
        if(c > 0){

            Cursor cursor = db.getProfileData();

            // Columns are found by name, so these strings must match the table's column names; an
            // unknown name gives getColumnIndex a result of -1.
            String SETname = cursor.getString(cursor.getColumnIndex("name"));
            String SETfileNO = cursor.getString(cursor.getColumnIndex("SETfileNO"));
            String SETschool = cursor.getString(cursor.getColumnIndex("school"));

            profileName.setText(SETname);
            fileNo.setText(SETfileNO);
            school.setText(SETschool);
            cursor.close();
        }
        else{
            profileName.setText("");
            fileNo.setText("");
            school.setText("");
        }

    }

}
