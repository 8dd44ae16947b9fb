/*
 * Keeps a local SQLite database holding one school profile, a list of teachers and per-teacher
 * check records, and offers insert, update, delete and query helpers over it. The first time the
 * database is opened, SQLiteOpenHelper calls onCreate, which builds the three tables and seeds one
 * profile row, three teachers and nine records. Teachers and records are linked only by the shared
 * text column "tFileNO", which the join and the per-teacher lookups match on. Methods returning a
 * Cursor move it to the first row and leave it and the database open for the caller; most write
 * methods close the database after their single statement.
 */
package com.dravario.seniorenglishteacher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this number with the one stored in the database file. Because
     * onUpgrade is empty, raising it runs no schema change on existing installs.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * Used as the database file name passed to the helper.
     */
    public static final String DATABASE_NAME = "SET";
    //TABLE PROFILE FIELDS
    public static final String TABLE_PROFILE = "profile";
    /**
     * "_id" is the column name that Android cursor adapters require, which is why all three tables
     * use it.
     */
    public static final String KEY_PROFILE_ID = "_id";
    public static final String KEY_PROFILE_NAME = "name";
    public static final String KEY_PROFILE_FILE_NO = "SETfileNO";
    public static final String KEY_PROFILE_SCHOOL = "school";
    //TABLE TEACHER FIELDS
    public static final String TABLE_TEACHERS = "teachers";
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_GSM = "gsm";
    public static final String KEY_TEACHER_FILE_NO = "tFileNO";
    public static final String KEY_TEACHER_SCHOOL = "school";
    //TABLE RECORD FIELDS
    public static final String TABLE_RECORDS = "records";
    public static final String r_ID = "_id";
    /**
     * Holds the same text as KEY_TEACHER_FILE_NO, and a record belongs to a teacher only through
     * that value. getAllFromTwoTables joins on it, and the per-teacher queries filter on it.
     */
    public static final String r_TEACHER_FILE_NO = "tFileNO";
    public static final String r_CHECKED_ON = "checked_on";
    public static final String r_DATES = "dates";
    public static final String r_AIMS = "aims";
    public static final String r_PCH = "potential_challenges";
    public static final String r_PRO = "procedures";
    public static final String r_MATERIALS = "materials";
    public static final String r_TIME = "time";
    public static final String r_ASSESSMENTS = "assessments";
    public static final String r_HW = "homework";
    public static final String r_SOW = "scheme_of_work";
    public static final String r_ROW = "record_of_work";
    public static final String r_UP = "unit_planner";
    public static final String r_RP = "remedial_plans";
    public static final String r_EP = "enrichment_plans";
    public static final String r_MARKS = "marks_more_than_one_time";
    public static final String r_NOTES = "notes";


    /**
     * The null cursor factory selects the default cursor type. The database file is not opened or
     * created here; that happens on the first getWritableDatabase call.
     */
    public DatabaseHandler(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }
    //Create Table
    @Override
    public void onCreate(SQLiteDatabase db){
        // Every profile read below looks only at _id 1, so the autoincrement id matters only for
        // the seeded or explicitly inserted row 1.
        String CREATE_PROFILE_TABLE="CREATE TABLE " + TABLE_PROFILE + "("
                +KEY_PROFILE_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                +KEY_PROFILE_NAME+" TEXT,"
                +KEY_PROFILE_FILE_NO +" TEXT,"
                +KEY_PROFILE_SCHOOL+" TEXT"+")";
        db.execSQL(CREATE_PROFILE_TABLE);


       // _id is not an INTEGER PRIMARY KEY here; the key is the pair (_id, tFileNO). gsm is
       // declared INTEGER, so under SQLite type affinity numeric text such as '9111111' is stored
       // as the integer 9111111.
       String CREATE_TEACHERS_TABLE="CREATE TABLE " + TABLE_TEACHERS + "(" + KEY_ID + " INTEGER,"
        +KEY_NAME+" TEXT,"
        +KEY_EMAIL +" TEXT,"
        +KEY_GSM +" INTEGER,"
        +KEY_TEACHER_FILE_NO+" TEXT,"
        +KEY_TEACHER_SCHOOL+" TEXT,"+" PRIMARY KEY ("+KEY_ID+","+KEY_TEACHER_FILE_NO+")"+ ")";
        db.execSQL(CREATE_TEACHERS_TABLE);

        // Builds 18 columns, all TEXT except the autoincrement _id; the seed inserts below and
        // TABLE_RECORDS_ALL_KEYS depend on this exact order.
        String CREATE_RECORDS_TABLE="CREATE TABLE " + TABLE_RECORDS + "("
                +r_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                +r_TEACHER_FILE_NO + " TEXT,"
                +r_CHECKED_ON+" TEXT,"
                +r_DATES+" TEXT,"
                +r_AIMS+" TEXT,"
                +r_PCH+" TEXT,"
                +r_PRO+" TEXT,"
                +r_MATERIALS+" TEXT,"
                +r_TIME+" TEXT,"
                +r_ASSESSMENTS+" TEXT,"
                +r_HW+" TEXT,"
                +r_SOW+" TEXT,"
                +r_ROW+" TEXT,"
                +r_UP+" TEXT,"
                +r_RP+" TEXT,"
                +r_EP+" TEXT,"
                +r_MARKS+" TEXT,"
                +r_NOTES+" TEXT"+ ")";
        db.execSQL(CREATE_RECORDS_TABLE);

        // The seeded profile takes _id 1, so checkProfileIfExists returns 1 and getSchoolName
        // finds a school on a fresh install.
        db.execSQL("INSERT INTO profile VALUES(1,'Sami Hadi Noor','16136242','Riverside Academy')");

        // The values follow the CREATE order: id, name, email, gsm, file number, school. The file
        // numbers here are the ones the seeded records point to.
        db.execSQL("INSERT INTO teachers VALUES(1,'Teacher1','t1@teachers.example','9111111','1611111','Riverside Academy')");
        db.execSQL("INSERT INTO teachers VALUES(2,'Teacher2','t2@teachers.example','9222222','1622222','Riverside Academy')");
        db.execSQL("INSERT INTO teachers VALUES(3,'Teacher3','t3@teachers.example','9333333','1633333','Riverside Academy')");

        // VALUES is positional, so it must supply all 18 columns in CREATE order. The second value
        // fills tFileNO and the third fills checked_on, leaving dates with the first status text.
        // Three records go to each seeded file number, so getNumberOfRecords returns 3 for each
        // seeded teacher.
        db.execSQL("INSERT INTO records VALUES(1,'1611111','1/2/2018','Completed','Not Completed'," +
                "'Not Checked','Completed','Not Completed','Not Checked','Completed'," +
                "'Not Completed','Not Checked','Completed','Not Completed'," +
                "'Not Checked','Not Checked','Yes', 'The teacher is doing hard to fix his mistakes')");

        db.execSQL("INSERT INTO records VALUES(2,'1611111','1/2/2018','Completed','Not Completed'," +
                "'Not Checked','Completed','Not Completed','Not Checked','Completed'," +
                "'Not Completed','Not Checked','Completed','Not Completed'," +
                "'Not Checked','Not Checked','Yes', 'He is work is complete')");

        db.execSQL("INSERT INTO records VALUES(3,'1611111','1/2/2018','Completed','Not Completed'," +
                "'Not Checked','Completed','Not Completed','Not Checked','Completed'," +
                "'Not Completed','Not Checked','Completed','Not Completed'," +
                "'Not Checked','Not Checked','Yes', 'he is late ')");

        db.execSQL("INSERT INTO records VALUES(4,'1622222','1/2/2018','Completed','Not Completed'," +
                "'Not Checked','Completed','Not Completed','Not Checked','Completed'," +
                "'Not Completed','Not Checked','Completed','Not Completed'," +
                "'Not Checked','Not Checked','Yes', 'The teacher is doing hard to fix his mistakes')");

        db.execSQL("INSERT INTO records VALUES(5,'1622222','1/2/2018','Completed','Not Completed'," +
                "'Not Checked','Completed','Not Completed','Not Checked','Completed'," +
                "'Not Completed','Not Checked','Completed','Not Completed'," +
                "'Not Checked','Not Checked','Yes', 'He is work is complete')");

        db.execSQL("INSERT INTO records VALUES(6,'1622222','1/2/2018','Completed','Not Completed'," +
                "'Not Checked','Completed','Not Completed','Not Checked','Completed'," +
                "'Not Completed','Not Checked','Completed','Not Completed'," +
                "'Not Checked','Not Checked','Yes', 'he is late ')");

        db.execSQL("INSERT INTO records VALUES(7,'1633333','1/2/2018','Completed','Not Completed'," +
                "'Not Checked','Completed','Not Completed','Not Checked','Completed'" +
                ",'Not Completed','Not Checked','Completed','Not Completed'" +
                ",'Not Checked','Not Checked','Yes', 'The teacher is doing hard to fix his mistakes')");

        db.execSQL("INSERT INTO records VALUES(8,'1633333','1/2/2018','Completed','Not Completed'," +
                "'Not Checked','Completed','Not Completed','Not Checked','Completed'" +
                ",'Not Completed','Not Checked','Completed','Not Completed'" +
                ",'Not Checked','Not Checked','Yes', 'He is work is complete')");

        db.execSQL("INSERT INTO records VALUES(9,'1633333','1/2/2018','Completed','Not Completed'," +
                "'Not Checked','Completed','Not Completed','Not Checked','Completed'" +
                ",'Not Completed','Not Checked','Completed','Not Completed'" +
                ",'Not Checked','Not Checked','Yes', 'he is late ')");

    }
    /**
     * Left empty, so a version change keeps the existing tables and rows exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
    }
    //Table Columns Names
    public static final String[] TABLE_TEACHERS_ALL_KEYS = new String[]{KEY_ID,KEY_NAME,KEY_EMAIL,KEY_GSM,KEY_TEACHER_FILE_NO,KEY_TEACHER_SCHOOL};
    /**
     * Lists the record columns in table order, so column indexes in cursors from
     * getSelectedTeacherRecords match the CREATE statement.
     */
    public static final String[] TABLE_RECORDS_ALL_KEYS = new String[]{r_ID, r_TEACHER_FILE_NO,r_CHECKED_ON,r_DATES,r_AIMS,r_PCH,r_PRO,r_MATERIALS,
            r_TIME,r_ASSESSMENTS,r_HW,r_SOW,r_ROW,r_UP,r_RP,r_EP,r_MARKS,r_NOTES
            };

    public static final String[] TABLE_PROFILE_ALL_KEYS = new String[]{KEY_PROFILE_ID,KEY_PROFILE_NAME,KEY_PROFILE_FILE_NO,KEY_PROFILE_SCHOOL};

