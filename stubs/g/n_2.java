// Stand-in: AppCompatActivity under the shrunk name some screens extend.
package g;

public class n_2 extends androidx.appcompat.app.AppCompatActivity {
}
