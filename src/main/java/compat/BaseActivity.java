package compat;

/** The app's base screen. */
public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
}
