/*
 * A single-field text editor. Done trims the input and finishes with RESULT_OK carrying the text
 * under EXTRA_TEXT, or with RESULT_CANCELED when the trimmed text is empty, so "  " cancels.
 */
package com.lorsatro.police.uniform.photoeditor.Text;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsatro.police.uniform.photoeditor.R;

/**
 * Lets the user type a text; done hands it back to SaveActivity under EXTRA_TEXT. An empty text
 * is not handed back.
 */
public class TextActivity extends AppCompatActivity {
    /**
     * The extra key that SaveActivity reads back in onActivityResult.
     */
    public static final String EXTRA_TEXT = "text";
    public EditText textInput;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text);
        textInput = findViewById(R.id.textInput);
        findViewById(R.id.textDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty.
                String text = textInput.getText().toString().trim();
                if (text.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_TEXT, text));
                }
                finish();
            }
        });
    }
}
