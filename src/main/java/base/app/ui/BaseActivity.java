package base.app.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens that build on AppCompat.
 */
public class BaseActivity extends AppCompatActivity {
}
