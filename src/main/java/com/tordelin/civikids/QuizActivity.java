/*
 * Runs a fixed twenty-question multiple-choice quiz on one screen. onCreate builds the question
 * list and shows the first question. It sends the four option buttons to checkAnswer, and the Next
 * button either moves on or opens ResultActivity. The click handlers share currentQuestionIndex,
 * score and isAnswered. isAnswered locks the options after one pick until loadNextQuestion clears
 * it. checkAnswer colours the buttons, updates score and plays a feedback sound through playSound,
 * which keeps the current player in mediaPlayer. When the quiz ends, the final score and the
 * question count go to ResultActivity as intent extras.
 */
package com.tordelin.civikids;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class QuizActivity extends AppCompatActivity {

    private ArrayList<Question> questionList;
    /**
     * Zero-based position in questionList, shown to the user as currentQuestionIndex + 1.
     */
    private int currentQuestionIndex = 0;
    private int score = 0;
    /**
     * checkAnswer sets this on the first pick and loadNextQuestion clears it, so each question is
     * scored at most once.
     */
    private boolean isAnswered = false;

    private TextView tvQuestionCount, tvQuestion;
    private Button btnOp1, btnOp2, btnOp3, btnOp4, btnNext;
    /**
     * Null when no sound is held: the completion listener in playSound and onDestroy both clear it
     * after releasing the player.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        Toolbar toolbar = findViewById(R.id.quizToolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the check; the up arrow it enables is handled
        // in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        tvQuestionCount = findViewById(R.id.tvQuestionCount);
        tvQuestion = findViewById(R.id.tvQuestion);
        btnOp1 = findViewById(R.id.btnOption1);
        btnOp2 = findViewById(R.id.btnOption2);
        btnOp3 = findViewById(R.id.btnOption3);
        btnOp4 = findViewById(R.id.btnOption4);
        btnNext = findViewById(R.id.btnNext);

        // The list must exist before loadNextQuestion runs, because that method reads
        // questionList.get(currentQuestionIndex) starting at index 0.
        setupQuestions();
        loadNextQuestion();

        // The number passed is the 1-based option position, which is compared with
        // Question.correctAnswer.
        btnOp1.setOnClickListener(v -> checkAnswer(btnOp1, 1));
        btnOp2.setOnClickListener(v -> checkAnswer(btnOp2, 2));
        btnOp3.setOnClickListener(v -> checkAnswer(btnOp3, 3));
        btnOp4.setOnClickListener(v -> checkAnswer(btnOp4, 4));

        // Next stays invisible until an answer is picked, so this runs only after checkAnswer.
        // With 20 questions, indexes 0 to 18 advance, and at index 19 the quiz ends.
        btnNext.setOnClickListener(v -> {
            if (currentQuestionIndex < questionList.size() - 1) {
                currentQuestionIndex++;
                loadNextQuestion();
            } else {
                Intent intent = new Intent(QuizActivity.this, ResultActivity.class);
                // These extra keys must match the ones ResultActivity reads with getIntExtra.
                intent.putExtra("FINAL_SCORE", score);
                intent.putExtra("TOTAL_QUESTIONS", questionList.size());
                startActivity(intent);
                // Finishing removes the quiz from the back stack, so Back from the results screen
                // does not return to an already answered quiz.
                finish();
            }
        });
    }

    /**
     * Each entry holds the question, four options in button order, and the 1-based number of the
     * correct option. For example, the RED light question has answer 3, which is "Stop", the text
     * shown on btnOp3. List order is display order.
     */
    private void setupQuestions() {
        questionList = new ArrayList<>();
        questionList.add(new Question("Where should you throw your empty juice box?", "On the street", "In a dustbin", "In the park", "Out the window", 2));
        questionList.add(new Question("What is the best way to help trees?", "Break their branches", "Water them", "Paint them", "Ignore them", 2));
        questionList.add(new Question("When you go to the park, you should:", "Leave trash on the grass", "Pick flowers", "Keep it clean", "Chase the birds", 3));
        questionList.add(new Question("Which of these items can be recycled?", "A banana peel", "An old sandwich", "A plastic water bottle", "A melted ice cream", 3));
        questionList.add(new Question("If you see trash on the playground, what is the best thing to do?", "Step on it", "Kick it", "Throw it in the bin", "Leave it there", 3));
        questionList.add(new Question("What does the RED traffic light mean?", "Go fast", "Wait", "Stop", "Turn around", 3));
        questionList.add(new Question("What does the GREEN traffic light mean?", "Stop", "Go", "Dance", "Wait", 2));
        questionList.add(new Question("Where is the safest place to cross the street?", "Between parked cars", "At the Zebra crossing", "Anywhere you want", "In the middle of the road", 2));
        questionList.add(new Question("When you get into a car, the first thing you should do is:", "Turn on the radio", "Open the window", "Put on your seatbelt", "Honk the horn", 3));
        questionList.add(new Question("Before crossing the street, you should always:", "Close your eyes", "Look left, right, and left again", "Run very fast", "Look at your phone", 2));
        questionList.add(new Question("When you see an elderly person carrying heavy bags, you should:", "Ignore them", "Laugh", "Run away", "Offer to help", 4));
        questionList.add(new Question("If you find a lost wallet, what is the right thing to do?", "Keep the money", "Throw it away", "Give it to an adult/police", "Hide it", 3));
        questionList.add(new Question("If you see a classmate sitting alone at lunch, you could:", "Point at them", "Invite them to sit with you", "Walk away", "Take their food", 2));
        questionList.add(new Question("When someone gives you a gift, what magic words should you say?", "Give me more", "I don't like it", "Thank you", "Whatever", 3));
        questionList.add(new Question("If you accidentally bump into someone, you should say:", "Watch out!", "Excuse me / I'm sorry", "Move!", "Nothing", 2));
        questionList.add(new Question("To save water, you should turn off the tap while:", "Watching TV", "Brushing your teeth", "Reading a book", "Sleeping", 2));
        questionList.add(new Question("When you are the last person to leave a room, you should:", "Leave the lights on", "Turn off the lights", "Open the window", "Lock the door", 2));
        questionList.add(new Question("Which of these uses the sun to make power?", "Solar panels", "Batteries", "Flashlights", "Water taps", 1));
        questionList.add(new Question("Before eating your meals, you must always:", "Wash your hands", "Play in the mud", "Hide your veggies", "Run around", 1));
        questionList.add(new Question("How should you treat animals you see in your neighborhood?", "Throw stones at them", "Shout at them", "Be gentle and kind", "Chase them", 3));
    }

    /**
     * Clears the answer lock and gives every option the shared default background again, because
     * checkAnswer may have recoloured up to two buttons. Hiding Next forces an answer before
     * moving on.
     */
    private void loadNextQuestion() {
        isAnswered = false;
        btnNext.setVisibility(View.INVISIBLE);

        btnOp1.setBackgroundColor(Color.parseColor("#FFCA28"));
        btnOp2.setBackgroundColor(Color.parseColor("#FFCA28"));
        btnOp3.setBackgroundColor(Color.parseColor("#FFCA28"));
        btnOp4.setBackgroundColor(Color.parseColor("#FFCA28"));

        Question q = questionList.get(currentQuestionIndex);
        // For example, at index 0 of 20 questions this shows "Question 1 / 20".
        tvQuestionCount.setText("Question " + (currentQuestionIndex + 1) + " / " + questionList.size());
        tvQuestion.setText(q.question);
        btnOp1.setText(q.op1);
        btnOp2.setText(q.op2);
        btnOp3.setText(q.op3);
        btnOp4.setText(q.op4);
    }

    private void checkAnswer(Button selectedButton, int selectedOptionNumber) {
        // Taps after the first answer are ignored, so score cannot rise twice for one question.
        if (isAnswered) return;

        isAnswered = true;
        Question currentQuestion = questionList.get(currentQuestionIndex);

        // Check if they got it right, play the sound, and paint the button!
        if (selectedOptionNumber == currentQuestion.correctAnswer) {
            selectedButton.setBackgroundColor(Color.parseColor("#4CAF50")); // Green
            // score counts only correct first picks; the Next listener reads it when the quiz
            // ends.
            score++;
            playSound(R.raw.right);
        } else {
            selectedButton.setBackgroundColor(Color.parseColor("#F44336")); // Red
            playSound(R.raw.wrong);

            // Highlight the correct one in green too so they learn!
            if (currentQuestion.correctAnswer == 1) btnOp1.setBackgroundColor(Color.parseColor("#4CAF50"));
            if (currentQuestion.correctAnswer == 2) btnOp2.setBackgroundColor(Color.parseColor("#4CAF50"));
            if (currentQuestion.correctAnswer == 3) btnOp3.setBackgroundColor(Color.parseColor("#4CAF50"));
            if (currentQuestion.correctAnswer == 4) btnOp4.setBackgroundColor(Color.parseColor("#4CAF50"));
        }

        btnNext.setVisibility(View.VISIBLE);
        // On the last question Next leads to the results instead of advancing, so its label
        // changes to match that branch in the Next listener.
        if (currentQuestionIndex == questionList.size() - 1) {
            btnNext.setText("FINISH QUIZ");
        }
    }

    /**
     * Any earlier player is released before a new one is made, so quick successive answers don't
     * keep old players alive. MediaPlayer.create returns null if the resource can't be prepared;
     * then nothing plays and the field stays null.
     */
    private void playSound(int soundResId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, soundResId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // Once the sound ends, the player is freed and the field cleared, so a later playSound
            // or onDestroy skips it.
            mediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
                mediaPlayer = null;
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a sound that is still playing when the screen closes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Finishing here returns to the
        // previous screen without showing any results.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds one question's text and its four option labels in button order. correctAnswer is a
     * 1-based option number from 1 to 4, matching btnOp1 to btnOp4.
     */
    private static class Question {
        String question, op1, op2, op3, op4;
        int correctAnswer;

        public Question(String q, String o1, String o2, String o3, String o4, int correct) {
            this.question = q;
            this.op1 = o1;
            this.op2 = o2;
            this.op3 = o3;
            this.op4 = o4;
            this.correctAnswer = correct;
        }
    }
}
