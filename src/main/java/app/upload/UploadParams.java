/*
 * Carries the values that ImageUploader.buildParams sends with an image. Each string field starts
 * as the literal name of its own form key, and the bitmap starts as null.
 */
package app.upload;

import android.graphics.Bitmap;

public class UploadParams {
    /**
     * Any field left unset is sent with these literal strings as its value.
     */
    private String ptlId = "PTL_ID";
    private String chnlId = "CHNL_ID";
    private String useInttId = "USE_INTT_ID";
    private String userId = "USER_ID";
    private String fileName = "FILE_NM";
    /**
     * Must be set before upload; otherwise encodeBitmap yields null, buildParams throws, and the
     * upload reports an error.
     */
    private Bitmap bitmap;

    // getters
    public String getChnlId() {
        return this.chnlId;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getPtlId() {
        return this.ptlId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUseInttId() {
        return this.useInttId;
    }

    //setters
    public void setChnlId(String chnlId) {
        this.chnlId = chnlId;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPtlId(String ptlId) {
        this.ptlId = ptlId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUseInttId(String useInttId) {
        this.useInttId = useInttId;
    }
}
