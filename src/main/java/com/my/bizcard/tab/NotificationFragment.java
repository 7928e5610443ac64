/*
 * Shows today's notifications as a list fetched from the server with request code MYCD_MBL_L004.
 * onCreateView wires the views and the ApiClient and registers this fragment in
 * MainActivity.noticeRefresher. refresh() creates or empties the items list and calls
 * loadNotifications, and onResponse fills that list from the reply and attaches the adapter.
 * refresh() runs from the refresh button, from onActivityResult and through that static hook.
 * items and adapter are created only inside refresh(), so a reply must follow at least one
 * refresh() call.
 */
package com.my.bizcard.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.card.approval.InquiryDateRequest;
import app.card.approval.NotificationDetail;
import app.card.approval.ReceiptListHolder;
import app.state.AppFlags;
import app.state.AppState;
import app.upload.ApiClient;

import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.adapter.NotificationAdapter;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.LanguageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationFragment extends Fragment implements ApiClient.ResponseListener, MainActivity.NoticeRefresher {

    private ListView alarmListView;
    /**
     * One list object is reused and cleared in place, so the adapter built over it once keeps
     * seeing the current rows.
     */
    private List<LanguageItem> items;
    private NotificationAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Created in onCreateView with this fragment as listener, so its replies arrive in onResponse
     * and onError.
     */
    private ApiClient requester;
    private TextView refreshButton;

    /**
     * Sends the request only for MYCD_MBL_L004, with today's date from TextFormatter as the
     * inquiry date. Any other code does nothing, and exceptions are printed and dropped.
     */
    private void loadNotifications(String code) {
        try {
            if(code.equals("MYCD_MBL_L004")) {
                InquiryDateRequest request = new InquiryDateRequest();
                request.setInquiryDate(TextFormatter.getTodayString());
                AppLog.debug("Test Date Display>>>>", "Current Date: " + TextFormatter.getTodayString());
                requester.request(code, request.toMap(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.debug("onActivityResult>>>>", "The method is called.");

        // Only a successful result for request code 127 shows the message and reloads; other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 127) {
            Toast.makeText(getContext(), getString(R.string.A008_2_4), Toast.LENGTH_LONG).show();
            refresh();
        }
    }

    @Override
    public void refresh() {
        try {
            // The first call builds the list and adapter. Later calls clear the rows and notify
            // the adapter, so old entries vanish before the new reply arrives.
            if(items == null) {
                items = new ArrayList<>();
                adapter = new NotificationAdapter(this, items);
            } else {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            loadNotifications("MYCD_MBL_L004");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        try {
            View root = inflater.inflate(R.layout.notification_list_tab, container, false);

            requester = new ApiClient(getActivity(), this);
            alarmListView = (ListView)root.findViewById(R.id.list_alarm);
            emptyView = (LinearLayout)root.findViewById(R.id.ll_no_data);
            refreshButton = (TextView)root.findViewById(R.id.tv_Refresh);

            // This static hook lets MainActivity call refresh(). It points at this fragment
            // until its view is destroyed or another instance overwrites it.
            MainActivity.noticeRefresher = this;

            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refresh();
                }
            });

            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while inflating or wiring the views ends here, and the fragment then has no
        // view.
        return null;
    }

    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            // The hook is cleared only while it still points at this fragment, so a newer
            // instance's registration is kept.
            if (MainActivity.noticeRefresher == this) {
                MainActivity.noticeRefresher = null;
            }
            // loadedUris is static, so this empties it for every NotificationAdapter, not only
            // this fragment's.
            NotificationAdapter.ImageLoadCompleteListener.loadedUris.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String code, Object result) {
        try {
            if(code.equals("MYCD_MBL_L004")) {
                // A pending refresh is consumed here: stateFlagA and pendingReload are set and
                // pendingRefresh is cleared, so the hand-off happens once.
                if(AppState.pendingRefresh) {
                    AppFlags.stateFlagA = true;
                    AppState.pendingRefresh = false;
                    AppState.pendingReload = true;
                }

                NotificationDetail list = new ReceiptListHolder(result).getNotifications();

                // With zero notifications only the empty view shows, and items is already empty
                // from refresh().
                if(list.getCount() == 0) {
                    alarmListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    alarmListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    // Values come from the NotificationDetail cursor, but the null checks read the
                    // REC array of the reply's first element at the same index, so both must list
                    // records in the same order.
                    JSONArray response = ((JSONArray) result).getJSONObject(0).getJSONArray("REC");
                    list.moveFirst();
                    items.clear();

                    for (int i = 0; i < list.getCount(); i++) {
                        LanguageItem item = new LanguageItem();
                        JSONObject rec = (JSONObject) response.get(i);

                        // A field that is JSON null in the record becomes an empty string. For
                        // example, a record with IMG_URL null gets nativeName "" while the other
                        // fields keep the cursor's values.
                        if(rec.isNull("CD_USER_NO")) item.setCode(""); else item.setCode(list.getCdUserNo());
                        if(rec.isNull("SEND_DTM")) item.setNationCode(""); else item.setNationCode(list.getSendDtm());
                        if(rec.isNull("NOTI_SEQ")) item.setDisplayName(""); else item.setDisplayName(list.getNotiSeq());
                        if(rec.isNull("NOTI_ORG_NM")) item.setReserved2(""); else item.setReserved2(list.getNotiOrgNm());
                        if(rec.isNull("NOTI_ORG_IMG")) item.setFlag(""); else item.setFlag(list.getNotiOrgImg());
                        if(rec.isNull("TITLE_NM")) item.setLabel(""); else item.setLabel(list.getTitleNm());
                        if(rec.isNull("INQ_DTM")) item.setReserved1(""); else item.setReserved1(list.getInqDtm());
                        if(rec.isNull("IMG_URL")) item.setNativeName(""); else item.setNativeName(list.getImgUrl());
                        if(rec.isNull("TARGET_PAGE_URL")) item.setReserved3(""); else item.setReserved3(list.getTargetPageUrl());
                        if(rec.isNull("NOTI_GB")) item.setRegion(""); else item.setRegion(list.getNotiGb());

                        // Rows are appended to the list emptied just before this loop.
                        items.add(item);
                        // Moves the cursor in step with i, so the next pass reads record i + 1
                        // from both sources.
                        list.moveNext();
                    }

                    alarmListView.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String requestCode, Object result) {

    }
}
