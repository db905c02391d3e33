// Stand-in for the Android support library's AppCompatActivity (android.support.v7.app); the screens draw their own title bars.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Empty: no support action bar or AppCompat theming, unlike the library class.
 */
public class AppCompatActivity extends FragmentActivity {
}
