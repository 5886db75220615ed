/*
 * Home screen with four main buttons and a navigation drawer. Each button plays a short click
 * sound from the start, runs a press animation that shrinks it to 90% and back in two 100 ms
 * steps, and only then opens its screen: games, lessons, quiz or watch. The drawer, opened through
 * the toolbar's toggle, opens the about, contact or version screens and closes itself after any
 * selection. The click sound player is created once in onCreate, reused for every tap and released
 * in onDestroy.
 */
package com.tordelin.civikids;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity {

    Button gamesBtn, lessonsBtn, quizBtn, watchBtn;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;
    ActionBarDrawerToggle toggle;
    MediaPlayer clickSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // MediaPlayer.create can return null, which is why the sound is played only after a null
        // check.
        clickSound = MediaPlayer.create(this, R.raw.click);

        gamesBtn = findViewById(R.id.btnGames);
        lessonsBtn = findViewById(R.id.btnLessons);
        quizBtn = findViewById(R.id.btnQuiz);
        watchBtn = findViewById(R.id.btnWatch);

        drawerLayout = findViewById(R.id.drawerLayout);
        drawerLayout.setStatusBarBackgroundColor(Color.parseColor("#0277BD"));
        navigationView = findViewById(R.id.navigationView);
        toolbar = findViewById(R.id.mainToolbar);

        setSupportActionBar(toolbar);

        // The toggle links the drawer to the toolbar's navigation icon, and the two strings
        // describe the open and close actions. addDrawerListener keeps the icon in step while the
        // drawer slides, and syncState matches it to the drawer's current state.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        gamesBtn.setOnClickListener(v -> animateButtonAndStartActivity(gamesBtn, new Intent(MainActivity.this, GamesActivity.class)));
        lessonsBtn.setOnClickListener(v -> animateButtonAndStartActivity(lessonsBtn, new Intent(MainActivity.this, LessonsActivity.class)));
        quizBtn.setOnClickListener(v -> animateButtonAndStartActivity(quizBtn, new Intent(MainActivity.this, QuizActivity.class)));
        watchBtn.setOnClickListener(v -> animateButtonAndStartActivity(watchBtn, new Intent(MainActivity.this, WatchActivity.class)));

        // Returning true marks the item as handled; an unknown id opens nothing but still closes
        // the drawer.
        navigationView.setNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_about) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            } else if (id == R.id.nav_contact) {
                startActivity(new Intent(MainActivity.this, ContactActivity.class));
            } else if (id == R.id.nav_version) {
                startActivity(new Intent(MainActivity.this, AppVersionActivity.class));
            }
            drawerLayout.closeDrawers();
            return true;
        });
    }

    private void animateButtonAndStartActivity(Button button, Intent intent) {
        if (clickSound != null) {
            // Rewinding first makes a repeated tap replay the sound from its start.
            clickSound.seekTo(0);
            clickSound.start();
        }
        // Each button tap builds its Intent first; this method only delays starting it until the
        // animation ends.
        button.animate()
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(100)
                .withEndAction(() -> {
                    button.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(100)
                            .withEndAction(() -> startActivity(intent))
                            .start();
                })
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clickSound != null) {
            clickSound.release();
            // Setting the field to null makes later null checks skip the released player.
            clickSound = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle consumes taps on the drawer icon by opening or closing the drawer; any other
        // menu item goes to the default handling.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
