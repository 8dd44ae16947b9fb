/*
 * Serves as the app's menu screen. Five buttons are looked up from the main layout, and each one
 * gets a click listener that starts another screen with an explicit intent and no extras. This
 * screen holds no data and leaves each target to load its own.
 */
package com.dravario.seniorenglishteacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends AppCompatActivity {

    Button myProfileBTN, listAllTeachersBTN, addNewTeacherBTN, aboutBTN, exportBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each cast assumes the layout gives these ids to Button views; a missing id returns null,
        // and the setOnClickListener call below would then throw.
        myProfileBTN = (Button) findViewById(R.id.myProfileButton);
        listAllTeachersBTN = (Button) findViewById(R.id.listTeachersButton);
        addNewTeacherBTN = (Button) findViewById(R.id.addTeachersButton);
        exportBTN = (Button) findViewById(R.id.exportBUTTON);
        aboutBTN = (Button) findViewById(R.id.about);

        myProfileBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profile = new Intent(MainActivity.this, MyProfileActivity.class);
                // The menu is not finished when a target starts, so Back from any of these screens
                // returns here.
                MainActivity.this.startActivity(profile);
            }
        });

        listAllTeachersBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent teachersList = new Intent(MainActivity.this, TeachersListActivity.class);
                MainActivity.this.startActivity(teachersList);
            }
        });

        addNewTeacherBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addTeacher = new Intent(MainActivity.this, addNewTeacherActivity.class);
                MainActivity.this.startActivity(addTeacher);
            }
        });

        exportBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The export screen fills its teacher spinner itself when it is created, so
                // nothing needs to be passed in.
                Intent export = new Intent(MainActivity.this, ExportActivity.class);
                MainActivity.this.startActivity(export);
            }
        });

        aboutBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent about = new Intent(MainActivity.this, aboutActivity.class);
                MainActivity.this.startActivity(about);
            }
        });
    }
}
