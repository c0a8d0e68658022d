/*
 * Runs a phrase party game on one screen. onCreate builds a deck of Question phrases, shuffles it
 * and wires every button, and the click handlers switch view visibility between a menu and a play
 * area instead of opening new screens. The deck, the index count into it and score1 are shared by
 * all handlers. Each advance past the last phrase reshuffles the deck and restarts at index 0. A
 * timed round runs on a 60-second CountDownTimer whose finish shows the score and may show an
 * interstitial ad, while an untimed round has no timer. closeApp records whether a round is
 * active, and onBackPressed uses it to choose between a leave dialog and opening MainActivity2.
 */
package pellanor.whisperchallenge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.appcenter.analytics.Analytics;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.codechimp.apprater.AppRater;

public class MainActivity extends AppCompatActivity {

    /**
     * The current deck. onCreate and every reshuffle replace it with a new shuffled ArrayList, so
     * a reference kept from before a reshuffle goes stale.
     */
    public List<Question> questions;
    /**
     * Holds the most recently started round's timer. Only the leave dialog cancels it, and it then
     * sets the field back to null.
     */
    public CountDownTimer mCountDownTimer;
    public int timerCallbacks;
    /**
     * Index of the phrase on screen within questions. Every advance increments it and resets it to
     * 0 once it reaches questions.size(), so reads stay in range.
     */
    public int count;
    /**
     * Points in the current round, reset to 0 whenever a timed round starts or restarts.
     */
    public int score1;
    public URL privacyUrl;
    /**
     * Read from SharedPreferences in onCreate. When true, no ad is requested or shown, the pro
     * link stays hidden and the extended phrase list joins the deck.
     */
    public boolean removeads = false;
    /**
     * True while the menu is showing and false during a round. onBackPressed reads it to decide
     * between the leave dialog and opening MainActivity2.
     */
    public boolean closeApp;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed, fails to show or fails
     * to load. Every show site checks for null before calling show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Counts timed rounds that have finished since onCreate. Interstitials after a timed round
     * depend on its value.
     */
    public int adsCounter;
    public boolean timed;

