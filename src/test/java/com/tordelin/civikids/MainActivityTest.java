/*
 * Robolectric tests of the home screen and the screens it opens: the launcher entry, the four home
 * buttons, the navigation drawer items, the toolbar screens with an up arrow and the version
 * screen. Started screens are never really launched; each check reads the next intent recorded by
 * the activity's shadow, and that read consumes it, so a later read sees only later starts.
 * clickUpArrow is package-visible and is also used by the lesson tests.
 */
package com.tordelin.civikids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the home screen from the package's launcher intent rather than by class, so the test
     * also proves the manifest makes MainActivity the launcher.
     */
    private MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Returns the class name of the next recorded start, or null when nothing was started since
     * the last read.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherOpensHomeScreenWithToolbarAndFourButtons() {
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.mainToolbar);
        assertEquals("CiviKids", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals("Games", ((TextView) activity.findViewById(R.id.btnGames)).getText().toString());
        assertEquals("Lessons", ((TextView) activity.findViewById(R.id.btnLessons)).getText().toString());
        assertEquals("Quiz", ((TextView) activity.findViewById(R.id.btnQuiz)).getText().toString());
        assertEquals("Watch", ((TextView) activity.findViewById(R.id.btnWatch)).getText().toString());
    }

    @Test
    public void eachHomeButtonPlaysTheClickAndStartsItsScreenAfterTheBounce() {
        // Registers a 100 ms length for the click sound so the shadow player can prepare and play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.tordelin.civikids/" + R.raw.click),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity activity = launch();
        int[] buttons = {R.id.btnGames, R.id.btnLessons, R.id.btnQuiz, R.id.btnWatch};
        Class<?>[] screens = {GamesActivity.class, LessonsActivity.class, QuizActivity.class, WatchActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // clickSound is read directly from the activity, so that field must stay visible to
            // this package.
            assertTrue(activity.clickSound.isPlaying());
            // The screen is not started on the click itself; it is posted, and 300 ms of looper
            // time is enough for the start to happen.
            assertNull(nextStarted(activity));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(screens[i].getName(), nextStarted(activity));
        }
    }

    @Test
    public void eachDrawerItemStartsItsScreenAndClosesTheDrawer() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        NavigationView navigation = activity.findViewById(R.id.navigationView);
        int[] items = {R.id.nav_about, R.id.nav_contact, R.id.nav_version};
        Class<?>[] screens = {AboutActivity.class, ContactActivity.class, AppVersionActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Opening without animation makes the drawer open at once; idle runs the posted work
            // so isDrawerOpen reports it.
            drawer.openDrawer(GravityCompat.START, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            // Acts as a tap on the menu item, going through the navigation view's item listener.
            navigation.getMenu().performIdentifierAction(items[i], 0);
            // One second covers any delay before the start and the start of the drawer's closing
            // slide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(screens[i].getName(), nextStarted(activity));
            // No draw pass runs here, so the settling slide is stepped by hand.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void watchAboutAndContactShowTheirTitledToolbarWhoseArrowGoesBack() {
        Class<?>[] screens = {WatchActivity.class, AboutActivity.class, ContactActivity.class};
        int[] toolbars = {R.id.watchToolbar, R.id.aboutToolbar, R.id.devToolbar};
        String[] titles = {"Watch", "About", "Contact"};
        for (int i = 0; i < screens.length; i++) {
            // buildActivity needs a Class of an Activity subtype, which asSubclass gives from the
            // wildcard array entry.
            Activity activity = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            Toolbar toolbar = activity.findViewById(toolbars[i]);
            assertEquals(titles[i], toolbar.getTitle().toString());
            clickUpArrow(toolbar);
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * The toolbar's navigation button is an ImageButton child with no id to look it up by, so
     * every ImageButton child is clicked; on a toolbar with more than one, each of them gets
     * clicked.
     */
    static void clickUpArrow(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void versionScreenShowsTheManifestsVersionName() {
        AppVersionActivity activity = Robolectric.buildActivity(AppVersionActivity.class).setup().get();
        // The text comes from the package manager, so it matches the versionName the build puts in
        // the manifest.
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tvVersionNumber)).getText().toString());
    }
}
