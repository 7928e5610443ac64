package app.ui.locale;

import android.content.Context;

import java.util.ArrayList;

/** The languages the app offers, in the order of the language screen's rows, and the key of the chosen one. */
public class UrlParams {
    public static final String LANGUAGE = "LANGUAGE";

    private static final String[][] LANGUAGES = {{"ko", "KR"}, {"en", "US"}, {"ja", "JP"}, {"zh", "CN"}, {"vi", "VN"}};

    public static ArrayList<KeyValueItem> getLanguages(Context context) {
        ArrayList<KeyValueItem> list = new ArrayList<>();
        for (String[] language : LANGUAGES) {
            KeyValueItem item = new KeyValueItem();
            item.setKey(language[0]);
            item.setValue(language[1]);
            list.add(item);
        }
        return list;
    }
}
