/*
 * Runs a 30-second game of closing taps. A self-reposting handler opens random closed taps, the
 * player taps open ones to close them and score, and a countdown timer ends the round as a win.
 * Each tap's state lives in its TextView tag ("open" or "closed"), which the spawner and the click
 * handler both read, while activeLeaks counts open taps and a third open tap ends the round as a
 * loss. startGame resets all state and restarts both the timer and the spawner, and endGame stops
 * both, so replay can simply call startGame again.
 */
package com.tordelin.civikids.games;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.tordelin.civikids.R;

import java.util.Random;

public class SaveWaterGameActivity extends AppCompatActivity {

    private TextView tvScore, tvTimer, tvResultMessage, tvResultEmoji;
    private ProgressBar progressBar;
    private LinearLayout resultPage;
    private Button btnReplay, btnBack;

    /**
     * Parallel arrays: index i of cardTaps and tvTaps is the same tap. onCreate fills indexes 0 to
     * 5, and the spawner picks among them with random.nextInt(6).
     */
    private CardView[] cardTaps = new CardView[6];
    private TextView[] tvTaps = new TextView[6];

    private MediaPlayer mpPop, mpVictory, mpError, mpIntro;

    private int score = 0;
    /**
     * Number of taps tagged "open". Both the spawner and a click on a closed tap raise it, only
     * closing an open tap lowers it, and any value above 2 ends the round.
     */
    private int activeLeaks = 0;
    /**
     * Checked by the spawner, the timer's onFinish and tap clicks, so nothing spawns, scores or
     * wins after endGame.
     */
    private boolean isGameRunning = false;

