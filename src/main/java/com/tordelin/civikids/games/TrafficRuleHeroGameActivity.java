/*
 * A road-crossing drag game driven by a traffic light: each cycle shows red at once, and a delayed
 * handler callback turns it green after 7000 ms. The player drags a card along a track while a kid
 * image follows in proportion. Moving forward on red calls failGame, which plays an error sound,
 * resets positions and restarts the light cycle. Reaching the track end on green calls winGame,
 * which shows the result page and sets gameWon to lock input. Replay resets the same state, and
 * onDestroy cancels pending light changes and releases the three media players.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.tordelin.civikids.R;

public class TrafficRuleHeroGameActivity extends AppCompatActivity {

    private TextView tvTrafficLight, tvInstruction, tvResultMessage, tvTrackText;
    private ImageView ivKid;
    private FrameLayout dragTrack;
    private CardView btnDrag;
    private Button btnReplay, btnBack;
    private LinearLayout resultPage;

    // Values for Dragging
    private float dX;
    /**
     * Progress fraction from the previous move event; a red-light failure is any move beyond it,
     * so it is reset to 0 wherever the button returns to the start.
     */
    private float lastProgress = 0f;

    // Game State
    private boolean isGreenLight = false;
    /**
     * Once true, the touch listener returns false for every event and the pending green switch
     * does nothing, until restartGame clears it.
     */
    private boolean gameWon = false;
    /**
     * Runs the delayed light change on the main thread, where views may be touched; its queue is
     * cleared before each new cycle so an older green switch cannot fire early.
     */
    private Handler lightHandler = new Handler(Looper.getMainLooper());

    // Audio Players
    private MediaPlayer mpIntro;
    private MediaPlayer mpVictory;
    private MediaPlayer mpError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_rule_game);

        // Hide Action Bar
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // 1. Initialize Views
        tvTrafficLight = findViewById(R.id.tvTrafficLight);
        tvInstruction = findViewById(R.id.tvInstruction);
        tvResultMessage = findViewById(R.id.tvResultMessage);
        ivKid = findViewById(R.id.ivKid);
        dragTrack = findViewById(R.id.dragTrack);
        btnDrag = findViewById(R.id.btnDrag);
        tvTrackText = findViewById(R.id.tvTrackText);
        resultPage = findViewById(R.id.resultPage);
        btnReplay = findViewById(R.id.btnReplay);
        btnBack = findViewById(R.id.btnBack);

        // 2. Initialize Audio (Ensure these files exist in res/raw)
        mpIntro = MediaPlayer.create(this, R.raw.instruction_traffic);
        mpVictory = MediaPlayer.create(this, R.raw.victory);
        mpError = MediaPlayer.create(this, R.raw.oops_tryagain);

        // 3. Button Listeners
