/*
 * Builds the rationale dialog PermissionCheck shows: an untitled, full-screen view on a
 * transparent window with a message, a row for each recognised permission, and a cancel and a
 * settings button. Both buttons only forward to the SelectionListener; dismissing the dialog is
 * left to that listener, so setListener must be called before show().
 */
package com.my.bizcard.permission;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.SelectionListener;

import com.my.bizcard.R;

import java.util.List;

public class PermissionDialog extends Dialog {
    private SelectionListener listener;
    public PermissionDialog(Context context, List<String> permissions, String message) {
        super(context);
        try {
            View view = View.inflate(context, R.layout.permission_dialog, null);
            // requestFeature must run before setContentView, as Android rejects feature requests
            // once content has been added.
            super.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.setCanceledOnTouchOutside(false);
            // Neither Back nor a touch outside closes it; the way out is through the two buttons
            // and the listener.
            super.setCancelable(false);
            super.setContentView(view);
            // With a transparent window background only the inflated layout is drawn, without the
            // default dialog frame.
            super.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LinearLayout cancelLayout = (LinearLayout) view.findViewById(R.id.btnPCancel);
            LinearLayout settingLayout = (LinearLayout) view.findViewById(R.id.btnPSetting);
            TextView textView = (TextView) view.findViewById(R.id.tv_message);
            textView.setText(message);

            // Each recognised permission makes its row visible; permissions outside these five add
            // nothing, and a duplicate just sets the same row again.
            for (String p : permissions) {
                switch (p){
                    case Manifest.permission.READ_PHONE_STATE:
                        view.findViewById(R.id.ll_phone).setVisibility(View.VISIBLE);
                        break;
                    case Manifest.permission.READ_CONTACTS:
                        view.findViewById(R.id.ll_contact).setVisibility(View.VISIBLE);
                        break;
                    case Manifest.permission.RECEIVE_SMS:
                        view.findViewById(R.id.ll_sms).setVisibility(View.VISIBLE);
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        view.findViewById(R.id.ll_storage).setVisibility(View.VISIBLE);
                        break;
                    case Manifest.permission.CAMERA:
                        view.findViewById(R.id.ll_camera).setVisibility(View.VISIBLE);
                        break;
                }
            }

            cancelLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // listener has no default, so setListener must have been called before either
                    // button is tapped.
                    listener.onCancel();
                }
            });
            settingLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    listener.onConfirm();
                }
            });
        } catch (Exception e) {
            // A failure while building leaves the dialog partly set up; the exception is only
            // printed.
            e.printStackTrace();
        }

    }
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
