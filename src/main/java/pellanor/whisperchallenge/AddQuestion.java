/*
 * Lets the player type a phrase and store it through DBHelper2. A click on addPhrase trims the
 * text and refuses it with a phrase_wanted toast when nothing is left; otherwise it inserts the
 * phrase, clears the field and confirms with a phrase_added toast.
 */
package pellanor.whisperchallenge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Saves the player's own phrases. They join the pool the next time MainActivity is created.
 */
public class AddQuestion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);

        // One helper serves every click on this screen, and SQLiteOpenHelper opens the database
        // only on the first insert.
        final DBHelper2 mydb = new DBHelper2(this);
        final EditText phrase = findViewById(R.id.phrase);
        Button add = findViewById(R.id.addPhrase);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming stores "  Read my lips " as "Read my lips" and makes a text of only
                // spaces count as empty.
                String text = phrase.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(AddQuestion.this, R.string.phrase_wanted, Toast.LENGTH_SHORT).show();
                    return;
                }
                mydb.insertQuestion(text);
                phrase.setText("");
                Toast.makeText(AddQuestion.this, R.string.phrase_added, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
