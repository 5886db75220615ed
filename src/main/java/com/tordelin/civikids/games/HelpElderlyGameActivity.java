/*
 * Runs a street-crossing round in which a drag handle slides along a track and moves the character
 * group across in proportion. A red phase lasts seven seconds, and then a delayed Handler callback
 * turns the light green. Pushing the handle forward while the light is red fails the attempt,
 * resets positions and restarts the red phase; reaching the end of the track on green wins. The
 * touch listener, the light cycle and the fail, win and restart methods share isGreenLight,
 * lastProgress and gameWon. The fail and restart paths remove pending light callbacks before
 * restarting the cycle, so only one switch to green is queued.
 */
package com.tordelin.civikids.games;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.tordelin.civikids.R;

public class HelpElderlyGameActivity extends AppCompatActivity {

    private TextView tvTrafficLight, tvInstruction, tvResultMessage, tvTrackText;
    private LinearLayout characterGroup, resultPage;
    private FrameLayout dragTrack;
    private CardView btnDrag;
    private Button btnReplay, btnBack;

    /**
     * Horizontal offset between the handle's left edge and the finger, captured on touch down so
     * the handle keeps its grip point instead of jumping under the finger.
     */
    private float dX;
    /**
     * Track fraction from the previous move event, running from 0 at the start to 1 at the end;
     * the new fraction is compared against it to detect forward motion.
     */
    private float lastProgress = 0f;
    private boolean isGreenLight = false;
    private boolean gameWon = false; // ✅ track if game already won

    /**
     * Main-thread handler that holds the pending red-to-green switch.
     */
    private Handler lightHandler = new Handler(Looper.getMainLooper());

    // Audio players
    private MediaPlayer mpIntro;
    private MediaPlayer mpVictory;
    private MediaPlayer mpError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_elderly_game);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Bind Views
        tvTrafficLight = findViewById(R.id.tvTrafficLight);
        tvInstruction = findViewById(R.id.tvInstruction);
        tvResultMessage = findViewById(R.id.tvResultMessage);
        characterGroup = findViewById(R.id.characterGroup);
        dragTrack = findViewById(R.id.dragTrack);
        btnDrag = findViewById(R.id.btnDrag);
        tvTrackText = findViewById(R.id.tvTrackText);
        resultPage = findViewById(R.id.resultPage);
        btnReplay = findViewById(R.id.btnReplay);
        btnBack = findViewById(R.id.btnBack);

        // Init sounds
        mpIntro = MediaPlayer.create(this, R.raw.instruction_helpelder);
        mpVictory = MediaPlayer.create(this, R.raw.victory);
        mpError = MediaPlayer.create(this, R.raw.oops_tryagain); // 🔊 error sound

        btnReplay.setOnClickListener(v -> restartGame());
        btnBack.setOnClickListener(v -> finish());

        // Play intro audio
        if (mpIntro != null) mpIntro.start();

        startTrafficLightCycle();
        setupDragButton();
    }

    private void setupDragButton() {
        btnDrag.setOnTouchListener((v, event) -> {
            // Once the round is won, the handle ignores touches, so it stays at the end of the
            // track behind the result page.
            if (gameWon) return false; // ✅ stop movement if game won

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dX = v.getX() - event.getRawX();
                    tvResultMessage.setText("");
                    return true;

                case MotionEvent.ACTION_MOVE:
                    float newX = event.getRawX() + dX;
                    float maxMove = dragTrack.getWidth() - v.getWidth();
                    if (newX < 0) newX = 0;
                    if (newX > maxMove) newX = maxMove;

                    v.setX(newX);

                    // Move characters smoothly
                    float progress = newX / maxMove;
                    float charMaxMove = dragTrack.getWidth() - characterGroup.getWidth();
                    characterGroup.setTranslationX(progress * charMaxMove);

                    // Detect forward movement on red light → fail
                    if (progress > lastProgress && !isGreenLight) {
                        // Moving backwards or holding still on red does not fail, because only a
                        // fraction larger than the previous one counts.
                        failGame();
                        return true;
                    }

                    // Check win condition
                    if (progress >= 0.99f && isGreenLight) {
                        winGame();
                    }

                    // Skipped on a failed move, where failGame has already reset it to 0.
                    lastProgress = progress;
                    return true;

                case MotionEvent.ACTION_UP:
                    // Releasing early slides the handle and characters back to the start over 300
                    // ms and resets lastProgress, so each attempt is measured from zero.
                    if (!gameWon) {
                        v.animate().x(0).setDuration(300).start();
                        characterGroup.animate().translationX(0).setDuration(300).start();
                        lastProgress = 0f;
                    }
                    return true;
            }
            return false;
        });
    }

    private void startTrafficLightCycle() {
        // 1. Set current state to RED
        isGreenLight = false;
        tvTrafficLight.setText("🔴");

        tvInstruction.setText("Wait for GREEN to help them cross!");
        btnDrag.setCardBackgroundColor(Color.parseColor("#E53935"));
        dragTrack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFCDD2")));
        tvTrackText.setText("Wait for Green \u270b");
        tvTrackText.setTextColor(Color.parseColor("#C62828"));

        // 2. Wait exactly 7 seconds & then switch to GREEN
        lightHandler.postDelayed(() -> {
            // The check stops a switch that is still queued from turning the light green after a
            // win. Once green, the light stays green until failGame or restartGame runs this
            // method again.
            if (!gameWon) {
                // 3. Set current state to GREEN
                isGreenLight = true;
                tvTrafficLight.setText("🟢");
                tvInstruction.setText("GO! Help them across!");
                btnDrag.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                dragTrack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#C8E6C9")));
                tvTrackText.setText("Drag Right to Cross \u27a1\ufe0f");
                tvTrackText.setTextColor(Color.parseColor("#2E7D32"));

                // Animation to emphasize GO
                btnDrag.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).withEndAction(() ->
                        btnDrag.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()
                ).start();
            }
        }, 7000);
    }

    private void failGame() {
        tvResultMessage.setText("Oops! Keep them safe, wait for GREEN!");
        tvResultMessage.setTextColor(Color.RED);
        // Skipping playback while the clip is already playing keeps repeated failures from
        // restarting it mid-clip; seekTo(0) rewinds a clip that finished earlier.
        if (mpError != null && !mpError.isPlaying()) {
            mpError.seekTo(0); // reset before playing
            mpError.start();
        }

        btnDrag.setX(0);
        characterGroup.setTranslationX(0);
        lastProgress = 0f;

        // Removing the pending switch before restarting keeps an older 7-second callback from
        // turning the light green early.
        lightHandler.removeCallbacksAndMessages(null);
        startTrafficLightCycle();
    }

    private void winGame() {
        gameWon = true; // ✅ lock game
        resultPage.setVisibility(View.VISIBLE);
        if (mpVictory != null) {
            mpVictory.seekTo(0); // 🔄 restart if played before
            mpVictory.start();
        }
    }

    private void restartGame() {
        resultPage.setVisibility(View.GONE);
        // Clearing gameWon re-enables the drag handle's touch listener.
        gameWon = false;

        btnDrag.setX(0);
        characterGroup.setTranslationX(0);
        lastProgress = 0f;
        tvResultMessage.setText("");

        lightHandler.removeCallbacksAndMessages(null);
        startTrafficLightCycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued light switch so it cannot touch views of a destroyed activity; the
        // three players are then released.
        lightHandler.removeCallbacksAndMessages(null);
        if (mpIntro != null) mpIntro.release();
        if (mpVictory != null) mpVictory.release();
        if (mpError != null) mpError.release();
    }
}
