/*
 * Drives MainActivity under Robolectric through its menu, the timed round, untimed play, Back
 * handling and the phrase pool. The main looper is paused, so time moves only through idle; a
 * round of about a minute therefore passes in an instant. launch and click idle for zero seconds
 * to run work that is already due. Ads come from the stub SDK: the banner is a one-child strip,
 * and each interstitial is a non-alert Dialog that adsShown counts.
 */
package pellanor.whisperchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    private void launch() {
        // setup runs create, start, postCreate, resume and visible. The idle after it delivers
        // work posted during setup.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void click(int id) {
        // performClick returns true only when a click listener is attached, so a view without one
        // fails here.
        assertTrue(activity.findViewById(id).performClick());
        idle(0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertShown(int visibility, int... ids) {
        for (int id : ids) {
            // The resource entry name is the failure message, so a failure names the view whose
            // visibility was wrong.
            assertEquals(activity.getResources().getResourceEntryName(id), visibility,
                    activity.findViewById(id).getVisibility());
        }
    }

    // The interstitial placeholder is the only dialog that is not an AlertDialog.
    private long adsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof AlertDialog)).count();
    }

    // Closes the interstitial placeholder the way a player would, through its Close button.
    private void closeAd() {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "Close", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(0);
    }

    private void playRound(int correct) {
        // Each no click scores one point, as timedRoundScoresSkipsAndEndsWithAd checks. The 61
        // seconds that follow pass the end of the round.
        for (int n = 0; n < correct; n++) {
            click(R.id.no);
        }
        idle(61);
    }

    @Test
    public void launchShowsMenuWithPhraseAndBanner() {
        launch();
        assertShown(View.VISIBLE, R.id.title, R.id.play, R.id.add, R.id.rate, R.id.how, R.id.getPro, R.id.adView3);
        assertShown(View.GONE, R.id.time, R.id.score, R.id.textView2, R.id.textView3, R.id.yes, R.id.no, R.id.again);
        // Without removeAds the pool holds 51 phrases, and textView2 already holds the first one
        // while it is hidden.
        assertEquals(51, activity.questions.size());
        assertEquals(activity.questions.get(0).word, text(R.id.textView2));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adView3)).getChildCount());
    }

    @Test
    public void timedRoundScoresSkipsAndEndsWithAd() {
        launch();
        click(R.id.play);
        assertShown(View.VISIBLE, R.id.time, R.id.score, R.id.textView2, R.id.yes, R.id.no);
        assertShown(View.GONE, R.id.play, R.id.add, R.id.rate, R.id.how);

        String first = text(R.id.textView2);
        click(R.id.no);
        // No scores the phrase, while yes below only passes it: the phrase changes but the score
        // stays at 1.
        assertEquals("Score : 1", text(R.id.score));
        String second = text(R.id.textView2);
        assertNotEquals(first, second);
        click(R.id.yes);
        assertEquals("Score : 1", text(R.id.score));
        assertNotEquals(second, text(R.id.textView2));

        // At 30 seconds the round is still running with no interstitial; 31 more seconds, 61 in
        // all, end it.
        idle(30);
        assertEquals(0L, adsShown());
        idle(31);
        assertEquals("Times Up! \n\nFinal Score : 1", text(R.id.textView3));
        assertShown(View.VISIBLE, R.id.textView3, R.id.again);
        assertShown(View.GONE, R.id.yes, R.id.no, R.id.textView2);
        assertEquals(1L, adsShown());
    }

    @Test
    public void againStartsFromZeroAndAdsFollowRoundsOneAndThree() {
        // Round one ends with an ad, which is closed. Round two, scored 2, adds none, so the count
        // stays at 1, and round three brings it to 2. After again, the end text reads "Score:"
        // rather than "Final Score :".
        launch();
        click(R.id.play);
        playRound(3);
        closeAd();

        click(R.id.again);
        assertEquals("Score : 0", text(R.id.score));
        assertShown(View.VISIBLE, R.id.textView2, R.id.no, R.id.yes);
        assertShown(View.GONE, R.id.textView3, R.id.again);
        playRound(2);
        assertEquals("Times Up! \n\nScore: 2", text(R.id.textView3));
        assertEquals(1L, adsShown());

        click(R.id.again);
        playRound(0);
        assertEquals("Times Up! \n\nScore: 0", text(R.id.textView3));
        assertEquals(2L, adsShown());
    }

    @Test
    public void unlimitedPlayHasNoTimerOrScore() {
        launch();
        click(R.id.add);
        assertShown(View.VISIBLE, R.id.textView2, R.id.yes, R.id.no);
        assertShown(View.GONE, R.id.time, R.id.score, R.id.play);
        // A full 61 seconds pass with no end screen, so the untimed play started from add has no
        // round end.
        idle(61);
        assertShown(View.GONE, R.id.textView3, R.id.again);
    }

    @Test
    public void backAsksDuringGameAndOpensProFromMenu() {
        launch();
        click(R.id.play);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to leave this game?", shadowOf(dialog).getMessage().toString());
        // The negative button keeps the game going, so the phrase and the no button stay visible.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertShown(View.VISIBLE, R.id.textView2, R.id.no);

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaving through the positive button and then idling past the round length shows that no
        // round end or ad follows.
        idle(61);
        assertShown(View.VISIBLE, R.id.play, R.id.add, R.id.rate, R.id.how, R.id.getPro);
        assertShown(View.GONE, R.id.textView2, R.id.textView3, R.id.time, R.id.again);
        assertEquals(0L, adsShown());

        // On the menu, Back starts MainActivity2 instead of finishing.
        activity.onBackPressed();
        assertEquals(MainActivity2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passingTheLastPhraseReshufflesThePool() {
        launch();
        click(R.id.add);
        // 51 passes on a 51-phrase pool move count past the last index. It wraps to 0, and the
        // pool, still 51 long, shows its new first phrase.
        for (int n = 0; n < 51; n++) {
            click(R.id.yes);
        }
        assertEquals(0, activity.count);
        assertEquals(51, activity.questions.size());
        assertEquals(activity.questions.get(0).word, text(R.id.textView2));
    }
}
