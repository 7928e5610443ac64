// Stands in for the old support library's android.support.v4.app.FragmentTransaction (com.android.support:support-fragment),
// which no registry here serves. Glide 3.7.0 is compiled against it; only its support-fragment path uses it, which
// the app never takes.
package android.support.v4.app;

public abstract class FragmentTransaction {
}
