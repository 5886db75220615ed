/*
 * Inflates the watch layout, makes its toolbar the action bar titled with the watch button string,
 * and gives it a back arrow.
 */
package com.tordelin.civikids;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The watch screen: its layout under a toolbar whose arrow goes back.
 */
public class WatchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);

        Toolbar toolbar = findViewById(R.id.watchToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.btn_watch);
        }
        // A tap on the arrow calls onBackPressed, so it leaves this screen the same way the system
        // back action does.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
