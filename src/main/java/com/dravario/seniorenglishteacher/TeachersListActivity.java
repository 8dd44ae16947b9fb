/*
 * Shows every teacher from the database in a list and lets the user manage them. A tap opens
 * ViewRecordsActivity for that teacher, a long press asks to delete, and the floating button opens
 * the add-teacher screen. The list is rebuilt from a fresh query after a delete and each time this
 * screen resumes, so changes made here or in the screens it starts show up on return. On first
 * start both onCreate and onResume build the list, so the teachers are queried twice.
 */
package com.dravario.seniorenglishteacher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class TeachersListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers_list);

        //populating ListView With Teachers
        populateCustomListViewWithTeachers();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TeachersListActivity.this, addNewTeacherActivity.class);

                // Starting addNewTeacherActivity activity
                startActivity(intent);
            }
        });

        // Get the ListView from the layout and open the selected teacher's records on click
        ListView yourListView = (ListView) findViewById(R.id.teachers_list);
        // Rows are identified by the text in their tID view, which the adapter fills from the
        // tFileNO column, not by the position or id arguments.
        yourListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent myIntent = new Intent(TeachersListActivity.this,ViewRecordsActivity.class);

                //from list get
                String fileNOFromList = ((TextView) view.findViewById(R.id.tID)).getText().toString();
                // The file number travels as a string extra under the key "fileNO".
                myIntent.putExtra("fileNO", fileNOFromList);

                startActivity(myIntent);
            }
        });

        yourListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
                String textFromList = ((TextView) view.findViewById(R.id.row_tName)).getText().toString();
                // Declared final so the Delete listener below can still read it when the dialog
                // button is pressed later.
                final String idFromList = ((TextView) view.findViewById(R.id.tID)).getText().toString();

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TeachersListActivity.this);

                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

                alertDialog.setMessage("Do you want to delete teacher: "+textFromList);

                // The labels do not follow the usual button roles: the positive button is Cancel
                // and only dismisses the dialog, while the negative button performs the delete.
                alertDialog.setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });

                alertDialog.setNegativeButton("Delete",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                DatabaseHandler db = new DatabaseHandler(getApplicationContext());

                                db.deleteTeacher(idFromList);
                                // Repopulating right after the delete removes the row from the
                                // list without leaving the screen.
                                populateCustomListViewWithTeachers();

                            }
                        });

                alertDialog.show();

                // Returning true consumes the long press, so the row's normal click, which opens
                // its records, does not also fire.
                return true;
            }
        });

    }

    //-------populatingTeachersList-----
    private void populateCustomListViewWithTeachers() {

        // Get access to the database and perform the query
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // Each refresh builds a new cursor and adapter; the previous cursor is closed once the new
        // adapter replaces it.
        Cursor cursor = db.getAllRows();

        //-----------------------------------------------

        String[] fromFieldNames = new String[]{"tFileNO", "name",
                "email", "gsm", "school"};
        // Each view id is paired by position with the column name above, so row_tName shows the
        // name column; both arrays must keep the same length and order.
        int[] toViewIDs = new int[]{R.id.tID, R.id.row_tName, R.id.row_tEmail, R.id.row_tGSM, R.id.row_tSchool};

        SimpleCursorAdapter myCursorAdapter;
        myCursorAdapter = new SimpleCursorAdapter(
                getApplicationContext(),        // Context
                R.layout.list_row,      // Row layout template
                cursor,                         // cursor (set of DB records to map)
                fromFieldNames,                 // DB Column names
                toViewIDs,                      // View IDs to put information in
                0                              // Flags
        );

        ListView myList = (ListView) findViewById(R.id.teachers_list);
        // This is null on the first call, when no adapter has been set yet, so nothing is closed
        // then. The cast holds because this method sets a SimpleCursorAdapter each time it fills
        // the list.
        SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) myList.getAdapter();
        myList.setAdapter(myCursorAdapter);
        if (oldAdapter != null) {
            oldAdapter.getCursor().close();
        }

    }

    @Override
    protected void onResume(){

        super.onResume();

        // Runs on first start and on every return, such as after adding a teacher through the
        // floating button.
        populateCustomListViewWithTeachers();
    }
}
