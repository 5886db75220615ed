/*
 * Robolectric tests of the quiz and its result screen: answer scoring and button colours, the
 * switch to the result screen with the score, the score tiers, and the two ways out of the result
 * screen. Button colours are read straight out of the Material button's background drawable, so
 * these checks depend on how that drawable is nested.
 */
package com.tordelin.civikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Colour of an option that has not been judged; answered ones turn green when right and red
     * when wrong.
     */
    private static final int YELLOW = Color.parseColor("#FFCA28");
    private static final int GREEN = Color.parseColor("#4CAF50");
    private static final int RED = Color.parseColor("#F44336");

    /** The colour a Material button is painted with: the tint of its shape, inside its ripple. */
    private static int paint(QuizActivity quiz, int id) {
        RippleDrawable ripple = (RippleDrawable) quiz.findViewById(id).getBackground();
        // Layer 0 of the ripple is an inset around a layer list whose layer 1 is the shape; if
        // that nesting changes, these casts throw ClassCastException.
        LayerDrawable layers = (LayerDrawable) ((InsetDrawable) ripple.getDrawable(0)).getDrawable();
        return ((MaterialShapeDrawable) layers.getDrawable(1)).getTintList().getDefaultColor();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void quizScoresFirstTapsPaintsAnswersAndFinishesWithTheScore() {
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        View next = quiz.findViewById(R.id.btnNext);
        assertEquals("Question 1 / 20", text(quiz, R.id.tvQuestionCount));
        assertEquals("Where should you throw your empty juice box?", text(quiz, R.id.tvQuestion));
        assertEquals("In a dustbin", text(quiz, R.id.btnOption2));
        // Next stays hidden until the question is answered.
        assertEquals(View.INVISIBLE, next.getVisibility());

        quiz.findViewById(R.id.btnOption2).performClick();
        assertEquals(GREEN, paint(quiz, R.id.btnOption2));
        // A second tap on the same question changes nothing: option 1 stays yellow and only the
        // first tap is scored.
        quiz.findViewById(R.id.btnOption1).performClick();
        assertEquals(YELLOW, paint(quiz, R.id.btnOption1));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();

        assertEquals("Question 2 / 20", text(quiz, R.id.tvQuestionCount));
        // Moving on repaints the options yellow and hides next again.
        assertEquals(YELLOW, paint(quiz, R.id.btnOption2));
        assertEquals(View.INVISIBLE, next.getVisibility());
        quiz.findViewById(R.id.btnOption1).performClick();
        // A wrong tap paints the tapped option red and the right one green.
        assertEquals(RED, paint(quiz, R.id.btnOption1));
        assertEquals(GREEN, paint(quiz, R.id.btnOption2));

        // Option 1 for all the rest: right only for questions 18 and 19.
        for (int question = 3; question <= 20; question++) {
            next.performClick();
            quiz.findViewById(R.id.btnOption1).performClick();
        }
        // On the last question the next button reads FINISH QUIZ.
        assertEquals("FINISH QUIZ", text(quiz, R.id.btnNext));
        next.performClick();
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Question 1 right, question 2 wrong, and of questions 3 to 20 only 18 and 19 right with
        // option 1, so 1 + 0 + 2 = 3.
        assertEquals(3, result.getIntExtra("FINAL_SCORE", -1));
        assertEquals(20, result.getIntExtra("TOTAL_QUESTIONS", -1));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void quizToolbarArrowFinishesIt() {
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        // The toolbar arrow arrives as the home menu item.
        shadowOf(quiz).clickMenuItem(android.R.id.home);
        assertTrue(quiz.isFinishing());
    }

    /**
     * Opens the result screen with a score out of 20, the same extras the quiz sends.
     */
    private static ResultActivity result(int score) {
        Intent intent = new Intent().putExtra("FINAL_SCORE", score).putExtra("TOTAL_QUESTIONS", 20);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void resultShowsTheTierOfTheScore() {
        // 20 is the top tier, 10 the lowest score still in the middle tier and 9 the highest in
        // the bottom tier, so both tier edges are checked.
        int[] scores = {20, 10, 9};
        String[] messages = {"Perfect!\nYou're a Civic Star!", "Great Job!\nKeep learning!", "Good Try!\nLet's review the lessons."};
        int[] colours = {GREEN, Color.parseColor("#FF9800"), RED};
        for (int i = 0; i < scores.length; i++) {
            ResultActivity result = result(scores[i]);
            assertEquals(scores[i] + " / 20", text(result, R.id.tvFinalScore));
            assertEquals(messages[i], text(result, R.id.tvResultMessage));
            assertEquals(colours[i], ((TextView) result.findViewById(R.id.tvFinalScore)).getCurrentTextColor());
        }
    }

    @Test
    public void resultPlayAgainStartsANewQuizAndHomeReturnsToTheHomeScreen() {
        ResultActivity result = result(5);
        result.findViewById(R.id.btnPlayAgain).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());

        result = result(5);
        result.findViewById(R.id.btnHome).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Compared with equals, so the intent must carry exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(result.isFinishing());
    }
}