btnReplay.setOnClickListener(v -> restartGame());
        btnBack.setOnClickListener(v -> finish());

        // 4. Game Start
        if (mpIntro != null) mpIntro.start();
        startTrafficLightCycle();
        setupDragButton();
    }

    private void setupDragButton() {
        btnDrag.setOnTouchListener((view, event) -> {
            if (gameWon) return false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Offset between the button's left edge and the finger's screen X keeps the
                    // grab point under the finger: button at 40 and finger at 100 give dX = -60,
                    // so a finger at 150 puts the button at 90.
                    dX = view.getX() - event.getRawX();
                    tvResultMessage.setText("");
                    return true;

                case MotionEvent.ACTION_MOVE:
                    float newX = event.getRawX() + dX;
                    // Rightmost left-edge position for the button; a 600 px track and 100 px
                    // button give 500.
                    float maxMove = dragTrack.getWidth() - view.getWidth();

                    // Constrain button within the track
                    if (newX < 0) newX = 0;
                    if (newX > maxMove) newX = maxMove;

                    view.setX(newX);

                    // Calculate progress (0.0 to 1.0)
                    float progress = newX / maxMove;

                    // Move Kid Image relative to button
                    float kidMaxMove = dragTrack.getWidth() - ivKid.getWidth();
                    // The kid uses its own travel range, so a 600 px track, an 80 px kid and
                    // progress 0.5 give a translation of 260.
                    ivKid.setTranslationX(progress * kidMaxMove);

                    // Red Light Fail Check
                    if (progress > lastProgress && !isGreenLight) {
                        failGame();
                        return true;
                    }

                    // Success Check (Reached end of track)
                    if (progress >= 0.99f && isGreenLight) {
                        winGame();
                    }

                    lastProgress = progress;
                    return true;

                case MotionEvent.ACTION_UP:
                    // Snap back to start if button is released and game is not won
                    if (!gameWon) {
                        // Slides both views back over 300 ms, while lastProgress resets at once so
                        // the next drag measures forward motion from the start.
                        view.animate().x(0).setDuration(300).start();
                        ivKid.animate().translationX(0).setDuration(300).start();
                        lastProgress = 0;
                    }
                    return true;
            }
            return false;
        });
    }

    private void startTrafficLightCycle() {
        // Red state applies immediately; green arrives only through the callback below.
        isGreenLight = false;
        tvTrafficLight.setText("\ud83d\udd34");
        tvInstruction.setText("Wait for the GREEN light...");
        btnDrag.setCardBackgroundColor(Color.parseColor("#E53935")); // Red
        dragTrack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFCDD2")));
        tvTrackText.setText("Wait for Green \u270b");
        tvTrackText.setTextColor(Color.parseColor("#C62828"));

        lightHandler.postDelayed(() -> {
            // Skips the switch if the game has been won by the time the callback runs.
            if (!gameWon) {
                isGreenLight = true;
                tvTrafficLight.setText("\ud83d\udfe2");
                tvInstruction.setText("GO! Drag the button to cross!");
                btnDrag.setCardBackgroundColor(Color.parseColor("#4CAF50")); // Green
                dragTrack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#C8E6C9")));
                tvTrackText.setText("Drag Right to Cross \u27a1\ufe0f");
                tvTrackText.setTextColor(Color.parseColor("#2E7D32"));

                // Brief pulse, scaling to 1.1 over 150 ms and back to 1.0 over 150 ms, to signal
                // green.
                btnDrag.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).withEndAction(() ->
                        btnDrag.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()).start();
            }
        }, 7000);
    }

    private void failGame() {
        tvResultMessage.setText("Oops! Red means STOP!");
        tvResultMessage.setTextColor(Color.RED);
        // The sound restarts only when it is not already playing, so quick repeated failures don't
        // cut it off.
        if (mpError != null && !mpError.isPlaying()) {
            mpError.seekTo(0);
            mpError.start();
        }
        btnDrag.setX(0);
        ivKid.setTranslationX(0);
        lastProgress = 0;
        // Cancels the pending green switch so the player waits the full 7000 ms again after a
        // failure.
        lightHandler.removeCallbacksAndMessages(null);
        startTrafficLightCycle();
    }

    private void winGame() {
        // Set first so the touch listener ignores later events, including the release that would
        // snap the button back.
        gameWon = true;
        resultPage.setVisibility(View.VISIBLE);

        if (mpVictory != null) {
            mpVictory.seekTo(0);
            mpVictory.start();
        }
    }

    /**
     * Same reset as failGame, but it also hides the result page and clears gameWon so input works
     * again.
     */
    private void restartGame() {
        resultPage.setVisibility(View.GONE);
        gameWon = false;
        btnDrag.setX(0);
        ivKid.setTranslationX(0);
        lastProgress = 0;
        tvResultMessage.setText("");
        lightHandler.removeCallbacksAndMessages(null);
        startTrafficLightCycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the delayed green switch from touching views after destruction before the players
        // are released.
        lightHandler.removeCallbacksAndMessages(null);
        if (mpIntro != null) mpIntro.release();
        if (mpVictory != null) mpVictory.release();
        if (mpError != null) mpError.release();
    }
}