public static final String[] ALL_TABLES_ALL_KEYS = new String[]{KEY_ID,KEY_NAME,KEY_EMAIL,KEY_GSM,r_ID, r_TEACHER_FILE_NO,r_CHECKED_ON,r_DATES,r_AIMS,r_PCH,r_PRO,r_MATERIALS,
        r_TIME,r_ASSESSMENTS,r_HW,r_SOW,r_ROW,r_UP,r_RP,r_EP,r_MARKS,r_NOTES
};



        //Insert records data into table
    public void insertRecord(String s_TEACHER_FILE_NO,String s_CHECKED_ON,String s_DATES,String s_AIMS,
                       String s_PCH,String s_PRO,String s_MATERIALS,
                       String s_TIME,String s_ASSESSMENTS,String s_HW,
                       String s_SOW,String s_ROW,String s_UP,String s_RP
    ,String s_EP,String s_MARKS ,String s_NOTES){

        // Each call opens, or reuses, the helper's writable connection; the close after the insert
        // releases it.
        SQLiteDatabase db = this.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        // _id is not put, so AUTOINCREMENT assigns the next id, always larger than any id used
        // before, including deleted ones.
        values.put(DatabaseHandler.r_TEACHER_FILE_NO, s_TEACHER_FILE_NO);
        values.put(DatabaseHandler.r_CHECKED_ON, s_CHECKED_ON);
        values.put(DatabaseHandler.r_DATES, s_DATES);
        values.put(DatabaseHandler.r_AIMS, s_AIMS);
        values.put(DatabaseHandler.r_PCH, s_PCH);
        values.put(DatabaseHandler.r_PRO, s_PRO);
        values.put(DatabaseHandler.r_MATERIALS, s_MATERIALS);
        values.put(DatabaseHandler.r_TIME, s_TIME);
        values.put(DatabaseHandler.r_ASSESSMENTS, s_ASSESSMENTS);
        values.put(DatabaseHandler.r_HW, s_HW);
        values.put(DatabaseHandler.r_SOW, s_SOW);
        values.put(DatabaseHandler.r_ROW, s_ROW);
        values.put(DatabaseHandler.r_UP, s_UP);
        values.put(DatabaseHandler.r_RP, s_RP);
        values.put(DatabaseHandler.r_EP, s_EP);
        values.put(DatabaseHandler.r_MARKS, s_MARKS);
        values.put(DatabaseHandler.r_NOTES, s_NOTES);



        db.insert(TABLE_RECORDS, null, values);
        db.close(); // Closing database connection
    }
