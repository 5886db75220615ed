/*
 * Lists the lessons as ten fixed cards from the activity_lessons layout, each wired to its own
 * click listener. A tap starts LessonDetailActivity with three extras: the title under
 * "LESSON_TITLE", a drawable id under "LESSON_ICON" and a raw audio id under "LESSON_AUDIO". These
 * keys must match the ones LessonDetailActivity reads. A mistyped key would leave the detail
 * screen with its fallback image, no title set, or no audio player. The toolbar's back arrow
 * returns to the previous screen.
 */
package com.tordelin.civikids;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class LessonsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);

        Toolbar toolbar = findViewById(R.id.lessonsToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The up arrow runs the normal back behaviour instead of relying on a parent activity.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Cards are wired one by one by id, so adding a lesson means adding a card to the layout
        // and a matching listener block here.
        findViewById(R.id.cardLesson1).setOnClickListener(v -> {
            Intent intent = new Intent(LessonsActivity.this, LessonDetailActivity.class);
            // The title string becomes the text of tvLessonText on the detail screen.
            intent.putExtra("LESSON_TITLE", "Use the Dustbin");
            intent.putExtra("LESSON_ICON", R.drawable.lesson_dustbin);
            // Audio is passed as a raw resource id; the detail screen treats 0 as no audio, and
            // every id sent here is a real raw resource.
            intent.putExtra("LESSON_AUDIO", R.raw.audio_dustbin);
            startActivity(intent);
        });
        findViewById(R.id.cardLesson2).setOnClickListener(v -> {
            Intent intent = new Intent(LessonsActivity.this, LessonDetailActivity.class);
            intent.putExtra("LESSON_TITLE", "Planting Trees");
            intent.putExtra("LESSON_ICON", R.drawable.lesson_tree);
            intent.putExtra("LESSON_AUDIO", R.raw.audio_trees);
            startActivity(intent);
        });
        findViewById(R.id.cardLesson3).setOnClickListener(v -> {
            Intent intent = new Intent(LessonsActivity.this, LessonDetailActivity.class);
            intent.putExtra("LESSON_TITLE", "Save Water");
            intent.putExtra("LESSON_ICON", R.drawable.lesson_water);
            intent.putExtra("LESSON_AUDIO", R.raw.audio_water);
            startActivity(intent);
        });
        findViewById(R.id.cardLesson4).setOnClickListener(v -> {
            Intent intent = new Intent(LessonsActivity.this, LessonDetailActivity.class);
            intent.putExtra("LESSON_TITLE", "Traffic Rules");
            intent.putExtra("LESSON_ICON", R.drawable.lesson_traffic);
            intent.putExtra("LESSON_AUDIO", R.raw.audio_traffic);
            startActivity(intent);
        });
        findViewById(R.id.cardLesson5).setOnClickListener(v -> {
            Intent intent = new Intent(LessonsActivity.this, LessonDetailActivity.class);
            intent.putExtra("LESSON_TITLE", "Help Elders");
            intent.putExtra("LESSON_ICON", R.drawable.lesson_elderly);
            intent.putExtra("LESSON_AUDIO", R.raw.audio_elders);
            startActivity(intent);
        });
        // Same three extras as the other cards; only the title, image and audio differ.
        findViewById(R.id.cardLesson6).setOnClickListener(v -> {
            Intent intent = new Intent(LessonsActivity.this, LessonDetailActivity.class);
            intent.putExtra("LESSON_TITLE", "Sharing is Caring");
            intent.putExtra("LESSON_ICON", R.drawable.lesson_sharing);
            intent.putExtra("LESSON_AUDIO", R.raw.audio_sharing);
            startActivity(intent);
        });
        findViewById(R.id.cardLesson7).setOnClickListener(v -> {
            Intent intent = new Intent(LessonsActivity.this, LessonDetailActivity.class);
            intent.putExtra("LESSON_TITLE", "Daily Hygiene");
            intent.putExtra("LESSON_ICON", R.drawable.lesson_hygiene);
            intent.putExtra("LESSON_AUDIO", R.raw.audio_hygiene);
            startActivity(intent);
        });
        findViewById(R.id.cardLesson8).setOnClickListener(v -> {
            Intent intent = new Intent(LessonsActivity.this, LessonDetailActivity.class);
            intent.putExtra("LESSON_TITLE", "Save Energy");
            intent.putExtra("LESSON_ICON", R.drawable.lesson_energy);
            intent.putExtra("LESSON_AUDIO", R.raw.audio_energy);
            startActivity(intent);
        });
        findViewById(R.id.cardLesson9).setOnClickListener(v -> {
            Intent intent = new Intent(LessonsActivity.this, LessonDetailActivity.class);
            intent.putExtra("LESSON_TITLE", "Be Kind to Animals");
            intent.putExtra("LESSON_ICON", R.drawable.lesson_animals);
            intent.putExtra("LESSON_AUDIO", R.raw.audio_animals);
            startActivity(intent);
        });
        // Last card; its ids follow the same cardLessonN naming, which the layout must define or
        // findViewById returns null and setting the listener fails.
        findViewById(R.id.cardLesson10).setOnClickListener(v -> {
            Intent intent = new Intent(LessonsActivity.this, LessonDetailActivity.class);
            intent.putExtra("LESSON_TITLE", "The Power of Kindness");
            intent.putExtra("LESSON_ICON", R.drawable.lesson_kindness);
            intent.putExtra("LESSON_AUDIO", R.raw.audio_kindness);
            startActivity(intent);
        });
    }
}
