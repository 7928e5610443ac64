package com.my.bizcard.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;
import java.util.Locale;

import lib.util.AppInfoUtils;

/**
 * Screen helpers: the search keyword's highlight in list rows, closing the keyboard on a touch
 * outside the text fields, and which activity is in front.
 */
public class HighlightHelper {

    private static final String HIGHLIGHT_COLOR = "#2683da";

    public static String getHighlightColor(Context context) {
        return HIGHLIGHT_COLOR;
    }

    /** The text with every occurrence of the keyword (any case) bold in the highlight colour. */
    public static CharSequence highlight(Context context, String keyword, String text) {
        if (text == null) {
            return "";
        }
        if (keyword == null || keyword.isEmpty()) {
            return text;
        }
        SpannableString result = new SpannableString(text);
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
            int end = at + key.length();
            result.setSpan(new ForegroundColorSpan(Color.parseColor(HIGHLIGHT_COLOR)), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new StyleSpan(Typeface.BOLD), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** A touch on any view under root that is not a text field closes the soft keyboard. */
    public static void apply(final Context context, View root) {
        if (root == null) {
            return;
        }
        if (!(root instanceof EditText)) {
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    AppInfoUtils.hideKeyboard(context, v);
                    return false;
                }
            });
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(context, group.getChildAt(i));
            }
        }
    }

    /** Whether the front activity of the front task is the class named. */
    public static boolean isTopActivity(Activity activity, String className) {
        List<ActivityManager.RunningTaskInfo> tasks = runningTasks(activity);
        return !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    /** Whether the class named is at the top or the bottom of any of the app's running tasks. */
    public static boolean isActivityRunning(Activity activity, String className) {
        for (ActivityManager.RunningTaskInfo task : runningTasks(activity)) {
            if ((task.topActivity != null && className.equals(task.topActivity.getClassName()))
                    || (task.baseActivity != null && className.equals(task.baseActivity.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    private static List<ActivityManager.RunningTaskInfo> runningTasks(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getRunningTasks(10);
    }
}
