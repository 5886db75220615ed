/*
 * Inflates the contact layout and turns its toolbar into the action bar, titled with the contact
 * string and showing an up arrow that acts as back.
 */
package com.tordelin.civikids;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The contact screen: its layout under a toolbar whose arrow goes back.
 */
public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // The toolbar can only be found after setContentView, because it lives in that inflated
        // layout.
        Toolbar toolbar = findViewById(R.id.devToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.nav_contact);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
