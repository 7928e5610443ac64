// Stands in for the old support library's android.support.v4.app.FragmentActivity (com.android.support:support-fragment),
// which no registry here serves. Glide 3.7.0 is compiled against it; its RequestManagerRetriever tests
// `instanceof FragmentActivity`, which is false for the app's activities, so Glide takes its framework-fragment path.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
