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

/**
 * Lists the records of one teacher, identified by the "fileNO" extra, and lets the user add
 * records or delete them with a long press.
 */
public class ViewRecordsActivity extends AppCompatActivity {
    SimpleCursorAdapter myCursorAdapter;
    ListView myList;
    String incomingID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_records);
        Intent myIntent = getIntent(); // gets the previously created intent
        // The "fileNO" extra is required; without extras getExtras() returns null and the activity
        // fails here.
        incomingID = myIntent.getExtras().getString("fileNO");

        // This must run before the listener setup below, because it is what assigns myList.
        populateCustomListViewWithRecords(incomingID);

/**
 * Creates a long click pop up for the records that allows the Users to delete a record
 */
        myList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Both values are read from the row views, so they only hold what the adapter
                // bound into R.id.r_ID and R.id.record_row_r_CHECKED_ON.
                TextView daRecord = (TextView) view.findViewById(R.id.record_row_r_CHECKED_ON);
                final String textFromList = daRecord.getText().toString();

                TextView getID = (TextView) view.findViewById(R.id.r_ID);
                final String idFromList = getID.getText().toString();

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ViewRecordsActivity.this);
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setMessage("Do you want to delete record which is checked on: " + textFromList);
                // The labels are swapped on purpose: the positive button cancels and does nothing,
                // and deletion is on the negative button.
                alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                alertDialog.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                        db.deleteRecord(idFromList);
                        // Rebuilding the adapter with a fresh query is what removes the deleted
                        // row from the list.
                        populateCustomListViewWithRecords(incomingID);
                    }
                });

                alertDialog.show();


                // Returning true consumes the long click, so no context menu or normal click
                // follows it.
                return true;
            }
        });

/**
 * The Floating button takes the user to the add new record activity page with the assigned teacher
 */
        FloatingActionButton fab_add_record = (FloatingActionButton) findViewById(R.id.fab_add_record);
        fab_add_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(ViewRecordsActivity.this, addNewRecordActivity.class);
                // The same teacher id is passed on, so the new record screen opens for this
                // teacher.
                myIntent.putExtra("fileNO", incomingID);

                startActivity(myIntent);
            }
        });
    }

    /**
     * Creates a cursor adapter to custom populate a list that shows records assigned a particular teacher.
     *
     * @param TeacherID
     */
    private void populateCustomListViewWithRecords(String TeacherID) {
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // A new adapter and cursor are built on every call (create, resume, delete), and the
        // earlier cursor is closed once the new adapter replaces it.
        Cursor cursor = db.getSelectedTeacherRecords(TeacherID);
        SimpleCursorAdapter oldAdapter = myCursorAdapter;

        // The desired columns to be bound
        String[] columns = new String[]{
                "_id",
                "checked_on"
        };

        int[] to = new int[]{
                R.id.r_ID,
                R.id.record_row_r_CHECKED_ON
        };

        myCursorAdapter = new SimpleCursorAdapter(
                getApplicationContext(),
                R.layout.record_row,
                cursor,
                columns,
                to,
                0);
        myList = (ListView) findViewById(R.id.records_list);
        myList.setAdapter(myCursorAdapter);
        if (oldAdapter != null) {
            oldAdapter.getCursor().close();
        }
        registerForContextMenu(myList);
    }
/**
 * Reloads the records list whenever the activity comes back to the foreground
 */
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the list is queried twice on first launch.
        populateCustomListViewWithRecords(incomingID);
    }
}