    /**
     * Bound to the main looper, so the spawn runnable changes views on the UI thread; endGame and
     * onDestroy clear all its pending posts.
     */
    private Handler leakHandler = new Handler(Looper.getMainLooper());
    private Random random = new Random();
    private CountDownTimer gameTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_water_game);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        tvScore = findViewById(R.id.tvScore);
        tvTimer = findViewById(R.id.tvTimer);
        progressBar = findViewById(R.id.progressBar);
        // The bar fills at 50 saved drops, and higher scores leave it full.
        progressBar.setMax(50);

        resultPage = findViewById(R.id.resultPage);
        tvResultMessage = findViewById(R.id.tvResultMessage);
        tvResultEmoji = findViewById(R.id.tvResultEmoji);
        btnReplay = findViewById(R.id.btnReplay);
        btnBack = findViewById(R.id.btnBack);

        cardTaps[0] = findViewById(R.id.cardTap0); tvTaps[0] = findViewById(R.id.tvTap0);
        cardTaps[1] = findViewById(R.id.cardTap1); tvTaps[1] = findViewById(R.id.tvTap1);
        cardTaps[2] = findViewById(R.id.cardTap2); tvTaps[2] = findViewById(R.id.tvTap2);
        cardTaps[3] = findViewById(R.id.cardTap3); tvTaps[3] = findViewById(R.id.tvTap3);
        cardTaps[4] = findViewById(R.id.cardTap4); tvTaps[4] = findViewById(R.id.tvTap4);
        cardTaps[5] = findViewById(R.id.cardTap5); tvTaps[5] = findViewById(R.id.tvTap5);

        mpPop = MediaPlayer.create(this, R.raw.pop);
        mpVictory = MediaPlayer.create(this, R.raw.victory);
        mpError = MediaPlayer.create(this, R.raw.oops_tryagain);
        mpIntro = MediaPlayer.create(this, R.raw.instruction_savewater);

        btnReplay.setOnClickListener(v -> startGame());
        btnBack.setOnClickListener(v -> finish());

        // Copying i into a final local gives each listener its own index, because a lambda cannot
        // capture the changing loop variable.
        for (int i = 0; i < 6; i++) {
            final int index = i;
            cardTaps[i].setOnClickListener(v -> handleTapClick(index));
        }

        if (mpIntro != null) mpIntro.start();

        startGame();
    }

    /**
     * Resets score, leak count and every tap to closed before starting the timer and spawner,
     * because both the spawner and the click handler act on the tags.
     */
    private void startGame() {
        isGameRunning = true;
        score = 0;
        activeLeaks = 0;
        progressBar.setProgress(0);
        resultPage.setVisibility(View.GONE);
        tvScore.setText("Water Saved: 0");

        for (int i = 0; i < 6; i++) {
            tvTaps[i].setText("🚰❌");
            tvTaps[i].setTag("closed");
            cardTaps[i].setCardBackgroundColor(Color.WHITE);
        }

        startTimer();
        startLeakingSpawns();
    }

    private void startTimer() {
        // Cancelling the previous countdown on replay keeps an old timer from overwriting the
        // label or ending the new round.
        if (gameTimer != null) gameTimer.cancel();

        gameTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvTimer.setText("⏱️ Time Left: " + (millisUntilFinished / 1000) + "s");
            }

            public void onFinish() {
                // Skips the win when the round has already ended as a loss.
                if (isGameRunning) {
                    endGame(true, "Hero! You survived and saved " + score + " drops!");
                }
            }
        };
        gameTimer.start();
    }

    private void startLeakingSpawns() {
        // The first leak comes after one second. The runnable then reposts itself until
        // isGameRunning is false or endGame clears the handler.
        leakHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isGameRunning) return;

                int randomIndex = random.nextInt(6);
                TextView selectedText = tvTaps[randomIndex];
                CardView selectedCard = cardTaps[randomIndex];

                // If the random pick is already open, nothing opens and the runnable only
                // reschedules.
                if ("closed".equals(selectedText.getTag())) {
                    selectedText.setText("🚰💧");
                    selectedText.setTag("open");

                    selectedCard.setCardBackgroundColor(Color.parseColor("#81D4FA"));
                    activeLeaks++;

                    // Three open leaks at once loses: with 2 taps open, opening one more makes
                    // activeLeaks 3.
                    if (activeLeaks > 2) {
                        endGame(false, "Too many leaks! The room flooded!");
                        return;
                    }

                    selectedCard.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150)
                            .withEndAction(() -> selectedCard.animate().scaleX(1f).scaleY(1f).setDuration(150).start()).start();
                }

                // Leaks spawn faster as the score grows
                int delay = Math.max(400, 1000 - (score * 30));
                // Example: score 10 gives 1000 - 300 = 700 ms, and from score 20 onward the delay
                // stays at the 400 ms floor.
                leakHandler.postDelayed(this, delay);
            }
        }, 1000);
    }

    /**
     * A click toggles the tap. Closing an open tap scores a point, while opening a closed one adds
     * a leak the player caused, which can also end the round.
     */
    private void handleTapClick(int index) {
        if (!isGameRunning) return;

        TextView tapText = tvTaps[index];
        CardView tapCard = cardTaps[index];

        if ("open".equals(tapText.getTag())) {
            tapCard.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100)
                    .withEndAction(() -> {
                        tapCard.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    }).start();

            // The tag closes at the click, so a second tap during the animation cannot score again.
            tapText.setText("🚰❌");
            tapText.setTag("closed");
            tapCard.setCardBackgroundColor(Color.WHITE);

            score++;
            activeLeaks--;

            tvScore.setText("Water Saved: " + score);
            progressBar.setProgress(Math.min(score, progressBar.getMax()));

            if (mpPop != null) {
                // Rewinding first makes each scoring tap play the pop from the start, even if the
                // previous pop is still playing.
                mpPop.seekTo(0);
                mpPop.start();
            }
            tvScore.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100)
                    .withEndAction(() -> tvScore.animate().scaleX(1f).scaleY(1f).setDuration(100).start()).start();

        } else if ("closed".equals(tapText.getTag())) {
            tapText.setText("🚰💧");
            tapText.setTag("open");
            tapCard.setCardBackgroundColor(Color.parseColor("#81D4FA"));
            activeLeaks++;

            tapCard.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150)
                    .withEndAction(() -> tapCard.animate().scaleX(1f).scaleY(1f).setDuration(150).start()).start();

            // Same limit as the spawner (the third open tap loses), but with a message blaming the
            // player.
            if (activeLeaks > 2) {
                endGame(false, "Oops! You opened too many taps!");
            }
        }
    }

    /**
     * Stops the countdown and drops every pending spawn before showing the result. won picks the
     * emoji, colour and sound, and message is shown in both cases.
     */
    private void endGame(boolean won, String message) {
        isGameRunning = false;
        if (gameTimer != null) gameTimer.cancel();
        leakHandler.removeCallbacksAndMessages(null);

        resultPage.setVisibility(View.VISIBLE);

        if (won) {
            tvResultEmoji.setText("🌍💧🌍");
            tvResultMessage.setText(message);
            tvResultMessage.setTextColor(Color.parseColor("#2E7D32"));
            if (mpVictory != null) {
                mpVictory.seekTo(0);
                mpVictory.start();
            }
        } else {
            tvResultEmoji.setText("🌊💥🌊");
            tvResultMessage.setText(message);
            tvResultMessage.setTextColor(Color.RED);
            // Unlike the victory clip, an error clip that is already playing is left to finish
            // rather than being rewound.
            if (mpError != null && !mpError.isPlaying()) {
                mpError.seekTo(0);
                mpError.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag and cancels both callbacks before the players are released, so no later
        // timer finish or spawn runs game logic afterwards.
        isGameRunning = false;
        if (gameTimer != null) gameTimer.cancel();
        leakHandler.removeCallbacksAndMessages(null);

        if (mpPop != null) mpPop.release();
        if (mpVictory != null) mpVictory.release();
        if (mpError != null) mpError.release();
        if (mpIntro != null) mpIntro.release();
    }
}
