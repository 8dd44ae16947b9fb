package com.dravario.seniorenglishteacher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Form that adds a teacher under the school name stored in the profile.
 */
public class addNewTeacherActivity extends Activity {
    Button btnSave;
    EditText fullname, email, gsm, fileNo;
    ListView myList;
    String school_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_teacher);

        // The school name is loaded once here and is attached to every teacher saved from this
        // screen.
        getSchoolName();

        btnSave = (Button) findViewById(R.id.btn_save);
        fullname = (EditText) findViewById(R.id.input_name);
        email = (EditText) findViewById(R.id.input_email);
        gsm = (EditText) findViewById(R.id.input_phone);
        fileNo = (EditText) findViewById(R.id.input_t_File);


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // finish() runs only when the teacher was saved, so an empty name can be corrected.
                if (saveTeachersToDB()) {
                    finish(); // navigates back to the parent
                }
            }
        });
    }

    /**
     * The method gets the passed values by Users and send them to the DB to be saved; it returns
     * false when the name is empty and nothing was saved
     */
    public boolean saveTeachersToDB() {
        String t_name = fullname.getText().toString();
        String t_email = email.getText().toString();
        String t_gsm = gsm.getText().toString();
        String t_fileNo = fileNo.getText().toString();

        // Only the name is required; email, phone and file number may be empty and are stored as
        // typed.
        if (t_name.trim().length() > 0) { // making sure not to save empty value and value which contains spaces
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
            db.insertTeacher(t_name, t_email, t_gsm, t_fileNo, school_name);
            Toast.makeText(this, "Successfully added to the database", Toast.LENGTH_LONG).show();

            // Reset the fields after saving the data
            fullname.setText("");
            email.setText("");
            gsm.setText("");
            fileNo.setText("");

            // hiding the keyboard after clearing the fields
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Hiding the keyboard needs a window token from a view in this window; any field would
            // do.
            imm.hideSoftInputFromWindow(fullname.getWindowToken(), 0);
            return true;
        } else {
            Toast.makeText(getApplicationContext(), "Please enter teachers' name", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void getSchoolName() {
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        school_name = db.getSchoolName();

        // A missing school name only shows a warning; saving is still allowed and passes null as
        // the school.
        if (school_name == null) { // checks if the school name is missing
            // shows a message asking the user to set up the profile first
            Toast.makeText(this, "Please set your profile first", Toast.LENGTH_LONG).show();
        }
    }
}
