package app.ui.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.webcash.sws.pref.PreferenceDelegator;

import java.util.Locale;

/**
 * The app's display language: the code chosen on the language screen, kept in PreferenceDelegator
 * under UrlParams.LANGUAGE (the device's language until one is chosen), applied to a context.
 */
public class DeviceInfo {

    public static String getLanguage(Context context) {
        String language = PreferenceDelegator.getInstance(context).getString(UrlParams.LANGUAGE);
        return language.isEmpty() ? Locale.getDefault().getLanguage() : language;
    }

    /** Saves the language and applies it to context's resources; returns a context showing it. */
    public static Context setLocale(Context context, String language) {
        PreferenceDelegator.getInstance(context).putString(UrlParams.LANGUAGE, language);
        return applyLocale(context, language);
    }

    /** The base context of the application and of every screen, showing the saved language. */
    public static Context wrapContext(Context context) {
        return applyLocale(context, getLanguage(context));
    }

    private static Context applyLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
