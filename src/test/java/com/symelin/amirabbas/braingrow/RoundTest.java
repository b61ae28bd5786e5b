/*
 * Runs one set of round tests against MainActivity (easy), medium and hard, each with its
 * countdown length, goal and expected percentage text. Every test builds a fresh activity and
 * presses Start. It answers by parsing the question, computing its value and finding the right
 * button through the activity's locationOfCorrectAnswer field, which is read by reflection.
 * Main-looper time is advanced only through idle, so the countdown ticks only when a test allows
 * it. The end screen is checked by assertResults.
 */
package com.symelin.amirabbas.braingrow;

import static com.symelin.amirabbas.braingrow.MainMenuTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

/** Each job of a round, run in easy (MainActivity), medium and hard with their time and goal. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RoundTest {
    /**
     * The four answer buttons; each carries a string tag that is compared with
     * locationOfCorrectAnswer.
     */
    private static final int[] ANSWERS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};

    @Parameters(name = "{0}")
    public static List<Object[]> rounds() {
        // Each row gives the activity, its countdown in seconds, its goal, and the percentage
        // expected after three right answers. The percentage is right answers over the goal, not
        // over answered: 3 of 15 gives 20% and 3 of 10 gives 30%, both when the goal is reached
        // and on timeout.
        return Arrays.asList(new Object[][] {
                {MainActivity.class, 60, 15, "20%"},
                {medium.class, 30, 10, "30%"},
                {hard.class, 20, 10, "30%"}});
    }

    private final Class<? extends Activity> round;
    private final int seconds;
    private final int goal;
    private final String threeRightPercentage;
    private Activity activity;
    private View root;

    public RoundTest(Class<? extends Activity> round, int seconds, int goal, String threeRightPercentage) {
        this.round = round;
        this.seconds = seconds;
        this.goal = goal;
        this.threeRightPercentage = threeRightPercentage;
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the start screen is laid
        // out before each test.
        activity = Robolectric.buildActivity(round).setup().get();
        root = activity.findViewById(android.R.id.content);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Checks the question rule: the button tagged locationOfCorrectAnswer shows the question's
     * value and the three others differ from it. Returns that button.
     */
    private View rightAnswer() throws Exception {
        // The question must be exactly two unsigned integers joined by + or *, then a space and ?;
        // for example "7*8 ?" gives the value 56, and any other shape fails the match.
        Matcher question = Pattern.compile("(\\d+)([+*])(\\d+) \\?").matcher(text(R.id.question_txt));
        assertTrue(text(R.id.question_txt), question.matches());
        int a = Integer.parseInt(question.group(1)), b = Integer.parseInt(question.group(3));
        String value = Integer.toString(question.group(2).equals("+") ? a + b : a * b);
        // getDeclaredField looks only on the round class itself, not its superclasses, and getInt
        // throws unless the field is an accessible integer field.
        String location = Integer.toString(round.getDeclaredField("locationOfCorrectAnswer").getInt(activity));
        View right = null;
        for (int id : ANSWERS) {
            View button = activity.findViewById(id);
            // A button without a tag throws here, since equals is called on the tag.
            if (button.getTag().equals(location)) {
                assertEquals(value, text(id));
                right = button;
            } else {
                // Wrong buttons may repeat each other's values, but none may equal the right
                // value.
                assertNotEquals(value, text(id));
            }
        }
        // If no tag matches, this returns null and the caller's performClick throws.
        return right;
    }

    private View wrongAnswer() throws Exception {
        View right = rightAnswer();
        // Any button other than the right one is wrong, because rightAnswer has just asserted that
        // only the right one shows the value; btn2 is used when btn1 is the right one.
        return activity.findViewById(right.getId() == R.id.btn1 ? R.id.btn2 : R.id.btn1);
    }

    private void assertResults(String correct, String percentage) {
        assertEquals(View.VISIBLE, visibility(R.id.playAgainLayout));
        assertEquals(View.INVISIBLE, visibility(R.id.mainGame));
        // The end screen shows two digits, "00s", while the running timer shows unpadded counts
        // such as "1s".
        assertEquals("00s", text(R.id.timer_txt_id));
        assertEquals("Goal: " + goal, text(R.id.totalquestion_txt));
        assertEquals("Correct Answered: " + correct, text(R.id.answeredquestion_txt));
        assertEquals("Percentage: " + percentage, text(R.id.percentagequestion_txt));
    }

    @Test
    public void launchShowsOnlyTheStartScreen() {
        // Checking the type also makes the TextView cast in text() valid for the answer buttons.
        assertTrue(activity.findViewById(R.id.btn1) instanceof AppCompatTextView);
        assertEquals(View.VISIBLE, visibility(R.id.goLayout));
        assertEquals(View.INVISIBLE, visibility(R.id.mainGame));
        assertEquals(View.INVISIBLE, visibility(R.id.playAgainLayout));
    }

    @Test
    public void startShowsAQuestionAndTheFullTimer() throws Exception {
        click(root, "Start");
        // Idling for zero time runs only the tasks already due, such as the first timer update,
        // without advancing the clock.
        idle(Duration.ZERO);
        assertEquals(View.INVISIBLE, visibility(R.id.goLayout));
        assertEquals(View.VISIBLE, visibility(R.id.mainGame));
        // The score reads right answers over answered questions, starting at 0/0.
        assertEquals("0/0", text(R.id.score_txt_id));
        assertEquals(seconds + "s", text(R.id.timer_txt_id));
        idle(Duration.ofSeconds(1));
        // One second later the timer has ticked once, for example from 60s to 59s in easy.
        assertEquals(seconds - 1 + "s", text(R.id.timer_txt_id));
        rightAnswer();
    }

    @Test
    public void answersCountAndOnlyRightOnesScore() throws Exception {
        click(root, "Start");
        assertTrue(rightAnswer().performClick());
        assertEquals("1/1", text(R.id.score_txt_id));
        // A wrong answer raises only the answered count, from 1/1 to 1/2.
        assertTrue(wrongAnswer().performClick());
        assertEquals("1/2", text(R.id.score_txt_id));
        // Checks that the next question still follows the answer rule after a wrong answer.
        rightAnswer();
    }

    @Test
    public void reachingTheGoalShowsTheResults() throws Exception {
        click(root, "Start");
        for (int answered = 0; answered < goal; answered++) {
            // Checked before every click, so a round that ends before the goal fails here.
            assertEquals(View.VISIBLE, visibility(R.id.mainGame));
            // Every answer, right or wrong, counts toward the goal; with the first three right,
            // easy ends at 3/15 and shows 20%.
            assertTrue((answered < 3 ? rightAnswer() : wrongAnswer()).performClick());
        }
        assertResults("3", threeRightPercentage);
    }

    @Test
    public void timeOutShowsTheResultsAgainstTheGoal() throws Exception {
        click(root, "Start");
        for (int answered = 0; answered < 3; answered++) {
            assertTrue(rightAnswer().performClick());
        }
        // After seconds - 1 the round must still be running; the further 1100 ms crosses the final
        // tick with some margin.
        idle(Duration.ofSeconds(seconds - 1));
        assertEquals(View.VISIBLE, visibility(R.id.mainGame));
        idle(Duration.ofMillis(1100));
        assertResults("3", threeRightPercentage);
    }

    @Test
    public void playAgainStartsAFreshFullRound() throws Exception {
        click(root, "Start");
        for (int answered = 0; answered < goal; answered++) {
            assertTrue(wrongAnswer().performClick());
        }
        // Half the time passing after a round that ended at the goal must leave the timer stopped
        // at 00s.
        idle(Duration.ofSeconds(seconds / 2));
        assertEquals("00s", text(R.id.timer_txt_id));
        // Play again returns to the start screen rather than straight into a question.
        click(root, "Play again");
        assertEquals(View.VISIBLE, visibility(R.id.goLayout));
        assertEquals(View.INVISIBLE, visibility(R.id.playAgainLayout));
        click(root, "Start");
        assertEquals("0/0", text(R.id.score_txt_id));
        // After a fresh Start, seconds - 1 leaves 1s, proving that the timer restarted full and
        // that no timer left over from the first round ends this one.
        idle(Duration.ofSeconds(seconds - 1));
        assertEquals(View.VISIBLE, visibility(R.id.mainGame));
        assertEquals("1s", text(R.id.timer_txt_id));
    }

    @Test
    public void startDuringARunningTimerStartsAFreshFullRound() throws Exception {
        click(root, "Start");
        idle(Duration.ofSeconds(seconds / 2));
        // What closing an interstitial shown by Back mid-round does.
        round.getMethod("showGo").invoke(activity);
        click(root, "Start");
        // A first timer still running would end this round after seconds - seconds/2, for example
        // 30 s into easy; seeing 1s after seconds - 1 shows that it was replaced.
        idle(Duration.ofSeconds(seconds - 1));
        assertEquals(View.VISIBLE, visibility(R.id.mainGame));
        assertEquals("1s", text(R.id.timer_txt_id));
    }

    @Test
    public void backLeavesTheRound() {
        click(root, "Start");
        // No interstitial ever loads here, since the stub's isLoaded returns false, so Back is
        // expected to finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
