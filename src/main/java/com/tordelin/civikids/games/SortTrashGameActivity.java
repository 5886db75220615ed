/*
 * Runs a 30-second drag-and-drop sorting game. Trash images are placed at random spots in the
 * container, and the player drags each one onto the wet or dry bin. Each image's tag holds its
 * type, and each bin's drag listener compares that tag with its own type: a match removes the
 * image and scores, and a mismatch ends the round. Sorting every item wins, while the countdown
 * running out first loses. startGame removes old trash images and respawns a fresh set, so replay
 * reuses the same bins and labels.
 */
package com.tordelin.civikids.games;

import android.content.ClipData;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordelin.civikids.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SortTrashGameActivity extends AppCompatActivity {

    private ConstraintLayout container;
    private TextView tvScore, tvTimer, tvErrorPrompt, tvResultMessage;
    private View resultPage;
    private Button btnReplay, btnBack;

    private ImageView ivWetBin, ivDryBin;

    private MediaPlayer mpPop, mpVictory, mpError, mpIntro;

    private CountDownTimer gameTimer;

    private int score = 0;
    /**
     * Must equal the length of allTrashItems. The win check compares score against it.
     */
    private final int TOTAL_TRASH = 8;
    /**
     * Checked by the touch listener, drag-end handling and timer finish, so items can't be dragged
     * or restored, and a late timeout can't fire, after gameOver.
     */
    private boolean isGameRunning = false;

    private Handler errorPromptHandler = new Handler(Looper.getMainLooper());

    /**
     * Pairs an image resource with its bin type, "WET" or "DRY", which must match the binType
     * strings passed to setupBinDropListener.
     */
    private static class TrashItem {
        int drawableId;
        String type;

        TrashItem(int drawableId, String type) {
            this.drawableId = drawableId;
            this.type = type;
        }
    }

    /**
     * Four dry and four wet entries, each spawned once per round, so a repeated drawable still
     * becomes a separate item to sort.
     */
    private final TrashItem[] allTrashItems = {
            new TrashItem(R.drawable.paper, "DRY"),
            new TrashItem(R.drawable.plastic_bottle, "DRY"),
            new TrashItem(R.drawable.cardboard, "DRY"),
            new TrashItem(R.drawable.tin_can, "DRY"),
            new TrashItem(R.drawable.banana, "WET"),
            new TrashItem(R.drawable.apple_core, "WET"),
            new TrashItem(R.drawable.watermelon, "WET"),
            new TrashItem(R.drawable.watermelon, "WET")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_trash_game);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        container = findViewById(R.id.gameContainer);
        tvScore = findViewById(R.id.tvScore);
        tvTimer = findViewById(R.id.tvTimer);
        tvErrorPrompt = findViewById(R.id.tvErrorPrompt);
        ivWetBin = findViewById(R.id.ivWetBin);
        ivDryBin = findViewById(R.id.ivDryBin);

        resultPage = findViewById(R.id.resultPage);
        tvResultMessage = findViewById(R.id.tvResultMessage);
        btnReplay = findViewById(R.id.btnReplay);
        btnBack = findViewById(R.id.btnBack);

        mpPop = MediaPlayer.create(this, R.raw.pop);
        mpVictory = MediaPlayer.create(this, R.raw.victory);
        mpIntro = MediaPlayer.create(this, R.raw.instruction_sorttrash);
        mpError = MediaPlayer.create(this, R.raw.oops_tryagain);

        // Both bins are registered up front, because a view receives the later drop only if it
        // returned true for ACTION_DRAG_STARTED.
        setupBinDropListener(ivWetBin, "WET");
        setupBinDropListener(ivDryBin, "DRY");

        // Start once the container has been laid out so its size is known
        container.post(this::startGame);

        btnReplay.setOnClickListener(v -> startGame());
        btnBack.setOnClickListener(v -> finish());
    }

    /**
     * Resets score and labels, replays the instruction clip, then swaps the old trash for a fresh
     * set before the timer starts.
     */
    private void startGame() {
        isGameRunning = true;
        score = 0;
        tvScore.setText("Sorted: 0/" + TOTAL_TRASH);
        tvTimer.setText("⏱️ 30s");
        tvErrorPrompt.setVisibility(View.GONE);
        resultPage.setVisibility(View.GONE);

        if (mpIntro != null) {
            mpIntro.seekTo(0);
            mpIntro.start();
        }

        // Walks backwards so that removing a child doesn't shift the indexes still to be visited.
        // Every ImageView except the two bins counts as trash.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof ImageView && child.getId() != R.id.ivWetBin && child.getId() != R.id.ivDryBin) {
                container.removeView(child);
            }
        }

        spawnTrash();
        startTimer();
    }

    private void spawnTrash() {
        Random random = new Random();
        // Falls back to 800 by 1200 when the container still reports zero size.
        int maxWidth = container.getWidth() == 0 ? 800 : container.getWidth();
        int maxHeight = container.getHeight() == 0 ? 1200 : container.getHeight();

        List<TrashItem> shuffledTrash = new ArrayList<>();
        Collections.addAll(shuffledTrash, allTrashItems);
        Collections.shuffle(shuffledTrash);

        for (TrashItem item : shuffledTrash) {
            ImageView trash = new ImageView(this);
            trash.setImageResource(item.drawableId);
            trash.setTag(item.type);

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(220, 220);
            trash.setLayoutParams(params);

            // Math.max(1, ...) keeps nextInt's bound positive on narrow containers. For a width of
            // 1080, x lands between 0 and 829, leaving room for the 220-pixel item.
            trash.setX(random.nextInt(Math.max(1, maxWidth - 250)));
            // y is offset by 150 and spread over half the height: with the 1200 fallback it falls
            // between 150 and 749.
            trash.setY(random.nextInt(Math.max(1, maxHeight / 2)) + 150);

            // The drag carries the touched view as local state, which the bins read back. Hiding
            // the original leaves only the drag shadow visible while dragging.
            trash.setOnTouchListener((v, event) -> {
                if (!isGameRunning) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ClipData data = ClipData.newPlainText("trash", "trash");
                    View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
                    v.startDragAndDrop(data, shadow, v, 0);
                    v.setVisibility(View.INVISIBLE);
                    tvErrorPrompt.setVisibility(View.GONE);
                    return true;
                }
                return false;
            });
            container.addView(trash);
        }
    }

    /**
     * One listener per bin: it accepts every drag, scores or loses on drop, and shows again any
     * item dropped outside a bin.
     */
    private void setupBinDropListener(ImageView bin, String binType) {
        bin.setOnDragListener((v, event) -> {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;

                case DragEvent.ACTION_DROP:
                    // The local state is the ImageView passed in by the touch listener, and its
                    // tag holds the item's type.
                    View draggedView = (View) event.getLocalState();
                    if (draggedView == null) return false;

                    String trashType = (String) draggedView.getTag();

                    if (binType.equals(trashType)) {
                        // Correct
                        container.removeView(draggedView);
                        score++;
                        tvScore.setText("Sorted: " + score + "/" + TOTAL_TRASH);

                        if (mpPop != null) { mpPop.seekTo(0); mpPop.start(); }

                        // Equality is reached only once every item is sorted, since a wrong drop
                        // ends the round before score can grow further.
                        if (score == TOTAL_TRASH) {
                            gameOver(true, "Awesome! 🎉\nYou Sorted It All!");
                        }
                    } else {
                        // Wrong bin
                        if (mpError != null) { mpError.seekTo(0); mpError.start(); }
                        gameOver(false, "Oops! Wrong bin! 🗑️\nGame Over!");
                    }
                    // Returning true marks the drop as handled, so ACTION_DRAG_ENDED reports a
                    // true result and the item stays hidden, including after a wrong bin.
                    return true;

                case DragEvent.ACTION_DRAG_ENDED:
                    View dropped = (View) event.getLocalState();
                    // Both bins receive this event for every drag. A false result means the item
                    // landed outside any bin, so it reappears where it was unless the round has
                    // ended.
                    if (dropped != null && !event.getResult() && isGameRunning) {
                        dropped.setVisibility(View.VISIBLE);
                    }
                    return true;
            }
            return true;
        });
    }

    private void startTimer() {
        if (gameTimer != null) gameTimer.cancel();
        gameTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long ms) { tvTimer.setText("⏱️ " + ms / 1000 + "s"); }
            public void onFinish() {
                // Fires the loss only if the round is still running with items left unsorted.
                if (isGameRunning && score < TOTAL_TRASH) {
                    gameOver(false, "Time's Up! ⏳\nTry Again?");
                }
            }
        }.start();
    }

    /**
     * Leaves the unsorted trash views in place until startGame removes them on replay. Only a win
     * plays a sound here, since the wrong-bin path starts the error clip before calling this.
     */
    private void gameOver(boolean won, String message) {
        isGameRunning = false;
        if (gameTimer != null) gameTimer.cancel();
        tvErrorPrompt.setVisibility(View.GONE);
        resultPage.setVisibility(View.VISIBLE);
        tvResultMessage.setText(message);
        if (won && mpVictory != null) mpVictory.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here means onFinish cannot call gameOver after the players
        // below are released.
        if (gameTimer != null) gameTimer.cancel();
        errorPromptHandler.removeCallbacksAndMessages(null);

        if (mpPop != null) mpPop.release();
        if (mpVictory != null) mpVictory.release();
        if (mpIntro != null) mpIntro.release();
        if (mpError != null) mpError.release();
    }
}