//Insert teacher information
    public void insertTeacher(String name,String email,String gsm,String t_fileNo,String t_School){
        SQLiteDatabase db = this.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_NAME, name);
        values.put(DatabaseHandler.KEY_EMAIL, email);
        // gsm arrives as a String. The column's INTEGER affinity turns numeric text into an
        // integer on storage, while non-numeric text is kept as text.
        values.put(DatabaseHandler.KEY_GSM, gsm);
        values.put(DatabaseHandler.KEY_TEACHER_FILE_NO, t_fileNo);
        values.put(DatabaseHandler.KEY_TEACHER_SCHOOL, t_School);

        db.insert(TABLE_TEACHERS, null, values);

        db.close(); // Closing database connection
    }
//Update SET profile information
    public int updateSETprofile(String profileID,String SETname,String SETfileNO,String SETschool){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_PROFILE_NAME, SETname);
        values.put(DatabaseHandler.KEY_PROFILE_FILE_NO, SETfileNO);
        values.put(DatabaseHandler.KEY_PROFILE_SCHOOL, SETschool);

        // Returns the number of rows changed: 1 when profileID is "1" and the profile exists, 0
        // for any other id. The bound string is compared with integer affinity, so "1" matches _id
        // 1.
        return db.update(TABLE_PROFILE, values, KEY_PROFILE_ID + " = ?", new String[]{profileID});
    }
