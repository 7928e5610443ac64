/*
 * Lets the user choose between photographing a receipt and entering one by hand, and carries the
 * photo route through to server registration. On the photo route, the camera permissions are
 * checked and requested if needed, then CameraActivity runs, then an optional photo guide. After
 * that, registerCapturedPhoto reads the capture from SessionCache, uploads the image, and sends
 * the returned image path in a MYCD_MBL_C006 request. A successful response raises the AppFlags
 * reload flags and closes the screen, and upload or request errors also close it. The steps are
 * chained through the onActivityResult request codes 1, 2, 3 and 9997.
 */
package com.my.bizcard.activity.receipt;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.card.approval.ImagePath;
import app.card.approval.TaxInvoiceRequest;
import app.upload.ApiClient;
import app.upload.ImageUploader;
import app.upload.LoadingDialog;
import app.upload.UploadParams;
import app.state.AppFlags;
import app.state.SessionCache;
import app.ui.dialog.DialogUtils;

import com.my.bizcard.R;
import com.my.bizcard.activity.GuidePhotoActivity;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.sub.CameraActivity;
import com.my.bizcard.item.PhotoItem;
import com.my.bizcard.permission.PermissionCheck;
import com.my.bizcard.permission.PermissionRequest;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 영수증 등록 방법 선택
 */

public class ChooseRegisterMethod extends SuperActivity implements View.OnClickListener, ApiClient.ResponseListener {

    /**
     * Session identifiers are read once, when the activity instance is constructed. They are sent
     * with every upload and are not reread later.
     */
    private String channelId = PrefStore.getInstance().getString("CHNL_ID");
    private String ptlId = PrefStore.getInstance().getString("PTL_ID");
    private String useIntId = PrefStore.getInstance().getString("USE_INTT_ID");
    private String userId = PrefStore.getInstance().getString("USER_ID");

