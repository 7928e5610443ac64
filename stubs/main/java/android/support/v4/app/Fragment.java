// Stands in for the old support library's android.support.v4.app.Fragment (com.android.support:support-fragment),
// which no registry here serves. Glide 3.7.0 is compiled against it (Glide.with(Fragment) overload); the app passes
// AndroidX and framework types only, so Glide never reaches this class at run time.
package android.support.v4.app;

public class Fragment {
}