//Delete a teacher from teachers table
    public void deleteTeacher(String TeacherID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the file number, not _id, so every teacher row with that file number is
        // removed. Rows in records with the same file number are not touched.
        db.delete(TABLE_TEACHERS,KEY_TEACHER_FILE_NO + " = ?",new String[] { TeacherID });
        db.close();


    }
    //Delete one specific record from records table
    public void deleteRecord(String RecordID) {
        SQLiteDatabase db = this.getWritableDatabase();

        // RecordID is the record's _id as text. Binding it as a parameter lets SQLite apply the
        // column's integer affinity, so deleteRecord("3") removes the row whose _id is 3.
        db.delete(TABLE_RECORDS,r_ID + " = ?",new String[] { RecordID });
        db.close();


    }

    //Get All data from the teachers table
    public Cursor getAllRows() {

        SQLiteDatabase db	=	this.getWritableDatabase();

        // distinct=true with no selection returns every teacher row once. On an empty table
        // moveToFirst returns false and the cursor has no current row, so callers must check its
        // count before reading.
        Cursor c	=	db.query(true,TABLE_TEACHERS,TABLE_TEACHERS_ALL_KEYS,
                null,null,null,null,null,null);
        if((c	!=	null))	{
            c.moveToFirst();
        }
        return c;
    }
    //Get school name from SET profile (profile id always equal to 1)
    public String getSchoolName() {
        SQLiteDatabase db	=	this.getWritableDatabase();

        // The id is written into the SQL as the fixed literal 1 rather than bound, because only
        // the single profile row is ever looked up.
        String	where	=	KEY_PROFILE_ID+" = "+"1";
        Cursor tc	=	db.query(true,TABLE_PROFILE,new String[]{KEY_PROFILE_SCHOOL},
                where,null,null,null,null,null);
        int numRows = tc.getCount();
        String schoolName;
        // When no profile row exists, a prompt sentence is returned in place of a school name, so
        // callers always get display text and never null.
        if (numRows > 0){
            tc.moveToFirst();
            // "school" is the same text as KEY_PROFILE_SCHOOL, the only column projected, so the
            // index is 0.
            schoolName  =tc.getString(tc.getColumnIndex("school"));
            tc.close();
            return schoolName;
        }
        tc.close();
        return "Please add school name in your profile first !";
    }
    //Get profile data
    public Cursor getProfileData() {
        SQLiteDatabase db	=	this.getWritableDatabase();

        // Returns every profile row with the cursor on the first one; in practice that is the
        // single row with _id 1.
        Cursor tc	=	db.query(true,TABLE_PROFILE,TABLE_PROFILE_ALL_KEYS,
                null,null,null,null,null,null);
        if((tc	!=	null))	{
            tc.moveToFirst();
        }

        return tc;
    }
    //check if the profile was created before
    public int checkProfileIfExists() {
        SQLiteDatabase db	=	this.getWritableDatabase();

        String	where	=	KEY_PROFILE_ID+" = "+"1";
        Cursor tc	=	db.query(true,TABLE_PROFILE,new String[]{KEY_PROFILE_SCHOOL},
                where,null,null,null,null,null);
        // _id is the primary key, so the count can only be 0 or 1. Callers can treat any nonzero
        // result as an existing profile.
        int numRows = tc.getCount();
        tc.close();

        return numRows;

    }
    //Get Teacher by ID
    public Cursor getTeacherByID(String TeacherID) {

        SQLiteDatabase db	=	this.getWritableDatabase();

        // TeacherID here is the teacher's file number, such as "1611111", not the _id column.
        String	where	=	KEY_TEACHER_FILE_NO+" = ?";
        Cursor tc	=	db.query(true,TABLE_TEACHERS,TABLE_TEACHERS_ALL_KEYS,
                where,new String[] { TeacherID },null,null,null,null);
        if((tc	!=	null))	{
            tc.moveToFirst();
        }

        return tc;
    }
    //Get data from two tables
    public Cursor getAllFromTwoTables(String TeacherID) {

        SQLiteDatabase db	=	this.getWritableDatabase();
        // SELECT * returns the teacher's columns followed by the record's. Both tables contribute
        // an _id and a tFileNO column, so those names appear twice, and position tells them apart.
        // A teacher with three records yields three rows, each repeating that teacher's fields.
        String MY_QUERY =   "SELECT * FROM teachers tbl_teachers " +
                            "INNER JOIN records tbl_records ON tbl_teachers.tFileNO = tbl_records.tFileNO " +
                            "WHERE tbl_records.tFileNO = ?";
        Cursor mCursor = db.rawQuery(MY_QUERY, new String[] { String.valueOf(TeacherID) });

        if((mCursor	!=	null))	{
            mCursor.moveToFirst();
        }

        return mCursor;
    }

    //Get all records from records table based on a teacher ID
    public Cursor getSelectedTeacherRecords(String TeacherID) {

        SQLiteDatabase db	=	this.getWritableDatabase();

        String	where	=	r_TEACHER_FILE_NO+" = ?";
        // Returns all records for one file number; distinct merges nothing because each row has a
        // unique _id. On a fresh install, "1611111" gives three rows.
        Cursor cu	=	db.query(true,TABLE_RECORDS,TABLE_RECORDS_ALL_KEYS,
                where,new String[] { TeacherID },null,null,null,null);

        if((cu	!=	null))	{
            cu.moveToFirst();


        }

        return cu;

    }


    //Get how many records for each teacher
    public int getNumberOfRecords(int TeacherID){

        SQLiteDatabase db	=	this.getWritableDatabase();
        // The leading space keeps the table name and WHERE apart. The int goes in unquoted, and
        // SQLite applies the TEXT column's affinity to it, so 1611111 is compared as '1611111' and
        // matches the seeded rows.
        String	where	=   " WHERE "+r_TEACHER_FILE_NO+" = "+ TeacherID;
        Cursor nr	= db.rawQuery( "select * from "+ TABLE_RECORDS + where,null);

        // Only the row count is used, and the cursor is closed right away. For a file number with
        // no records the result is 0.
        int numRows = nr.getCount();
        nr.close();

        return numRows;

    }
    //Insert profile data
    public void insertProfile(String t_profileName,String t_fileNo,String t_school){
        SQLiteDatabase db = this.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // _id is the primary key, so if row 1 already exists, as after onCreate's seeding, this
        // insert is rejected. SQLiteDatabase.insert then returns -1 instead of throwing and the
        // stored row stays as it was. Changes to an existing profile therefore go through
        // updateSETprofile.
        values.put(DatabaseHandler.KEY_PROFILE_ID, 1);
        values.put(DatabaseHandler.KEY_PROFILE_NAME, t_profileName);
        values.put(DatabaseHandler.KEY_PROFILE_FILE_NO, t_fileNo);
        values.put(DatabaseHandler.KEY_PROFILE_SCHOOL, t_school);

        // The profile takes id 1, the only id that the reads above look at.
        db.insert(TABLE_PROFILE, null, values);

        db.close(); // Closing database connection
    }



}
