/*
 * Uploads one image as a Base64 PNG in a form-encoded POST to the URI stored under "CLOUDE_URI",
 * then turns the server's JSON reply into a callback. upload() builds the headers and parameters,
 * and the HttpClient, created with this object as its listener, answers through onResponse or
 * onError. Each outcome ends in the UploadCallback, so setCallback must be called before upload.
 */
package app.upload;

import android.content.Context;
import android.graphics.Bitmap;

import com.my.bizcard.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.ServiceUrls;
import app.util.common.log.AppLog;
import common.net.HttpClient;
import common.util.Base64Util;
import com.webcash.sws.pref.PrefStore;

public class ImageUploader implements ApiClient.ResponseListener {

    private Context context;
    /**
     * Read once, when the uploader is constructed, so a later change to this preference does not
     * reach an existing instance.
     */
    private String cloudUri = PrefStore.getInstance().getString("CLOUDE_URI");
    private HttpClient httpClient;
    private String message;
    private UploadCallback callback;

    public ImageUploader(Context context) {
        this.context = context;

        httpClient = new HttpClient(this.context, this);
        httpClient.setTimeout(1000 * 120);
    }

    private Map<String, String> buildParams(UploadParams uploadParams) {
        String fileStr = encodeBitmap(uploadParams.getBitmap());

        // Hashtable rejects null values, so a null field or failed encoding throws here; upload()
        // reports it through the callback's onError.
        Map<String, String> params = new Hashtable<>();
        params.put("API_KEY", PrefStore.getInstance().getString("CLOUDE_KEY"));
        params.put("PTL_ID", uploadParams.getPtlId());
        params.put("CHNL_ID", uploadParams.getChnlId());
        params.put("USE_INTT_ID", uploadParams.getUseInttId());
        params.put("CNTS_IDNT_ID", "CRD_MAGR_NEW"); // params 생성
        params.put("USER_ID", uploadParams.getUserId());
        params.put("FILE", fileStr);
        params.put("FILE_NM", uploadParams.getFileName());

        return params;
    }

    /**
     * Returns null if compression or encoding throws, for example on a null bitmap; buildParams
     * then fails when it stores that null.
     */
    private String encodeBitmap(Bitmap bitmap) {
        String fileStr = null;
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value of 70.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, bao);
            byte[] ba = bao.toByteArray();
            fileStr = Base64Util.encode(ba);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileStr;
    }

    @Override
    public void onResponse(String id, Object result) {
        try {
            // getString throws if CODE or MSG is absent; the catch then reports whatever the
            // message field holds from this or an earlier response.
            JSONObject out = new JSONObject(result.toString());
            String code = out.getString("CODE"); //응답 코드
            message = out.getString("MSG"); //응답 메시지
            AppLog.debug("jsonOut: " + out.toString());

            if (!out.isNull("CODE")) {
                // Only "0000" means success, and onSuccess fires only when FILE_INFO is present,
                // passing that JSONArray as the result.
                if (code.equals("0000")) {
                    if (!out.isNull("FILE_INFO")) {
                        callback.onSuccess(out.getJSONArray("FILE_INFO"));
                    }
                } else {
                    callback.onError(message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(message);
        }
    }

    @Override
    public void onError(String id, Object result) {
        // Transport failures ignore id and result and always report the same localized upload
        // error.
        String errorMessage = this.context.getString(R.string.COM_UPLOAD_ERROR);
        callback.onError(errorMessage);
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void upload(UploadParams uploadParams) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            // Headers are set again on each call, so every request carries UTF-8 form encoding and
            // the app user agent.
            headers.put("charset", "UTF-8");
            headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            headers.put("User-Agent", ServiceUrls.userAgent);
            httpClient.setHeaders(headers);

            String url = "";
            Map<String, String> param = buildParams(uploadParams);
            httpClient.request(url, true, cloudUri, param, false);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(this.context.getString(R.string.COM_UPLOAD_ERROR));
        }
    }

    /**
     * onSuccess receives the FILE_INFO array; onError receives either the server's MSG or the
     * localized upload error.
     */
    public interface UploadCallback {
        void onSuccess(Object obj);

        void onError(String message);
    }
}
