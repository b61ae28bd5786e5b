/*
 * Drives the mainMenu activity under Robolectric by clicking its visible labels. It checks that
 * the menu is the launcher entry and starts with both panels hidden, that the Instructions and
 * Play panels open and close, that each game mode starts its own round activity, and that Exit
 * finishes and sends a home intent. setUp builds a fresh resumed activity for every test. The
 * shared click helper finds a view by its shown text. startedActivity pops the next recorded
 * launch, so successive calls see the launches in the order they happened.
 */
package com.symelin.amirabbas.braingrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Built anew for each test by setUp; the tests read its instructionsLayout and gameModeLayout
     * fields directly, so those fields must stay visible to this package.
     */
    private mainMenu menu;
    private View root;

    @Before
    public void setUp() {
        menu = Robolectric.buildActivity(mainMenu.class).setup().get();
        // The content frame holds the whole inflated layout, so a text search from it reaches
        // every label on screen.
        root = menu.findViewById(android.R.id.content);
    }

    /** Clicks the view under parent that shows text, as a person would. */
    static void click(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        // TextView matches text case-insensitively and by containment, so a label such as Close
        // that appears in both panels is searched under its panel and not under root.
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Zero or several matches fail with the label as the message, so a wrong view is never
        // clicked.
        assertEquals(text, 1, found.size());
        // performClick returns true only when a click listener handled it, so a label with no
        // handler fails here.
        assertTrue(text, found.get(0).performClick());
    }

    private String startedActivity() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // launch; with none left it returns null and this line throws.
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherIsMenuWithPanelsHidden() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(menu.getPackageName());
        // Resolves a launcher intent limited to this package against the manifest that Robolectric
        // loaded.
        ResolveInfo info = menu.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(mainMenu.class.getName(), info.activityInfo.name);
        assertEquals(View.INVISIBLE, menu.instructionsLayout.getVisibility());
        assertEquals(View.INVISIBLE, menu.gameModeLayout.getVisibility());
    }

    @Test
    public void instructionsSlideInAndCloseBackAbove() {
        // Opening twice checks that closing restores the starting offset, so the second open
        // slides in from -2000 again instead of staying at 0.
        for (int open = 0; open < 2; open++) {
            click(root, "Instructions");
            assertEquals(View.VISIBLE, menu.instructionsLayout.getVisibility());
            assertEquals(-2000f, menu.instructionsLayout.getTranslationY(), 0f);
            // The paused main looper only advances when told, and 700 ms of its time lets the
            // slide-in animation reach 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            assertEquals(0f, menu.instructionsLayout.getTranslationY(), 0f);
            click(menu.instructionsLayout, "Close");
            assertEquals(View.INVISIBLE, menu.instructionsLayout.getVisibility());
            // Closing resets the offset at once, without any looper time passing.
            assertEquals(-2000f, menu.instructionsLayout.getTranslationY(), 0f);
        }
    }

    @Test
    public void playOpensModeChooserAndCloseHidesIt() {
        click(root, "Play");
        assertEquals(View.VISIBLE, menu.gameModeLayout.getVisibility());
        click(menu.gameModeLayout, "Close");
        assertEquals(View.INVISIBLE, menu.gameModeLayout.getVisibility());
    }

    @Test
    public void eachModeStartsItsRound() {
        click(root, "Play");
        // Robolectric keeps the menu on screen after a launch, so all three modes can be clicked
        // in turn, each queuing one intent.
        click(menu.gameModeLayout, "Easy");
        assertEquals(MainActivity.class.getName(), startedActivity());
        click(menu.gameModeLayout, "Medium");
        assertEquals(medium.class.getName(), startedActivity());
        click(menu.gameModeLayout, "Hard");
        assertEquals(hard.class.getName(), startedActivity());
    }

    @Test
    public void exitFinishesAndGoesHome() {
        click(root, "Exit");
        assertTrue(menu.isFinishing());
        Intent home = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // An exact comparison means no flag other than NEW_TASK may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }
}
