package pellanor.whisperchallenge;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the rules. Back returns to the menu.
 */
public class HowToPlay extends AppCompatActivity {

    /**
     * The rules text comes wholly from the layout; nothing is set in code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
    }
}
