/*
 * Shows a generic game screen whose heading comes from the "GAME_NAME" intent extra; when that
 * extra is absent, tvGameTitle keeps the text set in the layout.
 */
package com.tordelin.civikids;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GenericGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_game);

        TextView tvTitle = findViewById(R.id.tvGameTitle);
        String gameName = getIntent().getStringExtra("GAME_NAME");

        if (gameName != null) {
            tvTitle.setText(gameName);
        }
    }
}