    private Context context = this;
    /**
     * Created in uploadPhoto. The upload and server callbacks dismiss it, so they rely on
     * uploadPhoto having run first.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate with this activity as its response listener, so the onResponse and
     * onError below receive the registration result.
     */
    private ApiClient serverRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a013_6p_dialog);
        // Passing 0 for both animations opens the screen without a transition, and finish does the
        // same on close.
        overridePendingTransition(0, 0);

        this.serverRequester = new ApiClient(this, this);

        RelativeLayout ll_img = findViewById(R.id.ll_img);
        RelativeLayout ll_recpt = findViewById(R.id.ll_receipt);

        ll_img.setOnClickListener(this);
        ll_recpt.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act. A cancelled permission, camera, guide or manual-entry screen
        // leaves this chooser open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: // 권한허가결과
                    // Permission was granted in PermissionCheck, so the camera starts under the
                    // same code 9997 as the direct path.
                    startActivityForResult(new Intent(this, CameraActivity.class), 9997);
                    break;
                case 2:
                    // Manual receipt entry finished, so the chooser closes.
                    finish();
                    break;
                case 3:
                    // The guide screen returned OK, so the photo captured earlier is registered
                    // now.
                    registerCapturedPhoto();
                    break;
                case 9997:
                    // Hides the method buttons while the upload runs.
                    findViewById(R.id.ll_main_method_body).setVisibility(View.GONE);
                    String useGuidePhoto = PreferenceDelegator.getInstance(getApplicationContext()).getString("USE_GUIDE_PHOTO");
                    // Any value other than exactly "y" shows the guide first under code 3, and
                    // registration then continues from case 3.
                    if (!useGuidePhoto.equals("y")) {
                        startActivityForResult(new Intent(this, GuidePhotoActivity.class), 3);
                    } else {
                        registerCapturedPhoto();
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_img: {
                // Both camera and storage permissions must be held. If either is missing,
                // PermissionCheck requests them and reports back under code 1.
                List<String> p = new ArrayList<>();
                p.add(Manifest.permission.CAMERA);
                p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // 카메라 및 메모리허가 체크
                if (!PermissionRequest.hasAllPermissions(this, p.toArray(new String[p.size()]))) {
                    Intent intent = new Intent(this, PermissionCheck.class);
                    intent.putExtra("PERMISSION", new PermissionRequest(p));
                    intent.putExtra("SMS", getResources().getString(R.string.A013_REG_5));
                    startActivityForResult(intent, 1);
                } else {
                    startActivityForResult(new Intent(this, CameraActivity.class), 9997);
                }

                break;
            }
            case R.id.ll_receipt: {
                Intent intent = new Intent(this, CreateNewReceiptActivity.class);
                startActivityForResult(intent, 2);
                break;
            }
        }
    }

    private void registerCapturedPhoto() {
        try {
            PhotoItem photoItem = new PhotoItem();
            // The capture path and thumbnail are read from SessionCache rather than from the
            // result Intent.
            String str = SessionCache.currentImagePath;
            photoItem.setFileName(str);
            photoItem.setThumbnail(SessionCache.thumbnail);

            uploadPhoto(photoItem);
            // Cleared once uploadPhoto has returned; the PhotoItem was already given the
            // thumbnail.
            SessionCache.thumbnail = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadPhoto(PhotoItem photoItem) {
        try {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.showDialog();
            ImageUploader uploadManager = new ImageUploader(ChooseRegisterMethod.this);
            UploadParams params = new UploadParams();
            params.setChnlId(channelId);
            params.setPtlId(ptlId);
            params.setUseInttId(useIntId);
            params.setUserId(userId);
            params.setBitmap(photoItem.getBitmap());
            params.setFileName(photoItem.getFileName());

            uploadManager.setCallback(new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        // Wraps the upload response to extract the stored image path, which
                        // becomes the receipt image URL of the registration request. Any exception
                        // here is routed to onError, which shows the message and closes.
                        ImagePath imagePath = new ImagePath(o);
                        String path = imagePath.getImagePath();
                        sendRegisterRequest("MYCD_MBL_C006", path);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(e.toString());
                    }
                }

                @Override
                public void onError(String s) {
                    loadingDialog.dismissDialog();
                    DialogUtils.showSingleButtonDialog(context,
                            getString(R.string.DlG_ALERT_TITER),
                            s,
                            getString(R.string.DLG_ALERT_OK),
                            new DialogUtils.DialogListener() {
                                @Override
                                public void onButtonClick(int buttonIndex, DialogUtils.DialogButton button) {
                                    // The screen closes on the button press whatever the error
                                    // was.
                                    finish();
                                }
                            });
                }
            });
            uploadManager.upload(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendRegisterRequest(String txNo, String path) {
        try {
            if (txNo.equals("MYCD_MBL_C006")) {
                TaxInvoiceRequest request = new TaxInvoiceRequest();
                // Only the transaction type and the image URL carry values; every other field is
                // sent as an empty string.
                request.setTxGb("2");
                request.setBizNo("");
                request.setTxDt("");
                request.setTxTm("");
                request.setCurrNo("");
                request.setCurrCd("");
                request.setTxAmt("");
                request.setMestNm("");
                request.setRcptImgUrl(path);
                this.serverRequester.request(txNo, request.toMap(), false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String tf, Object info) {
        try {
            // Any response counts as success, without inspecting info.
            onRegistrationDone();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String tf, Object info) {
        // Registration failures close the screen without showing a message, unlike upload
        // failures.
        loadingDialog.dismissDialog();
        finish();
    }

    /**
     * Completion path for a successful registration: dismisses the progress dialog, raises both
     * AppFlags reload flags, then closes.
     */
    private void onRegistrationDone() {
        loadingDialog.dismissDialog();
        AppFlags.refreshNeeded = true;// 갱신필요
        AppFlags.resumeReload = true;
        finish();
    }
}
