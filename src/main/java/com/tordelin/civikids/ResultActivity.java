/*
 * Shows the quiz result. It reads FINAL_SCORE and TOTAL_QUESTIONS from the launching intent and
 * prints them as "score / total". It picks a message and a score colour by threshold, and offers
 * buttons to restart the quiz or go back to MainActivity.
 */
package com.tordelin.civikids;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ResultActivity extends AppCompatActivity {

    private TextView tvResultMessage, tvFinalScore;
    private Button btnPlayAgain, btnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Toolbar toolbar = findViewById(R.id.resultToolbar);
        setSupportActionBar(toolbar);

        tvResultMessage = findViewById(R.id.tvResultMessage);
        tvFinalScore = findViewById(R.id.tvFinalScore);
        btnPlayAgain = findViewById(R.id.btnPlayAgain);
        btnHome = findViewById(R.id.btnHome);

        // Missing extras default to 0, which makes score equal total and selects the perfect
        // message.
        int score = getIntent().getIntExtra("FINAL_SCORE", 0);
        int totalQuestions = getIntent().getIntExtra("TOTAL_QUESTIONS", 0);

        tvFinalScore.setText(score + " / " + totalQuestions);


        if (score == totalQuestions) {
            tvResultMessage.setText("Perfect!\nYou're a Civic Star!");
            tvFinalScore.setTextColor(Color.parseColor("#4CAF50"));
        } else if (score >= totalQuestions / 2) {
            tvResultMessage.setText("Great Job!\nKeep learning!");
            tvFinalScore.setTextColor(Color.parseColor("#FF9800"));
        } else {
            tvResultMessage.setText("Good Try!\nLet's review the lessons.");
            tvFinalScore.setTextColor(Color.parseColor("#F44336"));
        }

        // Restart the quiz
        btnPlayAgain.setOnClickListener(v -> {
            // A new QuizActivity starts at its first question with a score of 0, and finish
            // removes this result screen.
            Intent intent = new Intent(ResultActivity.this, QuizActivity.class);
            startActivity(intent);
            finish();
        });

        btnHome.setOnClickListener(v -> {
            Intent intent = new Intent(ResultActivity.this, MainActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity in the task and
            // closes the screens above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });
    }
}
