package app.state;

import android.graphics.Bitmap;

import com.my.bizcard.item.PhotoItem;
import com.my.bizcard.item.RelatedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state. photoItems, currentImagePath and thumbnail start null, so readers must check
 * before use.
 */
public class SessionCache {

    // Current photo list
    public static ArrayList<PhotoItem> photoItems = null;

    // Current image path
    public static String currentImagePath = null;

    // Current thumbnail bitmap
    public static Bitmap thumbnail = null;

    // Related expense items
    public static List<RelatedItem> relatedItems = new ArrayList<>();
    /**
     * Starts as an empty list rather than null.
     */
    public static List<RelatedItem> pendingRelatedItems = new ArrayList<>();

    // Selected entries, emptied on every code-info reply
    public static List<RelatedItem> selectedItems = new ArrayList<>();

    static {
        // List allocated but not stored
        new ArrayList<>();
    }
}
