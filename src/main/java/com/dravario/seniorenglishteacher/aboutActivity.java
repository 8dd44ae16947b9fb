package com.dravario.seniorenglishteacher;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen that tells what the app is for.
 */
public class aboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the about layout; the screen reacts to nothing else.
        setContentView(R.layout.activity_about);
    }
}
