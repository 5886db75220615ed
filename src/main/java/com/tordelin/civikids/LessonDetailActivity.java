/*
 * Plays one audio lesson: the launching intent supplies a title, an image resource and a raw audio
 * resource, and onCreate shows the first two and prepares a MediaPlayer for the third. One button
 * switches between playAudio and pauseAudio using the isPlaying flag, while updateSeekBar reposts
 * itself every 100 ms to move the SeekBar and the elapsed time for as long as playback runs. When
 * the audio completes, showResultPage resets the button and shows a panel offering replay, which
 * rewinds and plays again, or next, which closes the screen. onDestroy cancels the pending refresh
 * and releases the player.
 */
package com.tordelin.civikids;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LessonDetailActivity extends AppCompatActivity {

    private TextView tvLessonText, tvCurrentTime, tvTotalTime;
    private Button btnPlayPause, btnReplay, btnNextLesson;
    private SeekBar seekBar;
    private MediaPlayer mediaPlayer;
    private Handler handler = new Handler();
    /**
     * True only between playAudio and a pause or completion; it decides what the main button does
     * and whether the refresh loop keeps reposting.
     */
    private boolean isPlaying = false;
    private LinearLayout resultPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_detail);

        ImageView ivIcon = findViewById(R.id.ivFullLessonImage);
        tvLessonText = findViewById(R.id.tvLessonText);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        seekBar = findViewById(R.id.lessonSeekBar);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        resultPage = findViewById(R.id.resultPage);
        btnReplay = findViewById(R.id.btnReplay);
        btnNextLesson = findViewById(R.id.btnNextLesson);

        String title = getIntent().getStringExtra("LESSON_TITLE");
        // A missing icon extra falls back to R.drawable.garbage, and a missing audio extra gives
        // 0, in which case no player is created and the play button does nothing.
        int iconResId = getIntent().getIntExtra("LESSON_ICON", R.drawable.garbage);
        int audioResId = getIntent().getIntExtra("LESSON_AUDIO", 0);

        if (title != null) tvLessonText.setText(title);
        ivIcon.setImageResource(iconResId);

        if (audioResId != 0) {
            // MediaPlayer.create returns null when the resource cannot be prepared, which is why
            // every later use of mediaPlayer checks for null first.
            mediaPlayer = MediaPlayer.create(this, audioResId);
            if (mediaPlayer != null) {
                // The bar's range is the duration in milliseconds, so any progress value is a
                // position that seekTo and formatTime accept directly.
                seekBar.setMax(mediaPlayer.getDuration());
                tvTotalTime.setText(formatTime(mediaPlayer.getDuration()));

                mediaPlayer.setOnCompletionListener(mp -> {
                    showResultPage();
                });
            }
        }

        btnPlayPause.setOnClickListener(v -> {
            if (isPlaying) pauseAudio();
            else playAudio();
        });

        btnReplay.setOnClickListener(v -> replayLesson());

        btnNextLesson.setOnClickListener(v -> finish());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check matters because updateSeekBar's own setProgress calls also
                // trigger this callback; without it, each refresh would seek the player to the
                // position it had just read.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                    tvCurrentTime.setText(formatTime(progress));
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        updateSeekBar();
    }

    private void playAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            btnPlayPause.setText("Pause \u23f8\ufe0f");
            btnPlayPause.setBackgroundTintList(getResources().getColorStateList(android.R.color.holo_orange_light));
            isPlaying = true;
            // Restarts the refresh loop, which stops reposting whenever isPlaying is false.
            updateSeekBar();
        }
    }

    private void pauseAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            btnPlayPause.setText("Continue Listening \u25b6\ufe0f");
            btnPlayPause.setBackgroundTintList(getResources().getColorStateList(android.R.color.holo_green_dark));
            // Clearing the flag makes the next scheduled updateSeekBar skip the repost, ending the
            // refresh loop.
            isPlaying = false;
        }
    }

    private void showResultPage() {
        // After completion the flag is cleared so the next tap calls playAudio, and the bar is
        // pushed to its maximum because the last refresh may have run up to 100 ms before the end.
        isPlaying = false;
        btnPlayPause.setText("Start Listening \u25b6\ufe0f");
        btnPlayPause.setBackgroundTintList(getResources().getColorStateList(android.R.color.holo_green_dark));

        seekBar.setProgress(seekBar.getMax());

        resultPage.setVisibility(View.VISIBLE);
    }

    private void replayLesson() {
        // The panel is hidden before playback restarts; without a player only the panel is hidden.
        resultPage.setVisibility(View.GONE);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            playAudio();
        }
    }

    /**
     * Kept in a field so the same instance can be posted repeatedly and later removed in
     * onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer != null && isPlaying) {
            int currentPos = mediaPlayer.getCurrentPosition();
            seekBar.setProgress(currentPos);
            tvCurrentTime.setText(formatTime(currentPos));
            handler.postDelayed(runnable, 100);
        }
    }

    private String formatTime(int ms) {
        // Converts milliseconds to minutes and zero-padded seconds; for example, 125000 ms is 125
        // s, giving minutes 2 and seconds 5, which format as "2:05".
        int seconds = (ms / 1000) % 60;
        int minutes = (ms / 1000) / 60;
        return String.format("%d:%02d", minutes, seconds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refreshes are removed before release so that none runs against a released
        // player.
        handler.removeCallbacks(runnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
