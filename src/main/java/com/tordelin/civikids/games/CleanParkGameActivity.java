/*
 * Runs a timed clean-up round. Eight randomly placed trash images are dragged one at a time onto a
 * bin view, and each drop removes the image and raises the score. The round is won when all eight
 * reach the bin, or lost when the 30-second countdown finishes first. The isGameRunning flag is
 * set by startGame and cleared by gameOver, and it controls whether trash can be picked up. The
 * bin's drag listener owns scoring, and the replay button reruns startGame, which clears leftover
 * trash, respawns it and restarts the timer.
 */
package com.tordelin.civikids.games;

import android.content.ClipData;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordelin.civikids.R;

import java.util.Random;

public class CleanParkGameActivity extends AppCompatActivity {

    private ConstraintLayout container;
    private TextView tvScore, tvTimer;
    private ImageView bin;
    private LinearLayout resultPage;
    private TextView tvResultMessage;
    private Button btnReplay, btnBack;

    private CountDownTimer gameTimer;
    private int score = 0;
    /**
     * Serves as both the number of items spawned per round and the score that wins, so every
     * spawned item must reach the bin to win.
     */
    private final int TOTAL_TRASH = 8;
    /**
     * Checked by each trash touch listener; false blocks new drags once the result page is shown.
     */
    private boolean isGameRunning = false;

    private int[] trashDrawables = {
            R.drawable.paper,
            R.drawable.plastic_bottle,
            R.drawable.plastic_bag,
            R.drawable.banana
    };

    // Audio players
    private MediaPlayer mpPop;
    private MediaPlayer mpVictory;
    private MediaPlayer mpIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_park_game);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Bind UI
        container = findViewById(R.id.gameContainer);
        tvScore = findViewById(R.id.tvScore);
        tvTimer = findViewById(R.id.tvTimer);
        bin = findViewById(R.id.ivDustbin);
        resultPage = findViewById(R.id.resultPage);
        tvResultMessage = findViewById(R.id.tvResultMessage);
        btnReplay = findViewById(R.id.btnReplay);
        btnBack = findViewById(R.id.btnBack);

        // Init sounds
        mpPop = MediaPlayer.create(this, R.raw.pop);
        mpVictory = MediaPlayer.create(this, R.raw.victory);
        mpIntro = MediaPlayer.create(this, R.raw.instruction_clean_park);

        setupBinDropListener();

        // Start game after layout is ready
        container.post(this::startGame);

        btnReplay.setOnClickListener(v -> startGame());
        btnBack.setOnClickListener(v -> finish());
    }

    private void startGame() {
        isGameRunning = true;
        score = 0;
        tvScore.setText("Cleaned: 0/" + TOTAL_TRASH);
        tvTimer.setText("Time: 30s");
        resultPage.setVisibility(View.GONE);

        // 🔊 Play intro audio
        if (mpIntro != null) mpIntro.start();

        // Remove old trash
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof ImageView && child.getId() != R.id.ivDustbin) {
                container.removeView(child);
            }
        }

        spawnTrash();
        startTimer();
    }

    private void spawnTrash() {
        Random random = new Random();
        int width = container.getWidth();
        int height = container.getHeight();

        if (width == 0) width = 800;
        if (height == 0) height = 1200;

        for (int i = 0; i < TOTAL_TRASH; i++) {
            ImageView trash = new ImageView(this);
            trash.setImageResource(trashDrawables[random.nextInt(trashDrawables.length)]);

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(200, 200);
            trash.setLayoutParams(params);

            // X falls in 0 to width-251 and Y in 250 to 249+height/2; for a 1080×1920 container
            // that is x 0–829 and y 250–1209. Random.nextInt needs a positive bound, so the width
            // must exceed 250.
            trash.setX(random.nextInt(width - 250));
            trash.setY(random.nextInt(height / 2) + 250);

            // Drag logic
            trash.setOnTouchListener((v, event) -> {
                if (!isGameRunning) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ClipData data = ClipData.newPlainText("trash", "trash");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                    // The trash view itself is passed as local state so the bin's drop handler
                    // knows which view to remove; hiding it leaves only the drag shadow visible
                    // while dragging.
                    v.startDragAndDrop(data, shadowBuilder, v, 0);
                    v.setVisibility(View.INVISIBLE);
                    return true;
                }
                return false;
            });

            container.addView(trash);
        }
    }

    private void setupBinDropListener() {
        bin.setOnDragListener((v, event) -> {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Returning true registers the bin for the rest of this drag, including the
                    // drop and drag-ended events.
                    return true;
                case DragEvent.ACTION_DROP:
                    View draggedView = (View) event.getLocalState();
                    if (draggedView != null) {
                        container.removeView(draggedView);
                        score++;
                        tvScore.setText("Cleaned: " + score + "/" + TOTAL_TRASH);
                        if (mpPop != null) mpPop.start();

                        if (score == TOTAL_TRASH) {
                            gameOver(true);
                        }
                    }
                    // Returning true marks the drop as accepted, which makes getResult() true in
                    // the matching ACTION_DRAG_ENDED.
                    return true;
                case DragEvent.ACTION_DRAG_ENDED:
                    View view = (View) event.getLocalState();
                    // A false result means the item was released away from the bin, so the hidden
                    // trash reappears where it was.
                    if (view != null && !event.getResult()) {
                        view.setVisibility(View.VISIBLE);
                    }
                    return true;
            }
            return true;
        });
    }

    private void startTimer() {
        // Cancelling the previous countdown keeps a replay from running two timers that both
        // update the label and end the round.
        if (gameTimer != null) gameTimer.cancel();
        gameTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvTimer.setText("Time: " + millisUntilFinished / 1000 + "s");
            }
            public void onFinish() {
                // A loss is declared only if the last item has not already been binned.
                if (score < TOTAL_TRASH) gameOver(false);
            }
        }.start();
    }

    private void gameOver(boolean won) {
        isGameRunning = false;
        // Cancelling freezes the time label at the moment the round ends.
        gameTimer.cancel();
        resultPage.setVisibility(View.VISIBLE);
        if (won) {
            tvResultMessage.setText("Congratulations!\nYou Won! 🎉");
            if (mpVictory != null) mpVictory.start();
        } else {
            tvResultMessage.setText("Time's Up!\nTry Again? 😢");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops timer callbacks from updating views after the activity is gone, then releases each
        // player's playback resources.
        if (gameTimer != null) gameTimer.cancel();
        // Release sound resources
        if (mpPop != null) mpPop.release();
        if (mpVictory != null) mpVictory.release();
        if (mpIntro != null) mpIntro.release();
    }
}
