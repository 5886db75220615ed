/*
 * Robolectric tests of the games list and each mini-game, driven through views with synthetic drag
 * and touch events and a main looper clock advanced by hand. Games are judged only through what
 * they show: score texts, the result page and its message, the pieces in the game container and
 * the tags on the taps. Each game is checked for its win, its loss or time-out and its reset on
 * replay. Traffic Rule Hero and Help The Elderly run one shared script, and the generic screen is
 * checked only for its title.
 */
package com.tordelin.civikids.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordelin.civikids.GamesActivity;
import com.tordelin.civikids.GenericGameActivity;
import com.tordelin.civikids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * idle(0) runs the tasks posted during setup that are already due, so a game's first state is
     * in place before any check.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle(0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Delivers a drag start and a drop to target, as the framework does for a drag released on it. */
    private static void drop(View target, View dragged, String clipText) {
        // Both events go straight to the target with no real drag; the local state is the dragged
        // view and the clip text names the item, which is what a game reads to judge the drop.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(dragged).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged)
                .setClipData(ClipData.newPlainText("tool", clipText)).build());
    }

    /**
     * Game pieces are the ImageView children of the game container; children whose id is one of
     * the given bins are skipped by the labelled continue, and children that are not ImageViews
     * are ignored.
     */
    private static List<View> trash(Activity activity, int... bins) {
        ViewGroup container = activity.findViewById(R.id.gameContainer);
        List<View> pieces = new ArrayList<>();
        outer:
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            for (int bin : bins) if (child.getId() == bin) continue outer;
            if (child instanceof ImageView) pieces.add(child);
        }
        return pieces;
    }

    private static void touch(View view, int action, float rawX) {
        // Down time and event time are both now; y is 0 and x is set from rawX.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, rawX, 0, 0));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void gamesListShowsSixRowsAndEachTapOpensItsGame() {
        GamesActivity activity = start(GamesActivity.class);
        RecyclerView list = activity.findViewById(R.id.gamesRecyclerView);
        String[] titles = {"Clean The Park", "Sort The Trash", "Traffic Rule Hero", "Save Water Challenge", "Plant The Trees", "Help The Elderly"};
        Class<?>[] games = {CleanParkGameActivity.class, SortTrashGameActivity.class, TrafficRuleHeroGameActivity.class,
                SaveWaterGameActivity.class, PlantTreesGameActivity.class, HelpElderlyGameActivity.class};
        assertEquals(6, list.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.gameTitle)).getText().toString());
            // The row's click overlay takes the tap; the game starts after a delay that 300 ms of
            // looper time covers.
            row.findViewById(R.id.clickOverlay).performClick();
            idle(300);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(games[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void cleanParkCountsDropsOnTheBinWinsAtEightAndReplays() {
        CleanParkGameActivity activity = start(CleanParkGameActivity.class);
        View bin = activity.findViewById(R.id.ivDustbin);
        List<View> pieces = trash(activity, R.id.ivDustbin);
        // Gathered before any drop, so the list keeps every piece even after the pieces leave the
        // container.
        assertEquals(8, pieces.size());
        drop(bin, pieces.get(0), "trash");
        // A drop on the bin removes the piece from the container.
        assertEquals(7, trash(activity, R.id.ivDustbin).size());
        assertEquals("Cleaned: 1/8", text(activity, R.id.tvScore));
        // Dropping the remaining seven makes eight, the count that wins.
        for (View piece : pieces.subList(1, 8)) drop(bin, piece, "trash");
        assertTrue(shown(activity, R.id.resultPage));
        assertTrue(text(activity, R.id.tvResultMessage).contains("You Won!"));

        activity.findViewById(R.id.btnReplay).performClick();
        // Replay puts all eight pieces back, zeroes the score and hides the result page.
        assertEquals(8, trash(activity, R.id.ivDustbin).size());
        assertEquals("Cleaned: 0/8", text(activity, R.id.tvScore));
        assertEquals(View.GONE, activity.findViewById(R.id.resultPage).getVisibility());
        // With no drops after replay, 30 s of looper time runs the game's timer out.
        idle(30000);
        assertTrue(text(activity, R.id.tvResultMessage).startsWith("Time's Up!"));
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sortTrashScoresTheMatchingBinAndEndsOnTheWrongOne() {
        SortTrashGameActivity activity = start(SortTrashGameActivity.class);
        View wet = activity.findViewById(R.id.ivWetBin);
        View dry = activity.findViewById(R.id.ivDryBin);
        List<View> pieces = trash(activity, R.id.ivWetBin, R.id.ivDryBin);
        assertEquals(8, pieces.size());
        // Pieces tagged WET go to the wet bin and all others to the dry bin, so all eight are
        // sorted right.
        for (View piece : pieces) drop("WET".equals(piece.getTag()) ? wet : dry, piece, "trash");
        assertEquals("Sorted: 8/8", text(activity, R.id.tvScore));
        assertTrue(text(activity, R.id.tvResultMessage).contains("You Sorted It All!"));

        activity.findViewById(R.id.btnReplay).performClick();
        assertEquals("Sorted: 0/8", text(activity, R.id.tvScore));
        View piece = trash(activity, R.id.ivWetBin, R.id.ivDryBin).get(0);
        // The opposite bin for a single piece ends the round at once.
        drop("WET".equals(piece.getTag()) ? dry : wet, piece, "trash");
        assertTrue(shown(activity, R.id.resultPage));
        assertTrue(text(activity, R.id.tvResultMessage).startsWith("Oops! Wrong bin!"));

        activity.findViewById(R.id.btnReplay).performClick();
        idle(30000);
        assertTrue(text(activity, R.id.tvResultMessage).startsWith("Time's Up!"));
    }

    /** Traffic Rule Hero and Help The Elderly share their rules; only the texts differ. */
    private static void crossingRules(Activity activity, String redMessage, String goInstruction) {
        View slider = activity.findViewById(R.id.btnDrag);
        // Five seconds in the light is still red, so the drag below breaks the rule.
        idle(5000);
        touch(slider, MotionEvent.ACTION_DOWN, 0);
        touch(slider, MotionEvent.ACTION_MOVE, 40);
        assertEquals(redMessage, text(activity, R.id.tvResultMessage));
        // The fail puts the slider back at x 0.
        assertEquals(0f, slider.getX(), 0f);
        // The fail restarts the full red wait: 5 s more is still red, 7 s is green.
        idle(5000);
        assertEquals("\ud83d\udd34", text(activity, R.id.tvTrafficLight));
        idle(2000);
        // Seven seconds after the fail the light turns green and the instruction changes.
        assertEquals(goInstruction, text(activity, R.id.tvInstruction));

        touch(slider, MotionEvent.ACTION_DOWN, 0);
        touch(slider, MotionEvent.ACTION_MOVE, 40);
        // A release after only 40 px does not cross, and 400 ms later the slider is back at 0.
        touch(slider, MotionEvent.ACTION_UP, 40);
        idle(400);
        assertEquals(0f, slider.getX(), 0f);
        touch(slider, MotionEvent.ACTION_DOWN, 0);
        // Dragging to 2000 px goes past the end of the track, which wins on green.
        touch(slider, MotionEvent.ACTION_MOVE, 2000);
        assertTrue(shown(activity, R.id.resultPage));

        activity.findViewById(R.id.btnReplay).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.resultPage).getVisibility());
        assertEquals(0f, slider.getX(), 0f);
        // Replay clears the result, resets the slider and shows the light text seen during the red
        // wait.
        assertEquals("\ud83d\udd34", text(activity, R.id.tvTrafficLight));
    }

    @Test
    public void trafficRuleHeroFailsOnRedAndWinsAtTheEndOnGreen() {
        crossingRules(start(TrafficRuleHeroGameActivity.class), "Oops! Red means STOP!", "GO! Drag the button to cross!");
    }

    @Test
    public void helpTheElderlyFailsOnRedAndWinsAtTheEndOnGreen() {
        crossingRules(start(HelpElderlyGameActivity.class), "Oops! Keep them safe, wait for GREEN!", "GO! Help them across!");
    }

    /**
     * Ids of the six tap texts; each one's tag holds its state.
     */
    private static final int[] TAPS = {R.id.tvTap0, R.id.tvTap1, R.id.tvTap2, R.id.tvTap3, R.id.tvTap4, R.id.tvTap5};

    /** Taps every tap whose tag is the given state and returns how many it tapped. */
    private static int tapAll(Activity activity, String state, int most) {
        // Stops after most taps or after all six; a tap is clicked through its parent view, which
        // takes the click.
        int tapped = 0;
        for (int i = 0; i < 6 && tapped < most; i++) {
            View tap = activity.findViewById(TAPS[i]);
            if (state.equals(tap.getTag())) {
                ((View) tap.getParent()).performClick();
                tapped++;
            }
        }
        return tapped;
    }

    @Test
    public void saveWaterScoresClosedLeaksAndLosesAtThreeOpenTaps() {
        SaveWaterGameActivity activity = start(SaveWaterGameActivity.class);
        // After one second exactly one tap is open.
        idle(1000);
        assertEquals(1, tapAll(activity, "open", 6));
        // Tapping the open tap closed it and scored 1, so none is left open.
        assertEquals(0, tapAll(activity, "open", 6));
        assertEquals("Water Saved: 1", text(activity, R.id.tvScore));
        idle(150);
        // 150 ms later still no tap is open.
        assertEquals(0, tapAll(activity, "open", 6));
        // Tapping closed taps opens them: two open is not a loss, and the third ends the game with
        // the too-many message.
        tapAll(activity, "closed", 2);
        assertEquals(View.GONE, activity.findViewById(R.id.resultPage).getVisibility());
        tapAll(activity, "closed", 1);
        assertTrue(shown(activity, R.id.resultPage));
        assertEquals("Oops! You opened too many taps!", text(activity, R.id.tvResultMessage));
    }

    @Test
    public void saveWaterWinsWithTheScoreAfterThirtySeconds() {
        SaveWaterGameActivity activity = start(SaveWaterGameActivity.class);
        // Closes every open tap each 200 ms so the open count never reaches three, stopping once
        // the result shows or after 31 s.
        for (int t = 0; t < 31000 && !shown(activity, R.id.resultPage); t += 200) {
            tapAll(activity, "open", 6);
            idle(200);
        }
        String score = text(activity, R.id.tvScore).replace("Water Saved: ", "");
        // The win message embeds the same number the score shows.
        assertEquals("Hero! You survived and saved " + score + " drops!", text(activity, R.id.tvResultMessage));
    }

    private static final int[] SOILS = {R.id.cardSoil0, R.id.cardSoil1, R.id.cardSoil2, R.id.cardSoil3, R.id.cardSoil4, R.id.cardSoil5};

    @Test
    public void plantTreesGrowsWateredSeedsWithersDryOnesAndWinsAtSix() {
        PlantTreesGameActivity activity = start(PlantTreesGameActivity.class);
        View seed = activity.findViewById(R.id.toolSeed);
        View water = activity.findViewById(R.id.toolWater);
        View soil = activity.findViewById(R.id.cardSoil0);
        // Water dropped before any seed gives the soil text that a withered seed later returns to.
        drop(soil, water, "water");
        assertEquals("\ud83d\udfe4", text(activity, R.id.tvSoil0));
        drop(soil, seed, "seed");
        assertEquals("\ud83c\udf31", text(activity, R.id.tvSoil0));
        // A seed left without water for six seconds withers back to that soil text.
        idle(6000);
        assertEquals("\ud83d\udfe4", text(activity, R.id.tvSoil0));

        // Seed then water on each of the six plots grows six trees, the number that wins.
        for (int i = 0; i < 6; i++) {
            drop(activity.findViewById(SOILS[i]), seed, "seed");
            drop(activity.findViewById(SOILS[i]), water, "water");
        }
        assertEquals("\ud83c\udf33", text(activity, R.id.tvSoil5));
        assertEquals("Trees Grown: 6 / 6", text(activity, R.id.tvScore));
        assertEquals("You grew a beautiful forest!", text(activity, R.id.tvResultMessage));

        activity.findViewById(R.id.btnReplay).performClick();
        assertEquals("\ud83d\udfe4", text(activity, R.id.tvSoil5));
        // With nothing planted after replay, 35 s runs the timer out.
        idle(35000);
        assertEquals("Time's Up! The forest needs you.", text(activity, R.id.tvResultMessage));
    }

    @Test
    public void genericGameIsTitledByItsExtraElseByTheLayout() {
        // A GAME_NAME extra sets the title; without one the layout's own text remains.
        Intent intent = new Intent().putExtra("GAME_NAME", "Recycle Race");
        GenericGameActivity named = Robolectric.buildActivity(GenericGameActivity.class, intent).setup().get();
        assertEquals("Recycle Race", text(named, R.id.tvGameTitle));
        assertEquals("Game", text(start(GenericGameActivity.class), R.id.tvGameTitle));
    }
}
