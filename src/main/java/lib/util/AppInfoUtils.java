/*
 * Static helpers that read from the given Context: an installed package's version name, whether
 * the active network is connected, and hiding the soft keyboard from a view's window.
 */
package lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Facts about the app and the device the screens ask for: version, network, keyboard. */
public class AppInfoUtils {

    public static String getVersionName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // getPackageInfo throws NameNotFoundException when no package of that name is installed,
        // and this method passes it on to the caller.
        return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the view is attached, as its window token identifies the
        // window.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
