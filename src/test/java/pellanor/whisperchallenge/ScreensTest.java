/*
 * Opens each screen the menu leads to and checks what it does. open clicks a menu view, reads the
 * intent that MainActivity fires and builds the named activity from it, because Robolectric
 * records started activities without creating them. Saved phrases and the removeAds flag are
 * checked through DBHelper2 and the MyPref preferences. menu builds a fresh MainActivity whenever
 * a test needs the pool read again.
 */
package pellanor.whisperchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The screens that the menu opens: AddQuestion, HowToPlay and MainActivity2 (Get Pro). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void idle() {
        // One second of main-looper time runs anything already due, such as posted callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MainActivity menu() {
        // Each call creates a new activity, so the pool built here already holds phrases saved
        // earlier in the test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Clicks a view on the menu and starts the screen it asks for, as Android would. */
    private static <T extends Activity> T open(int id, Class<T> screen) {
        MainActivity main = menu();
        main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences pref() {
        // The same file and mode that MainActivity2 writes removeAds to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private static List<String> pool(MainActivity main) {
        List<String> words = new ArrayList<>();
        for (MainActivity.Question question : main.questions) {
            words.add(question.word);
        }
        return words;
    }

    private static void add(AddQuestion screen, String phrase) {
        ((EditText) screen.findViewById(R.id.phrase)).setText(phrase);
        // No idle follows, because the insert and the toast both happen inside the click.
        screen.findViewById(R.id.addPhrase).performClick();
    }

    @Test
    public void addedPhrasesJoinTheNextPool() {
        AddQuestion screen = open(R.id.rate, AddQuestion.class);
        add(screen, "  Read my lips ");
        // The field is cleared after a save, and the surrounding spaces were trimmed before
        // storing, as the list below shows.
        assertEquals("", text(screen, R.id.phrase));
        assertEquals(screen.getString(R.string.phrase_added), ShadowToast.getTextOfLatestToast());
        add(screen, "Second phrase");

        assertEquals(List.of("Read my lips", "Second phrase"), new DBHelper2(screen).getAllQuestions());
        List<String> words = pool(menu());
        // The 51 built-in phrases plus the 2 saved ones give 53.
        assertEquals(53, words.size());
        assertTrue(words.contains("Read my lips"));
        assertTrue(words.contains("Second phrase"));
    }

    @Test
    public void blankPhraseSavesNothing() {
        AddQuestion screen = open(R.id.rate, AddQuestion.class);
        add(screen, "   ");
        assertEquals(screen.getString(R.string.phrase_wanted), ShadowToast.getTextOfLatestToast());
        // Three spaces trim to nothing, so the database stays empty.
        assertTrue(new DBHelper2(screen).getAllQuestions().isEmpty());
    }

    @Test
    public void howToPlayShowsTheRules() {
        HowToPlay screen = open(R.id.how, HowToPlay.class);
        assertEquals(screen.getString(R.string.rules), text(screen, R.id.rules));
    }

    @Test
    public void getProWithoutStoreStaysUnpaid() throws InterruptedException {
        MainActivity2 screen = open(R.id.getPro, MainActivity2.class);
        screen.findViewById(R.id.buyPro).performClick();
        // The billing answer comes back on another thread and reaches status through a posted
        // runnable. The loop therefore polls up to 50 times, 100 ms apart, for about 5 seconds,
        // until text appears.
        for (int n = 0; n < 50 && text(screen, R.id.status).isEmpty(); n++) {
            Thread.sleep(100);
            idle();
        }
        // With no store to bind to, setup finishes with this debug message, and removeAds stays
        // unset.
        assertEquals("Billing service unavailable on device.", text(screen, R.id.status));
        assertFalse(pref().getBoolean("removeAds", false));
    }

    @Test
    public void purchasedProIsStored() throws Exception {
        MainActivity2 screen = open(R.id.getPro, MainActivity2.class);
        // A purchaseState of 0 in the JSON reads as PURCHASED. onPurchasesUpdated is called
        // directly, without a real purchase flow.
        Purchase purchase = new Purchase("{\"purchaseToken\":\"token\",\"purchaseState\":0}", "signature");
        screen.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(purchase));
        assertTrue(pref().getBoolean("removeAds", false));
        assertEquals(screen.getString(R.string.pro_on), text(screen, R.id.status));
    }

    @Test
    public void proRemovesAdsAndAddsPhrases() {
        // commit writes synchronously, so the flag is in place before the menu is created.
        pref().edit().putBoolean("removeAds", true).commit();
        MainActivity main = menu();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.getPro).getVisibility());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adView3)).getChildCount());
        // With removeAds the pool grows from 51 to 304 phrases, getPro is hidden and the banner
        // stays empty.
        assertEquals(304, main.questions.size());
        main.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, main.findViewById(R.id.again).getVisibility());
        // No dialog of any kind appears after a full round, so a pro player sees no interstitial.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void exitClosesTheApp() {
        MainActivity2 screen = open(R.id.getPro, MainActivity2.class);
        screen.findViewById(R.id.exit).performClick();
        // finishAffinity finishes this activity, which isFinishing then reports.
        assertTrue(screen.isFinishing());
    }
}
