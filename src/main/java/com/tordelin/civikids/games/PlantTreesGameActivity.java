/*
 * Runs a 35-second planting round on six soil plots. Dragging the seed tool onto an empty plot
 * plants it and starts a six-second wither countdown. Dragging the water tool onto a planted plot
 * cancels that countdown, grows a tree and scores a point. Plot state lives in soilStates, with
 * cardSoils, tvSoils and witherRunnables as parallel arrays under the same index 0 to 5, and one
 * Handler holds all pending countdowns. setupDragAndDrop wires the listeners once, startGame
 * resets every plot and the timer for each round, and endGame stops the timer and all countdowns;
 * six trees win the round, and running out of time loses it.
 */
package com.tordelin.civikids.games;

import android.content.ClipData;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.tordelin.civikids.R;

public class PlantTreesGameActivity extends AppCompatActivity {

    private TextView tvScore, tvTimer, tvResultMessage, tvResultEmoji;
    private ProgressBar progressBar;
    private LinearLayout resultPage;

    private TextView toolSeed, toolWater;
    /**
     * Plot views indexed 0 to 5 in the same order as soilStates and witherRunnables.
     */
    private CardView[] cardSoils = new CardView[6];
    private TextView[] tvSoils = new TextView[6];

    private Button btnReplay, btnBack;

    private CountDownTimer gameTimer;
    private int score = 0;
    /**
     * Equal to the plot count, and a grown plot accepts no further tool, so winning needs a tree
     * on every plot and each plot scores at most once per round.
     */
    private final int WIN_SCORE = 6;
    private boolean isGameRunning = false;

    private int[] soilStates = new int[6]; // 0 = Empty, 1 = Seed Planted, 2 = Tree Grown

    // Withering game mechanic handler & tracking
    private Handler witherHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending wither callback for each plot, kept so that watering can cancel just that plot's
     * countdown.
     */
    private Runnable[] witherRunnables = new Runnable[6];

