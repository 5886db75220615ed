/*
 * Robolectric tests drive the lessons list and the lesson detail screen through their views and
 * check the intents, texts and audio progress they produce. Audio runs on ShadowMediaPlayer, which
 * knows a clip's length only once addMediaInfo registers it for the resource URI the screen plays.
 * Time moves only when the main looper is idled, so each step of playback is advanced by hand with
 * idle.
 */
package com.tordelin.civikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /**
     * Reads a view's text as a plain String; the id must belong to a TextView or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Moves the paused main looper's clock forward, running every posted task and media-player
     * event that falls due in that span, such as the progress updates.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void lessonCardOpensItsLessonAndTheArrowGoesBack() {
        LessonsActivity lessons = Robolectric.buildActivity(LessonsActivity.class).setup().get();
        // The first card carries the title, icon and audio resource that the detail screen reads
        // back under the LESSON_ extras checked below.
        lessons.findViewById(R.id.cardLesson1).performClick();
        Intent lesson = shadowOf(lessons).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("Use the Dustbin", lesson.getStringExtra("LESSON_TITLE"));
        assertEquals(R.drawable.lesson_dustbin, lesson.getIntExtra("LESSON_ICON", 0));
        assertEquals(R.raw.audio_dustbin, lesson.getIntExtra("LESSON_AUDIO", 0));
        // clickUpArrow comes from MainActivityTest and clicks the toolbar's up arrow, after which
        // the list screen must be finishing.
        MainActivityTest.clickUpArrow(lessons.findViewById(R.id.lessonsToolbar));
        assertTrue(lessons.isFinishing());
    }

    @Test
    public void lessonPlaysPausesCompletesAndReplaysItsAudio() {
        // Without this registration the shadow player has no duration for the clip; 125000 ms is
        // what makes the total time read 2:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.tordelin.civikids/" + R.raw.audio_trees),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        Intent intent = new Intent().putExtra("LESSON_TITLE", "Planting Trees")
                .putExtra("LESSON_ICON", R.drawable.lesson_tree).putExtra("LESSON_AUDIO", R.raw.audio_trees);
        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().get();
        SeekBar seekBar = lesson.findViewById(R.id.lessonSeekBar);
        assertEquals("Planting Trees", text(lesson, R.id.tvLessonText));
        assertEquals(R.drawable.lesson_tree, shadowOf(((ImageView) lesson.findViewById(R.id.ivFullLessonImage)).getDrawable()).getCreatedFromResId());
        assertEquals("2:05", text(lesson, R.id.tvTotalTime));

        lesson.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(text(lesson, R.id.btnPlayPause).startsWith("Pause"));
        // Playback started at 0, so 65 s in, the progress is 65000 and the clock reads 1:05.
        idle(65000);
        assertEquals("1:05", text(lesson, R.id.tvCurrentTime));
        assertEquals(65000, seekBar.getProgress());
        lesson.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(text(lesson, R.id.btnPlayPause).startsWith("Continue Listening"));
        // While paused, five more seconds must leave the progress at 65000.
        idle(5000);
        assertEquals(65000, seekBar.getProgress());

        lesson.findViewById(R.id.btnPlayPause).performClick();
        // Resuming at 65 s, 61 s more passes the 125 s end, so completion fires: the seek bar sits
        // at 125000, the result page shows and the button returns to its start label.
        idle(61000);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.resultPage).getVisibility());
        assertEquals(125000, seekBar.getProgress());
        assertTrue(text(lesson, R.id.btnPlayPause).startsWith("Start Listening"));

        lesson.findViewById(R.id.btnReplay).performClick();
        assertEquals(View.GONE, lesson.findViewById(R.id.resultPage).getVisibility());
        // Replay restarts from zero and plays at once, so one second later the clock reads 0:01.
        idle(1000);
        assertEquals("0:01", text(lesson, R.id.tvCurrentTime));
        lesson.findViewById(R.id.btnNextLesson).performClick();
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void lessonWithoutExtrasShowsTheGarbageIconAndPlaysNothing() {
        // With no extras at all the icon falls back to the garbage drawable, and with no audio a
        // tap on play leaves the start label.
        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class).setup().get();
        assertEquals(R.drawable.garbage, shadowOf(((ImageView) lesson.findViewById(R.id.ivFullLessonImage)).getDrawable()).getCreatedFromResId());
        lesson.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(text(lesson, R.id.btnPlayPause).startsWith("Start Listening"));
    }
}