    /**
     * Requests one interstitial and stores it in mInterstitialAd when the asynchronous load
     * completes, so the field can still be null when a round ends. After the ad is dismissed or
     * fails to show, the field is cleared and loadAd runs again. A load failure only clears the
     * field, so no interstitial shows until loadAd is next called.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The callback is attached per loaded ad, so every new ad from loadAd()
                        // gets its own dismiss and failure handling.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.

                                mInterstitialAd = null;
                                // Requesting the next ad right away means one is usually ready by
                                // the next round end that qualifies.
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when ad fails to show.
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                mInterstitialAd = null;
                                loadAd();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.

                            }
                        });

                    }


                    // Leaves the field null. The null checks at each show site then skip the
                    // interstitial rather than calling show on nothing.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;

                    }
                });

    }

    /**
     * Sets up the window, preferences and ads, builds and shuffles the deck, shows the first
     * phrase and registers every click handler. All handlers close over the local view references
     * declared in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView inflates the layout, so the activity opens
        // full screen from its first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Starts in menu mode, so a back press before any round opens MainActivity2 instead of
        // asking about leaving.
        closeApp = true;


        // Keeps the display from sleeping during a 60-second round, when nobody may touch the
        // screen for a while.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        timed = false;

        setContentView(R.layout.activity_main);
                adsCounter = 0;

        // Registers this launch with AppRater and sets its remind-later thresholds to 3 launches
        // and 7 days.
        AppRater.app_launched(this);
        AppRater.setNumLaunchesForRemindLater(3);
        AppRater.setNumDaysForRemindLater(7);
        AppRater.setLightTheme();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // With no stored value the default false applies, so a fresh install gets ads and only the
        // base phrase list.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        removeads = pref.getBoolean("removeAds", false);


        // The interstitial and the banner in adView3 are both requested only when the removeAds
        // flag is off.
        if (!removeads) {

            loadAd();
            showPersonalizedAds();

        }


        // This font styles the menu buttons, the answer buttons, the again button and the pro
        // link. labelFont covers the labels and phraseFont covers the phrase text.
        final Typeface font  = Typeface.createFromAsset(getAssets(), "fonts/gil.otf");
        TextView proLink = findViewById(R.id.getPro);

        // Users with removeAds set never see the pro link. Later handlers keep it hidden for them
        // too.
        if (removeads) {


            proLink.setVisibility(View.INVISIBLE);


        }


        TextView textView4 = findViewById(R.id.title);
        TextView textView1 = findViewById(R.id.time);
        TextView textView = findViewById(R.id.score);
        TextView textView2 = findViewById(R.id.textView2);
        TextView textView3 = findViewById(R.id.textView3);
        Button buttonPLAY = findViewById(R.id.play);
        Button buttonADD = findViewById(R.id.add);
        Button buttonRATE = findViewById(R.id.rate);
        Button buttonHOW = findViewById(R.id.how);
        Button buttonYES = findViewById(R.id.yes);
        Button buttonAGAIN = findViewById(R.id.again);
        Button buttonNO = findViewById(R.id.no);
        Typeface.createFromAsset(getAssets(), "fonts/cool.ttf");
        Typeface labelFont  = Typeface.createFromAsset(getAssets(), "fonts/dd.ttf");
        Typeface phraseFont  = Typeface.createFromAsset(getAssets(), "fonts/blbold.otf");
        buttonPLAY.setTypeface(font);
        buttonRATE.setTypeface(font);
        buttonHOW.setTypeface(font);
        buttonADD.setTypeface(font);
        proLink.setTypeface(font);

        score1 = 0;
        textView.setText("Score : "+score1);

        buttonYES.setTypeface(font);
        buttonNO.setTypeface(font);
        buttonAGAIN.setTypeface(font);
        textView2.setTypeface(phraseFont);
        textView3.setTypeface(labelFont);
        textView1.setTypeface(labelFont);
        textView.setTypeface(labelFont);
        textView4.setTypeface(labelFont);

        // The deck starts with 51 base phrases that every user gets, and count starts at the first
        // position.
        count = 0;
        questions = new LinkedList<>();
        questions.add(new Question("Salted Peanuts"));
        questions.add(new Question("Hide and Seek"));
        questions.add(new Question("Just Do It"));
        questions.add(new Question("Kung Fu Panda"));
        questions.add(new Question("Crazy Chicken"));
        questions.add(new Question("I need to pee"));
        questions.add(new Question("Smell my feet"));
        questions.add(new Question("Can I have your number?"));
        questions.add(new Question("Salt and Pepper"));
        questions.add(new Question("Who let the dogs out?"));
        questions.add(new Question("Gotta catch Them All"));
        questions.add(new Question("Marco Polo"));
        questions.add(new Question("Catch me if you can"));
        questions.add(new Question("Breaking Bad"));
        questions.add(new Question("Netflix and Chill?"));
        questions.add(new Question("Say Hello to My Little Friend"));
        questions.add(new Question("Forklift Driver"));
        questions.add(new Question("Wiz Khalifa"));
        questions.add(new Question("Shake and Bake"));
        questions.add(new Question("Cat and Mouse"));
        questions.add(new Question("Piece of cake"));
        questions.add(new Question("Can I pick your nose?"));
        questions.add(new Question("Keeping Up with the Kardashians"));
        questions.add(new Question("Smarty Pants"));
        questions.add(new Question("Thug Life"));
        questions.add(new Question("Rule of Thumb"));
        questions.add(new Question("Ugly duckling"));
        questions.add(new Question("Whip my hair back and forth"));
        questions.add(new Question("Go hard or go home"));
        questions.add(new Question("Hit me baby one more time"));
        questions.add(new Question("Rock n' Roll!"));
        questions.add(new Question("Row your boat"));
        questions.add(new Question("You only live once"));
        questions.add(new Question("I spy with my little eye"));
        questions.add(new Question("Hit and Run"));
        questions.add(new Question("50 Cent"));
        questions.add(new Question("An eye for an eye"));
        questions.add(new Question("Blow a fuse"));
        questions.add(new Question("Rock the boat"));
        questions.add(new Question("Saved by the bell"));
        questions.add(new Question("By the book"));
        questions.add(new Question("Draw the line"));
        questions.add(new Question("Black sheep"));
        questions.add(new Question("Out of the blue"));
        questions.add(new Question("Five finger discount"));
        questions.add(new Question("Big mouth"));
        questions.add(new Question("Take it easy"));
        questions.add(new Question("Cat got your tongue"));
        questions.add(new Question("Face the music"));
        questions.add(new Question("Fall in love"));
        questions.add(new Question("Cheap shot"));

        // The extended phrases are added only when removeAds is set. Without it, the deck holds
        // the base phrases plus any returned from the database.
        if (removeads) {
            questions.add(new Question("In the dark"));
            questions.add(new Question("Kiss of death"));
            questions.add(new Question("Rudolph the red nosed reindeer"));
            questions.add(new Question("Moment of truth"));
            questions.add(new Question("Dead wood"));
            questions.add(new Question("Hot Potato"));
            questions.add(new Question("A penny for your thoughts"));
            questions.add(new Question("Excuse my French"));
            questions.add(new Question("Mind reader"));
            questions.add(new Question("Walk the Walk"));
            questions.add(new Question("No Pain, No Gain"));
            questions.add(new Question("Wiggle Wiggle"));
            questions.add(new Question("Take it or leave it"));
            questions.add(new Question("Are you ready to rumble?"));
            questions.add(new Question("Double trouble"));
            questions.add(new Question("King of the Hill"));
            questions.add(new Question("Break a leg"));
            questions.add(new Question("Can you hear me?"));
            questions.add(new Question("Bob the Builder"));
            questions.add(new Question("Humpty Dumpty sat on a wall"));
            questions.add(new Question("Baby, baby, baby"));
            questions.add(new Question("SpongeBob Square Pants"));
            questions.add(new Question("Eat my dust"));
            questions.add(new Question("One in a million"));
            questions.add(new Question("Let it go. Let it go"));
            questions.add(new Question("Mirror Mirror on the wall"));
            questions.add(new Question("Short and Sweet"));
            questions.add(new Question("Row your Boat"));
            questions.add(new Question("Couch Potato"));
            questions.add(new Question("Talk to the hand"));
            questions.add(new Question("Break the ice"));
            questions.add(new Question("Call me maybe"));
            questions.add(new Question("Home Sweet Home"));
            questions.add(new Question("Are you kidding me?"));
            questions.add(new Question("Drop the beat"));
            questions.add(new Question("In it to win it"));
            questions.add(new Question("Drop it like it's hot"));
            questions.add(new Question("Bootylicious"));
            questions.add(new Question("I just farted"));
            questions.add(new Question("King Kong"));
            questions.add(new Question("Don't hold your breath"));
            questions.add(new Question("Go big or go home"));
            questions.add(new Question("Float like a butterfly, sting like a bee"));
            questions.add(new Question("Oops I did it again"));
            questions.add(new Question("Why are you always looking at me like that?"));
            questions.add(new Question("Benedict Cumberbatch"));
            questions.add(new Question("Laughing my ass off"));
            questions.add(new Question("You look weird"));
            questions.add(new Question("Are you serious?"));
            questions.add(new Question("I love apple pie"));
            questions.add(new Question("Give me your best shot"));
            questions.add(new Question("Raise the roof"));
            questions.add(new Question("Go with the flow"));
            questions.add(new Question("Red handed"));
            questions.add(new Question("Two faced"));
            questions.add(new Question("Jack of all trades"));
            questions.add(new Question("Sleep on it"));
            questions.add(new Question("When it rains, it pours"));
            questions.add(new Question("Sitting ducks"));
            questions.add(new Question("Dead meat"));
            questions.add(new Question("Rags to Riches"));
            questions.add(new Question("When life gives you lemons"));
            questions.add(new Question("Strawberry ice cream"));
            questions.add(new Question("Obi-Wan Kenobi"));
            questions.add(new Question("Uptown Funk"));
            questions.add(new Question("Wipe that smile off your face"));
            questions.add(new Question("I think am going bald"));
            questions.add(new Question("You have a huge nose"));
            questions.add(new Question("I love McDonalds"));
            questions.add(new Question("I'm not crazy"));
            questions.add(new Question("Don't hate the player, hate the game"));
            questions.add(new Question("No money, no funny"));
            questions.add(new Question("What does the fox say?"));
            questions.add(new Question("Neck and Neck"));
            questions.add(new Question("Chicken fried rice"));
            questions.add(new Question("Does my fart stink?"));
            questions.add(new Question("You have something in your teeth"));
            questions.add(new Question("Cut to the chase"));
            questions.add(new Question("I just want to have fun"));
            questions.add(new Question("I kissed a girl and I liked it"));
            questions.add(new Question("Drop it, like its hot"));
            questions.add(new Question("Good as gold"));
            questions.add(new Question("The Jungle Book"));
            questions.add(new Question("The Incredible Hulk"));
            questions.add(new Question("My feet smell so good"));
            questions.add(new Question("May the Force be with you"));
            questions.add(new Question("Bond. James Bond"));
            questions.add(new Question("There's no place like home"));
            questions.add(new Question("Show me the money!"));
            questions.add(new Question("Do you remember me?"));
            questions.add(new Question("You can't handle the truth"));
            questions.add(new Question("Keep your friends close, but your enemies closer"));
            questions.add(new Question("Shaken, not stirred"));
            questions.add(new Question("Frozen fish sticks"));
            questions.add(new Question("Didgeridoo"));
            questions.add(new Question("Over my dead body"));
            questions.add(new Question("Get off my lawn"));
            questions.add(new Question("Freddie Mercury"));
            questions.add(new Question("Raining cats and dogs"));
            questions.add(new Question("Run, Forest, run!"));
            questions.add(new Question("All night long"));
            questions.add(new Question("I'll be back"));
            questions.add(new Question("Pull my finger"));
            questions.add(new Question("How do I look?"));
            questions.add(new Question("You talking to me?"));
            questions.add(new Question("Nip in the bud"));
            questions.add(new Question("Can you dig it?"));
            questions.add(new Question("Don't be a chicken!"));
            questions.add(new Question("Patience, child"));
            questions.add(new Question("Bite the bullet"));
            questions.add(new Question("One life, one chance"));
            questions.add(new Question("Smell Ya Later!"));
            questions.add(new Question("You're not the boss of me"));
            questions.add(new Question("Bring home the bacon"));
            questions.add(new Question("Master of disguise"));
            questions.add(new Question("Pie in the sky"));
            questions.add(new Question("Boom goes the dynamite"));
            questions.add(new Question("Bite your teeth"));
            questions.add(new Question("Beat around the bush"));
            questions.add(new Question("Don't wake the snake"));
            questions.add(new Question("Forget about it"));
            questions.add(new Question("Ring of fire"));
            questions.add(new Question("Jar Jar Binks"));
            questions.add(new Question("Are you sleeping?"));
            questions.add(new Question("Will you hold my hand?"));
            questions.add(new Question("To infinity and beyond!"));
            questions.add(new Question("Ride like the wind"));
            questions.add(new Question("Keep the tip"));
            questions.add(new Question("Clean as a whistle"));
            questions.add(new Question("Fit as a fiddle"));
            questions.add(new Question("Head in the clouds"));
            questions.add(new Question("Work hard, play harder"));
            questions.add(new Question("Here we go again!"));
            questions.add(new Question("I drank your milkshake"));
            questions.add(new Question("Stranger danger"));
            questions.add(new Question("Let your hair down"));
            questions.add(new Question("Read between the lines"));
            questions.add(new Question("Throw in the towel"));
            questions.add(new Question("Do you even lift?"));
            questions.add(new Question("I demand an answer"));
            questions.add(new Question("Crushed potato"));
            questions.add(new Question("Divide and conquer"));
            questions.add(new Question("Trick or treat"));
            questions.add(new Question("Easy Peasy"));
            questions.add(new Question("Strawberries"));
            questions.add(new Question("Jingle Bells"));
            questions.add(new Question("Nice to meet you"));
            questions.add(new Question("Jack and Jill"));
            questions.add(new Question("Speak louder"));
            questions.add(new Question("Angry bird"));
            questions.add(new Question("Love the way you lie"));
            questions.add(new Question("What is your name?"));
            questions.add(new Question("I love pasta"));
            questions.add(new Question("Bigger, better and badder than ever"));
            questions.add(new Question("Please be my friend"));
            questions.add(new Question("Wiggly worms wiggle"));
            questions.add(new Question("Wise guys eat pies"));
            questions.add(new Question("We'll have to risk it for the biscuit"));
            questions.add(new Question("My brother is from Mars"));
            questions.add(new Question("Poke the sleeping beast"));
            questions.add(new Question("Merry as a berry"));
            questions.add(new Question("What are we waiting for?"));
            questions.add(new Question("I need a holiday"));
            questions.add(new Question("Ready or not, here I come"));
            questions.add(new Question("Family reunion"));
            questions.add(new Question("Turn that frown upside down"));
            questions.add(new Question("I want to go home"));
            questions.add(new Question("Behave yourself"));
            questions.add(new Question("Believe in your self"));
            questions.add(new Question("Bright as a button"));
            questions.add(new Question("If only sheep could talk"));
            questions.add(new Question("No Country for Old Men"));
            questions.add(new Question("This is a bad sign"));
            questions.add(new Question("I can't deal with this"));
            questions.add(new Question("Try to have a good time"));
            questions.add(new Question("Take a seat at the table"));
            questions.add(new Question("The sixth sense"));
            questions.add(new Question("Beauty and the Beast"));
            questions.add(new Question("I ate too much"));
            questions.add(new Question("The pressure is on"));
            questions.add(new Question("The Pursuit of Happyness"));
            questions.add(new Question("Long time no see"));
            questions.add(new Question("Never too late to start"));
            questions.add(new Question("Million Dollar Baby"));
            questions.add(new Question("I love it when a plan comes together"));
            questions.add(new Question("No shoes in the house"));
            questions.add(new Question("I'm counting on you"));
            questions.add(new Question("I've made a huge mistake"));
            questions.add(new Question("Hot cross buns"));
            questions.add(new Question("Game of Thrones"));
            questions.add(new Question("I have two left feet"));
            questions.add(new Question("Gone with the Wind"));
            questions.add(new Question("What time is it?"));
            questions.add(new Question("Don't worry about a thing"));
            questions.add(new Question("Back to the Future"));
            questions.add(new Question("Lets get ready to party"));
            questions.add(new Question("Can you give me a hand with this?"));
            questions.add(new Question("Guardians of the Galaxy"));
            questions.add(new Question("Everybody's a winner"));
            questions.add(new Question("I love smiling"));
            questions.add(new Question("The cat is out of the bag"));
            questions.add(new Question("It's a Wonderful Life"));
            questions.add(new Question("I spoke too soon"));
            questions.add(new Question("The Big Bang Theory"));
            questions.add(new Question("It's getting hot in here"));
            questions.add(new Question("You might as well try"));
            questions.add(new Question("The Good, the Bad and the Ugly"));
            questions.add(new Question("Yabba Dabba Doo!"));
            questions.add(new Question("Why so serious?"));
            questions.add(new Question("Full Metal Jacket"));
            questions.add(new Question("Fasten your seatbelts"));
            questions.add(new Question("Fish and chips"));
            questions.add(new Question("The price is right"));
            questions.add(new Question("House of cards"));
            questions.add(new Question("Sunflower seeds"));
            questions.add(new Question("Barking Up The Wrong Tree"));
            questions.add(new Question("Back to the drawing board"));
            questions.add(new Question("Better late than never"));
            questions.add(new Question("Daylight robbery"));
            questions.add(new Question("Down to the wire"));
            questions.add(new Question("Flash in the pan"));
            questions.add(new Question("Good riddance"));
            questions.add(new Question("Happy as Larry"));
            questions.add(new Question("Head over heels"));
            questions.add(new Question("Jack in the box"));
            questions.add(new Question("Last but not least"));
            questions.add(new Question("Merry Christmas"));
            questions.add(new Question("Mum's the word"));
            questions.add(new Question("Not my cup of tea"));
            questions.add(new Question("Over the moon"));
            questions.add(new Question("Shot in the dark"));
            questions.add(new Question("Every cloud has a silver lining "));
            questions.add(new Question("Smoke and mirrors"));
            questions.add(new Question("Off the record"));
            questions.add(new Question("An apple a day keeps the doctor away"));
            questions.add(new Question("Cool as a cucumber"));
            questions.add(new Question("Busy as a bee"));
            questions.add(new Question("Barking mad"));
            questions.add(new Question("Bee in your bonnet"));
            questions.add(new Question("Two peas in a pod"));
            questions.add(new Question("The dark side"));
            questions.add(new Question("What's up Doc?"));
            questions.add(new Question("You've never had it so good"));
            questions.add(new Question("I'm the king of the world!"));
            questions.add(new Question("Houston, we have a problem"));
            questions.add(new Question("E.T. phone home"));
            questions.add(new Question("Beyond a shadow of a doubt"));
            questions.add(new Question("Blood and thunder"));
            questions.add(new Question("Speak of the devil"));
            questions.add(new Question("You can say that again"));
            questions.add(new Question("You're gonna need a bigger boat."));
            questions.add(new Question("Snap out of it!"));
            questions.add(new Question("My precious"));

        }

        // Phrases returned by getAllQuestions are appended after the built-in ones. The string
        // concatenation turns a null entry into the text "null" rather than a null word.
        DBHelper2 mydb = new DBHelper2(this);

        ArrayList<String> savedQuestions = mydb.getAllQuestions();


        for (int i=0; i<savedQuestions.size(); i++) {


            questions.add(new Question(""+savedQuestions.get(i)));


        }

        final TextView time = textView1;
        final TextView score = textView;
        final TextView maintext = textView2;
        final TextView title = textView4;
        final TextView timeuptext = textView3;
        final Button play = buttonPLAY;
        final Button add = buttonADD;
        final Button rate = buttonRATE;
        final Button how = buttonHOW;
        // correct is the button with id no and adds a point. wrong, declared further down, is the
        // button with id yes and only moves to the next phrase.
        final Button correct = buttonNO;
        final  Button again = buttonAGAIN;


        // Copies the deck through a HashSet into a new ArrayList and shuffles it, giving random
        // order with indexed get. The same four steps repeat wherever the deck runs out.
        Set<Question> hs = new HashSet<>(questions.size());
        hs.addAll(questions);
        List<Question> questions2 = new ArrayList<>(hs.size());
        questions2.addAll(hs);
        Collections.shuffle(questions2);
        questions = questions2;

        // count is 0 and the deck holds at least the 51 base phrases, so this first get is in
        // range.
        maintext.setText(questions2.get(count).word);

        // Opens the AddQuestion screen. The deck is built only in onCreate, so database entries
        // reach the game only when onCreate next runs.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MainActivity.this, AddQuestion.class);
                startActivity(i);

            }
        });

        how.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Logs the HowToPlay event before the screen opens.
                Analytics.trackEvent("HowToPlay");


                Intent i = new Intent(MainActivity.this, HowToPlay.class);
                startActivity(i);

            }
        });


        // Tapping the pro link opens MainActivity2, the same screen back on the menu opens.
        proLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(MainActivity.this, MainActivity2.class);
                startActivity(intent);


            }
        });


        // Starts a timed round: it resets the score, swaps the menu for the play views and starts
        // a fresh 60-second timer that ticks once a second. The phrase on screen is whatever count
        // points at, so play continues the deck from where it stood.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Marks a round as active, so the back key now asks before leaving.
                closeApp = false;

                score1 = 0;
                score.setText("Score : "+score1);
                Analytics.trackEvent("Timed");


                // VISIBLE and GONE here are View's static constants reached through instances, so
                // any view gives the same values.
                correct.setVisibility(buttonNO.VISIBLE);
                buttonYES.setVisibility(buttonYES.VISIBLE);
                maintext.setVisibility(textView2.VISIBLE);
                time.setVisibility(textView1.VISIBLE);
                score.setVisibility(textView.VISIBLE);
                play.setVisibility(buttonPLAY.GONE);
                proLink.setVisibility(View.INVISIBLE);
                rate.setVisibility(buttonRATE.GONE);
                how.setVisibility(buttonHOW.GONE);
                add.setVisibility(buttonADD.GONE);

                mCountDownTimer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // timerCallbacks is only incremented and is never read in this class.
                        timerCallbacks++;
                        // Integer division drops the remainder. For example, 42800 ms left gives k
                        // = 42 and shows "Time: 42".
                        long k = millisUntilFinished / 1000;

                        time.setText("Time: " + k);
                    }

                    @Override
                    public void onFinish() {
                        timerCallbacks++;
                        // Swaps the play area for the times-up text and the again button. The menu
                        // buttons stay hidden, so again or back are the only ways on.
                        timeuptext.setText("Times Up! \n\nFinal Score : "+score1);
                        again.setVisibility(buttonAGAIN.VISIBLE);
                        timeuptext.setVisibility(buttonAGAIN.VISIBLE);
                        again.setVisibility(buttonAGAIN.VISIBLE);
                        title.setVisibility(textView4.VISIBLE);
                        correct.setVisibility(buttonNO.GONE);
                        buttonYES.setVisibility(buttonYES.GONE);
                        maintext.setVisibility(textView2.GONE);
                        time.setVisibility(textView1.GONE);
                        score.setVisibility(textView.GONE);

                        // Worked example: eight finished rounds take adsCounter through 1 to 8, so
                        // an interstitial is offered after rounds 1, 3, 5 and 7 and never from
                        // round 8 on. Each offer still needs a loaded ad and removeAds off.
                        adsCounter++;
                        if ((adsCounter == 1 || adsCounter == 3 || adsCounter == 5 || adsCounter ==7)  && !removeads) {

                            if (mInterstitialAd != null) {
                                // Logs an event named after the round count, such as Admob3, and
                                // only when an ad is about to be shown.
                                Analytics.trackEvent("Admob"+adsCounter);
                                mInterstitialAd.show(MainActivity.this);
                            }

                        }


                    }
                };
                mCountDownTimer.start();


            }


        });


        // Adds a point and moves to the next phrase. The score label updates before the phrase
        // changes, so the shown score always matches score1.
        correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                score1++;
                score.setText("Score : "+score1);

                count++;
                // The test is true when count equals the deck size. With 51 phrases, the press
                // that moves count from 50 to 51 reshuffles and shows index 0 of the new order.
                if(count+1> questions.size()){

                    Set<Question> hs = new HashSet<>(questions.size());
                    hs.addAll(questions);
                    List<Question> questions2 = new ArrayList<>(hs.size());
                    questions2.addAll(hs);
                    Collections.shuffle(questions2);
                    questions = questions2;
                    count = 0;


                }
                maintext.setText(questions.get(count).word);


            }
        });

        final Button wrong = buttonYES;


        // Advances through the deck exactly like the correct button but leaves the score
        // unchanged.
        wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                count++;
                if(count+1> questions.size()){


                    Set<Question> hs = new HashSet<>(questions.size());
                    hs.addAll(questions);
                    List<Question> questions2 = new ArrayList<>(hs.size());
                    questions2.addAll(hs);
                    Collections.shuffle(questions2);
                    questions = questions2;
                    count = 0;


                }
                maintext.setText(questions.get(count).word);


            }
        });


        // Starts another timed round from the times-up screen. It moves one phrase on, resets the
        // score and starts a new timer in mCountDownTimer. closeApp is not touched here because it
        // is still false from the round that just ended.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                timeuptext.setVisibility(buttonAGAIN.GONE);
                again.setVisibility(buttonAGAIN.GONE);


                count++;
                if(count+1> questions.size()){


                    Set<Question> hs = new HashSet<>(questions.size());
                    hs.addAll(questions);
                    List<Question> questions2 = new ArrayList<>(hs.size());
                    questions2.addAll(hs);
                    Collections.shuffle(questions2);
                    questions = questions2;
                    count = 0;


                }
                maintext.setText(questions.get(count).word);


                score1 = 0;
                score.setText("Score : "+score1);

                // Placeholder text until the first tick replaces it in the "Time: " format used by
                // onTick.
                time.setText("Time : 60");


                correct.setVisibility(buttonNO.VISIBLE);
                wrong.setVisibility(buttonYES.VISIBLE);
                maintext.setVisibility(textView2.VISIBLE);
                time.setVisibility(textView1.VISIBLE);
                score.setVisibility(textView.VISIBLE);
                play.setVisibility(buttonPLAY.GONE);
                proLink.setVisibility(View.INVISIBLE);

                // Kept in the field so leaving the game can cancel it
                mCountDownTimer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        timerCallbacks++;
                        long k = millisUntilFinished / 1000;

                        time.setText("Time: " + k);
                    }

                    @Override
                    public void onFinish() {
                        timerCallbacks++;
                        // This finish text reads "Score:" where the first round's reads "Final
                        // Score :". Both show score1 as it stood at the end.
                        timeuptext.setText("Times Up! \n\nScore: "+score1);
                        again.setVisibility(buttonAGAIN.VISIBLE);
                        timeuptext.setVisibility(buttonAGAIN.VISIBLE);
                        title.setVisibility(textView4.VISIBLE);
                        correct.setVisibility(buttonNO.GONE);
                        wrong.setVisibility(buttonYES.GONE);
                        maintext.setVisibility(textView2.GONE);
                        time.setVisibility(textView1.GONE);
                        score.setVisibility(textView.GONE);

                        adsCounter++;

                        // Shares adsCounter with the first timed round, so rounds started with
                        // play and rounds started with again count toward the same odd values.
                        if ((adsCounter == 1 || adsCounter == 3 || adsCounter == 5 || adsCounter ==7)  && !removeads) {


                            if (mInterstitialAd != null) {
                                Analytics.trackEvent("Admob"+adsCounter);
                                mInterstitialAd.show(MainActivity.this);
                            }


                        }


                    }
                };
                mCountDownTimer.start();


            }
        });


        // Starts an untimed round. It may show the interstitial at once, then shows the phrase and
        // the answer buttons but hides time and score. No timer starts, so the round lasts until
        // the player leaves with back, and score1 still counts correct presses while its label
        // stays hidden.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Analytics.trackEvent("Unlimited");
                closeApp = false;


                // The interstitial can show on each press when one is loaded and ads are not
                // removed, with no adsCounter limit.
                if (!removeads){

                if (mInterstitialAd != null) {
                    Analytics.trackEvent("Admob");
                    mInterstitialAd.show(MainActivity.this);
                }


                }


                correct.setVisibility(buttonNO.VISIBLE);
                wrong.setVisibility(buttonYES.VISIBLE);
                maintext.setVisibility(textView2.VISIBLE);
                play.setVisibility(buttonPLAY.GONE);
                proLink.setVisibility(View.INVISIBLE);
                rate.setVisibility(buttonRATE.GONE);
                how.setVisibility(buttonHOW.GONE);
                add.setVisibility(buttonADD.GONE);
                timeuptext.setVisibility(buttonADD.GONE);
                again.setVisibility(buttonAGAIN.GONE);
                timeuptext.setVisibility(buttonADD.GONE);
                title.setVisibility(textView4.VISIBLE);
                time.setVisibility(textView1.GONE);
                score.setVisibility(textView.GONE);


            }
        });


    }


    /**
     * During a round, asks before leaving. On the menu, it opens MainActivity2 and does not call
     * super, so this activity is not finished here.
     */
    @Override
    public void onBackPressed() {


        if (closeApp==false) {


            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("Are you sure you want to leave this game?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Returns to menu mode, so the next back press opens MainActivity2.
                    closeApp = true;

                    // The views are looked up again because the locals from onCreate are out of
                    // scope in this method.
                    final Button buttonPLAY = findViewById(R.id.play);
                    final Button buttonADD = findViewById(R.id.add);
                    final Button buttonRATE = findViewById(R.id.rate);
                    final Button buttonHOW = findViewById(R.id.how);
                    final TextView textView4 = findViewById(R.id.title);
                    final TextView textView1 = findViewById(R.id.time);
                    final TextView textView = findViewById(R.id.score);
                    final TextView maintext = findViewById(R.id.textView2);
                    final TextView timeuptext = findViewById(R.id.textView3);
                    final Button correct = findViewById(R.id.no);
                    final Button again = findViewById(R.id.again);
                    final Button wrong = findViewById(R.id.yes);
                    final TextView proLink = findViewById(R.id.getPro);


                    buttonPLAY.setVisibility(buttonPLAY.VISIBLE);

                    // The pro link comes back only when ads are not removed, matching its state in
                    // onCreate.
                    if (!removeads) {
                        proLink.setVisibility(View.VISIBLE);

                    }


                    buttonADD.setVisibility(buttonADD.VISIBLE);
                    buttonRATE.setVisibility(buttonRATE.VISIBLE);
                    buttonHOW.setVisibility(buttonHOW.VISIBLE);
                    wrong.setVisibility(View.GONE);
                    correct.setVisibility(View.GONE);
                    maintext.setVisibility(View.GONE);

                    timeuptext.setVisibility(View.GONE);
                    again.setVisibility(View.GONE);
                    timeuptext.setVisibility(View.GONE);
                    textView4.setVisibility(textView4.VISIBLE);
                    textView1.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);


                    // Cancelling stops the running round's onFinish from later showing the
                    // times-up screen, incrementing adsCounter and possibly showing an ad over the
                    // menu. The field is null when no timed round was started or it was already
                    // cancelled.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                    }

                    dialog.dismiss();


                    // Moves one phrase on, so the next round starts on a new phrase, with the same
                    // reshuffle once the deck is used up.
                    count++;
                    if(count+1> questions.size()){


                        Set<Question> hs = new HashSet<>(questions.size());
                        hs.addAll(questions);
                        List<Question> questions2 = new ArrayList<>(hs.size());
                        questions2.addAll(hs);
                        Collections.shuffle(questions2);
                        questions = questions2;
                        count = 0;


                    }
                    maintext.setText(questions.get(count).word);


                }
            });

            // NO only closes the dialog. The round continues, and a running timer keeps counting
            // while the dialog is open.
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }else {


            Intent intent = new Intent(MainActivity.this, MainActivity2.class);
            startActivity(intent);


        }


    }


    /**
     * Installs the secondary dex files as soon as the base context is attached, before onCreate
     * loads any classes from them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }


    /**
     * Loads a banner into the adView3 view. onCreate calls it only when ads are not removed.
     */
    private void showPersonalizedAds() {
        AdView adView = findViewById(R.id.adView3);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }


    /**
     * A word entry. The id is always 0 here, so it cannot tell entries apart. Identity is what the
     * HashSet uses.
     */
    public static class Question {

        int id = 0;
        /**
         * The text shown to players. The handlers read this field directly rather than through a
         * getter.
         */
        public String word;

        public Question(String word) {
            this.word = word;
        }


        public int getId(){return id;}


    }


}