    // Audio players
    private MediaPlayer mpIntro;
    private MediaPlayer mpPop;
    private MediaPlayer mpVictory;
    private MediaPlayer mpError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_trees_game);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Bind Views
        tvScore = findViewById(R.id.tvScore);
        tvTimer = findViewById(R.id.tvTimer);
        progressBar = findViewById(R.id.progressBar);
        toolSeed = findViewById(R.id.toolSeed);
        toolWater = findViewById(R.id.toolWater);
        resultPage = findViewById(R.id.resultPage);
        tvResultMessage = findViewById(R.id.tvResultMessage);
        tvResultEmoji = findViewById(R.id.tvResultEmoji);
        btnReplay = findViewById(R.id.btnReplay);
        btnBack = findViewById(R.id.btnBack);

        cardSoils[0] = findViewById(R.id.cardSoil0); tvSoils[0] = findViewById(R.id.tvSoil0);
        cardSoils[1] = findViewById(R.id.cardSoil1); tvSoils[1] = findViewById(R.id.tvSoil1);
        cardSoils[2] = findViewById(R.id.cardSoil2); tvSoils[2] = findViewById(R.id.tvSoil2);
        cardSoils[3] = findViewById(R.id.cardSoil3); tvSoils[3] = findViewById(R.id.tvSoil3);
        cardSoils[4] = findViewById(R.id.cardSoil4); tvSoils[4] = findViewById(R.id.tvSoil4);
        cardSoils[5] = findViewById(R.id.cardSoil5); tvSoils[5] = findViewById(R.id.tvSoil5);

        // Init sounds
        mpPop = MediaPlayer.create(this, R.raw.pop);
        mpVictory = MediaPlayer.create(this, R.raw.victory);
        mpError = MediaPlayer.create(this, R.raw.oops_tryagain);
        mpIntro = MediaPlayer.create(this, R.raw.instruction_plant);

        btnReplay.setOnClickListener(v -> startGame());
        btnBack.setOnClickListener(v -> finish());

        setupDragAndDrop();

        // Play intro once at startup
        if (mpIntro != null) mpIntro.start();

        startGame();
    }

    private void startGame() {
        isGameRunning = true;
        score = 0;
        progressBar.setProgress(0);
        resultPage.setVisibility(View.GONE);
        tvScore.setText("Trees Grown: 0 / " + WIN_SCORE);

        // Clear any previous withering checks
        witherHandler.removeCallbacksAndMessages(null);

        // Returns each plot to empty soil; the runnable references are dropped because their
        // callbacks were just removed from the handler.
        for (int i = 0; i < 6; i++) {
            soilStates[i] = 0;
            tvSoils[i].setText("🟤");
            cardSoils[i].setCardBackgroundColor(Color.parseColor("#8D6E63"));
            witherRunnables[i] = null;
        }

        startTimer();
    }

    private void startTimer() {
        if (gameTimer != null) gameTimer.cancel();
        // Counts down 35000 ms in 1-second ticks; the label shows whole seconds by integer
        // division, so 12400 ms reads 12s.
        gameTimer = new CountDownTimer(35000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvTimer.setText("\u23f1\ufe0f Time Left: " + (millisUntilFinished / 1000) + "s");
            }
            public void onFinish() {
                // The flag check keeps a round that has already ended from being ended again as a
                // loss.
                if (isGameRunning) {
                    endGame(false, "Time's Up! The forest needs you.");
                }
            }
        }.start();
    }

    private void setupDragAndDrop() {
        // Drag Setup
        View.OnTouchListener toolTouchListener = (view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && isGameRunning) {
                // Both tools share this listener, and the touched view's id picks the ClipData
                // text, so any view other than toolSeed drags as water.
                String toolName = (view.getId() == R.id.toolSeed) ? "seed" : "water";
                ClipData data = ClipData.newPlainText("tool", toolName);
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDragAndDrop(data, shadowBuilder, view, 0);
                // Claims the touch only inside a running round; otherwise the touch is not
                // consumed and no drag starts.
                return true;
            }
            return false;
        };

        toolSeed.setOnTouchListener(toolTouchListener);
        toolWater.setOnTouchListener(toolTouchListener);

        // Drop Targets Setup
        for (int i = 0; i < 6; i++) {
            // Copying i into a final local gives each lambda its own plot index.
            final int index = i;
            cardSoils[index].setOnDragListener((view, event) -> {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                        view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(100).start();
                        return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        return true;
                    case DragEvent.ACTION_DROP:
                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        // The tool name arrives as the first ClipData item's text, set by the
                        // touch listener to seed or water.
                        ClipData.Item item = event.getClipData().getItemAt(0);
                        String draggedTool = item.getText().toString();

                        processDropLogic(index, draggedTool);
                        return true;
                    default:
                        // Returning true for the remaining actions, including ACTION_DRAG_STARTED,
                        // keeps every plot registered for the enter, exit and drop events of the
                        // drag.
                        return true;
                }
            });
        }
    }

    private void processDropLogic(int index, String tool) {
        // Drops that arrive after endGame are ignored.
        if (!isGameRunning) return;

        int currentState = soilStates[index];

        // 1. If dropping a Seed onto an Empty soil block
        if (tool.equals("seed") && currentState == 0) {
            soilStates[index] = 1;
            tvSoils[index].setText("🌱");
            cardSoils[index].setCardBackgroundColor(Color.parseColor("#A1887F")); // Light brown
            playPopSound();
            jiggleAnimation(cardSoils[index]);

            // Start Withering Sequence! If not watered in 6 seconds, it dries up.
            witherRunnables[index] = new Runnable() {
                @Override
                public void run() {
                    // The recheck makes the callback do nothing if the round has ended or the plot
                    // no longer holds a seed.
                    if (isGameRunning && soilStates[index] == 1) {
                        soilStates[index] = 0;
                        tvSoils[index].setText("🟤");
                        cardSoils[index].setCardBackgroundColor(Color.parseColor("#8D6E63"));

                        // Visual error shake
                        cardSoils[index].animate().translationXBy(15f).setDuration(50).withEndAction(() ->
                                cardSoils[index].animate().translationXBy(-30f).setDuration(50).withEndAction(() ->
                                        cardSoils[index].animate().translationXBy(15f).setDuration(50).start()).start()).start();

                        if (mpError != null && !mpError.isPlaying()) {
                            mpError.seekTo(0);
                            mpError.start();
                        }
                    }
                }
            };
            // Fires 6000 ms after planting; for example, a seed planted with 20 s left withers at
            // about 14 s left unless it is watered first.
            witherHandler.postDelayed(witherRunnables[index], 6000);
        }
        // 2. If dropping Water onto a soil block that has a Seed!
        else if (tool.equals("water") && currentState == 1) {
            // Cancel withering
            if (witherRunnables[index] != null) {
                // Removing only this plot's callback leaves the other plots' countdowns running.
                witherHandler.removeCallbacks(witherRunnables[index]);
            }

            soilStates[index] = 2; // Tree is fully grown!
            tvSoils[index].setText("🌳");
            cardSoils[index].setCardBackgroundColor(Color.parseColor("#81C784")); // Light green grassy color

            score++;
            tvScore.setText("Trees Grown: " + score + " / " + WIN_SCORE);
            // The bar shows the tree count directly, one step per tree.
            progressBar.setProgress(score);
            playPopSound();

            // Cute tree pop bloom effect
            cardSoils[index].animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).withEndAction(() ->
                    cardSoils[index].animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()).start();

            // Check victory state
            if (score >= WIN_SCORE) {
                endGame(true, "You grew a beautiful forest!");
            }
        }
        // Otherwise: Invalid action (e.g. watering empty dirt, or planting on existing seed)
        else {
            // The shake moves +15, -30, then +15 px in 50 ms steps and ends at its starting
            // offset; this branch also covers any tool dropped on a grown tree.
            cardSoils[index].animate().translationXBy(15f).setDuration(50).withEndAction(() ->
                    cardSoils[index].animate().translationXBy(-30f).setDuration(50).withEndAction(() ->
                            cardSoils[index].animate().translationXBy(15f).setDuration(50).start()).start()).start();
        }
    }

    private void playPopSound() {
        if (mpPop != null) {
            // Rewinding first lets rapid drops replay the pop from the start, even while it is
            // still playing.
            mpPop.seekTo(0);
            mpPop.start();
        }
    }

    private void jiggleAnimation(View view) {
        // Shrinks the view to 90% and back, taking 200 ms in total.
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction(() ->
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()).start();
    }

    private void endGame(boolean won, String message) {
        // Cleared first so later drops and wither checks see the round as over.
        isGameRunning = false;
        if (gameTimer != null) gameTimer.cancel();
        // Removing every queued wither callback stops plots from emptying behind the result page.
        witherHandler.removeCallbacksAndMessages(null);

        resultPage.setVisibility(View.VISIBLE);
        if (won) {
            tvResultEmoji.setText("🌲🌳🌲");
            tvResultMessage.setText(message);
            tvResultMessage.setTextColor(Color.parseColor("#2E7D32"));
            if (mpVictory != null) {
                mpVictory.seekTo(0);
                mpVictory.start();
            }
        } else {
            tvResultEmoji.setText("🥀🥀🥀");
            tvResultMessage.setText(message);
            tvResultMessage.setTextColor(Color.RED);
            // The loss clip is skipped if it is already playing, for instance after a wither
            // moments earlier.
            if (mpError != null && !mpError.isPlaying()) {
                mpError.seekTo(0);
                mpError.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag and cancelling the timer and wither callbacks keeps them from touching
        // views after destruction; the four players are then released.
        isGameRunning = false;
        if (gameTimer != null) gameTimer.cancel();
        witherHandler.removeCallbacksAndMessages(null);

        if (mpPop != null) mpPop.release();
        if (mpVictory != null) mpVictory.release();
        if (mpError != null) mpError.release();
        if (mpIntro != null) mpIntro.release();
    }
}
