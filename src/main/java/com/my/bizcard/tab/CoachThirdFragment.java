/*
 * Last coach page: its button sends request MYCD_MBL_R006 with today's date through an ApiClient.
 * The response callback turns the returned notice and limit statuses into the IS_MAIN_ON
 * preference, sets FIRST_LOGIN to Y, opens MainActivity and finishes the host activity. The
 * ApiClient is created in onCreateView with this fragment as its listener, so requests only work
 * once the view exists. onError does nothing, so a failed request leaves the user on this page.
 */
package com.my.bizcard.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.card.approval.InqDateSearch;
import app.card.approval.NotiLimitSettings;
import app.upload.ApiClient;

import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.common.util.TextFormatter;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoachThirdFragment extends Fragment implements ApiClient.ResponseListener{

    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    private ApiClient presenter;

    private static CoachThirdFragment instance;

    public static CoachThirdFragment getInstance() {

        if (instance == null)
            instance = new CoachThirdFragment();
        return instance;
    }

    // Sends the request for the given API code with today's date
    private void requestMainStatus(String code){

        try {

            // Only MYCD_MBL_R006 is handled, and any other code sends nothing. Failures while
            // building or sending the request are printed and swallowed.
            if(code.equals("MYCD_MBL_R006")){

                InqDateSearch inq = new InqDateSearch();
                inq.setInqDt(TextFormatter.getTodayString());
                presenter.request(code, inq.toMap(), false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.caoch_intro_3, container, false);

        PrefStore.getInstance().remove("Coach1");

        presenter = new ApiClient(getActivity(), this);

        view.findViewById(R.id.btn_next_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestMainStatus("MYCD_MBL_R006");
            }
        });

        return view;
    }

    @Override
    public void onResponse(String code, Object data) {

        try {
            if(code.equals("MYCD_MBL_R006")){

                AppLog.debug("msg", "object >>> " + data.toString());

                NotiLimitSettings inq = new NotiLimitSettings(data);
                // The data is cast to a JSONArray and only its first element is checked for nulls.
                // A non-array or an empty array throws, and the catch below swallows it, so
                // nothing is saved or opened.
                JSONObject jsonObject = ((JSONArray)data).getJSONObject(0);

                // A JSON null or an empty status is normalised to N, so the Y checks below never
                // see null.
                if(jsonObject.isNull("NOTI_STS") || TextUtils.isEmpty(inq.getNotiSts())) inq.setNotiSts("N");
                if(jsonObject.isNull("LIMIT_STS") || TextUtils.isEmpty(inq.getLimitSts())) inq.setLimitSts("N");

                // IS_MAIN_ON becomes Y when either status is Y. For example, NOTI_STS Y with
                // LIMIT_STS N gives Y, and both N or both missing gives N.
                if(inq.getNotiSts().equals("Y") || inq.getLimitSts().equals("Y")){
                    AppLog.debug("tester", "msg Y");
                    PreferenceDelegator.getInstance(getContext()).put("IS_MAIN_ON", "Y");
                } else {
                    AppLog.debug("tester", "msg N");
                    PreferenceDelegator.getInstance(getContext()).put("IS_MAIN_ON", "N");
                }

                startActivity(new Intent(this.getActivity(), MainActivity.class));

                PreferenceDelegator.getInstance(getContext()).put("FIRST_LOGIN", "Y");

                // Finishing the host activity after starting MainActivity removes the coach
                // screens from the task.
                getActivity().finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String code, Object data) {

    }
}
