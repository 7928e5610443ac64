/*
 * Parses an image-path entry and returns its IMG_PATH string; the key is kept in a plain field
 * rather than in a holder class.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ImagePath extends BizRecord {

    private String imagePath = "IMG_PATH";

    public ImagePath(Object path) throws JSONException {
        parse(path);
    }

    public String getImagePath() throws JSONException {
        return getString(imagePath);
    }
}
