/*
 * Builds the More tab: a grid of apps read from the bundled app_info.json asset, plus one web
 * entry when the C_ASP_YN_NEW preference is Y, and a banner pager fed from banner JSON stored in
 * preferences. onCreateView must run first, because it binds the views, the PrefStore and the
 * MallPaymentHandler that the other methods use. It also registers this fragment as
 * MainActivity.moreRefresher so that refresh can trigger a job check. Tapping a grid item opens
 * the web popup, launches the matching installed package, or opens its market page. A Timer
 * advances the banners until onDestroy cancels it.
 */
package com.my.bizcard.tab;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.card.approval.AppAvailability;
import app.card.approval.BannerDetail;

import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.adapter.SettingGridAdapter;
import com.my.bizcard.common.ui.NewPopupWebviewActivity;
import com.my.bizcard.item.StringPair;
import com.my.bizcard.tab.more.BannerPagerAdapter;
import com.my.bizcard.tab.more.CustomPager;
import com.my.bizcard.tab.more.MallPaymentHandler;
import com.my.bizcard.tab.more.item.BannerItem;
import com.webcash.sws.pref.PrefStore;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreTabFragment extends Fragment implements AdapterView.OnItemClickListener, MainActivity.MoreRefresher {

    private GridView gridView;
    /**
     * Grid entries in display order; onItemClick looks entries up by the clicked position.
     */
    private ArrayList<StringPair> appList;
    private RadioGroup indicatorGroup;
    /**
     * Holds at most one live timer: startBannerTimer cancels the previous one, and onDestroy
     * cancels and clears it.
     */
    Timer bannerTimer;

    private MallPaymentHandler menuHelper;

    private CustomPager bannerPager;
    private ArrayList<BannerItem> bannerItems;

    private PrefStore prefs;

    /**
     * Runs only when C_BANNER_YN_NEW exists and equals Y in any case, and C_BANNER_INFO_REC_NEW
     * must hold a JSON array. Any parse or view failure is printed, and the banner area is left
     * without an adapter.
     */
    private void setupBanners() {
        try {
            if (prefs.contains("C_BANNER_YN_NEW") && prefs.getString("C_BANNER_YN_NEW").equalsIgnoreCase("Y")) {
                BannerDetail banners = new BannerDetail(new JSONArray(prefs.getString("C_BANNER_INFO_REC_NEW")));
                AppLog
                        .debug("nng",prefs.getString("C_BANNER_YN_NEW") + " : " + banners.getCount());

                bannerItems = new ArrayList<>();

                // BannerDetail works as a cursor: each getter reads the current record and
                // moveNext advances it, so the loop copies the records in order.
                for(int i=0;i<banners.getCount();i++) {
                    BannerItem item = new BannerItem();
                    item.setImageUrl(banners.getBannerImgUrl());
                    item.setLinkUrl(banners.getBannerWebUrl());
                    item.setServiceFlag(banners.getAuthYn());
                    bannerItems.add(item);
                    banners.moveNext();
                }
                BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getContext(), bannerItems);
                bannerPager.setAdapter(bannerPagerAdapter);
                // With one banner or none, no indicator dots are drawn and the timer never starts,
                // so a single banner stays still.
                if(bannerItems.size() > 1){
                    indicatorGroup.removeAllViews();

                    // Set margin option
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(getContext(), null);
                    params.setMargins((int) getResources().getDimension(R.dimen.margin_radio), 0, 0, 0);

                    // Use radio button to indicate
                    RadioButton[] rb = new RadioButton[bannerItems.size()];
                    for(int i=0;i<bannerItems.size();i++) {
                        rb[i] = new RadioButton(getContext());
                        rb[i].setButtonDrawable(R.drawable.indicator_bg_2);
                        // The dots can't be clicked, so they only reflect the pager position.
                        rb[i].setClickable(false);
                        // The first dot gets no params, so only the gaps between dots receive the
                        // left margin.
                        if ( i > 0 ) rb[i].setLayoutParams(params);
                        indicatorGroup.addView(rb[i]);
                    }
                    ((RadioButton)indicatorGroup.getChildAt(0)).setChecked(true);
                    bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Syncing the shared index lets the timer continue from a page the
                            // user swiped to. It also fires for timer-driven changes, which are
                            // then incremented by the task.
                            currentBannerIndex = position;
                            RadioButton rb = (RadioButton) indicatorGroup.getChildAt(position);
                            rb.setChecked(true);
                        }
                    });
                    // Slides every 3 seconds.
                    startBannerTimer(3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset line by line into one string, which drops line breaks without
     * affecting the JSON, and returns its "_app_info" array. Any failure returns null.
     */
    private JSONArray loadAppInfo() {
        InputStream is = null;
        try {
            is = getActivity().getAssets().open("app_info.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            String str;
            StringBuilder sb = new StringBuilder();

            while ((str = reader.readLine()) != null) { sb.append(str); }

            is.close();

            JSONObject jo = new JSONObject(sb.toString());
            return jo.getJSONArray("_app_info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void setupAppGrid() {

        try {
            // The icon list starts with three fixed icons and gains a fourth only when the ASP
            // entry is appended.
            final ArrayList<Integer> iconList = new ArrayList<Integer>() { {
                add(R.drawable.ic_bp_personal);
                add(R.drawable.ic_bp_aprv);
                add(R.drawable.ic_bp_zero);
            } };

            // app info from assets
            final AppAvailability availability = new AppAvailability(loadAppInfo());
            appList = new ArrayList<>();

            // build the grid items from the app info
            availability.moveFirst();
            for(int i=0;i<availability.getCount();i++) {
                StringPair sp = new StringPair();
                sp.setFirst(availability.getAppId());
                sp.setSecond(availability.getName());
                // Availability is stored as the string "true" or "false", next to the reason, with
                // the app id as first and the name as second.
                sp.onAttachFirst(String.valueOf(availability.isAvailable()));
                sp.onAttachSecond(availability.getReason());
                appList.add(sp);
                availability.moveNext();
            }

            // asp enabled?
            if (PrefStore.getInstance().getString("C_ASP_YN_NEW").equalsIgnoreCase("Y")) {
                // display asp as one of apps.
                StringPair sp = new StringPair();
                // Only a label is set; this entry has no first value, unlike the asset entries.
                sp.setSecond("\ucd9c\uc7a5/\uad6c\ub9e4/\ubcf5\uc9c0");
                appList.add(sp);
                iconList.add(R.drawable.ic);
            }

            // Show apps in the grid
            SettingGridAdapter adapter = new SettingGridAdapter(getContext(), appList, iconList);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any running timer. The first slide fires immediately, with delay 0, and then
     * repeats every duration seconds, so 3 gives a period of 3000 ms.
     */
    public void startBannerTimer(int duration){
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        bannerTimer = new Timer();
        bannerTimer.scheduleAtFixedRate(new BannerSlideTask(), 0, duration*1000);
    }
    /**
     * Index of the next banner to show, shared by the timer task and the page listener, both of
     * which run on the UI thread.
     */
    int currentBannerIndex = 0;

    class BannerSlideTask extends TimerTask {
        @Override
        public void run() {
            // A TimerTask runs on the Timer's own background thread, so the pager change is posted
            // to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Wraps back to the start: with 3 banners the task shows 0, 1, 2, then the
                    // index reaches 3 and is reset to 0.
                    if(currentBannerIndex > bannerItems.size()-1) currentBannerIndex = 0;
                    bannerPager.setCurrentItem(currentBannerIndex);
                    currentBannerIndex++;
                }
            });
        }
    }

    @Override
    public void refresh() {
        // Reached through MainActivity.moreRefresher, and menuHelper exists only after
        // onCreateView.
        menuHelper.requestJobCheck("MYCD_MBL_R019");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure during inflation or setup is printed and returns null, leaving the fragment
        // without a view.
        try {
            View view = inflater.inflate(R.layout.view_more_tab, container, false);
            prefs = PrefStore.getInstance();
            gridView = (GridView) view.findViewById(R.id.grid_setting);
            bannerPager = (CustomPager)view.findViewById(R.id.banner_pager);
            indicatorGroup = (RadioGroup)view.findViewById(R.id.ll_indicator);
            MainActivity.moreRefresher = this;

            menuHelper = new MallPaymentHandler(getActivity());

            // Setup gridview with AppInfo
            setupAppGrid();

            // Setup banners
            setupBanners();
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the background slides so they no longer post to a destroyed fragment's activity.
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }

    /**
     * Set to true before each scan and cleared when a matching installed package is found, then
     * reset to true afterwards.
     */
    private boolean marketFallback = true;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // With ASP on, the last position is the web entry and opens NewPopupWebviewActivity
            // instead of an app.
            if (PrefStore.getInstance().getString("C_ASP_YN_NEW").equalsIgnoreCase("Y") && i == appList.size()-1) {
                Intent intent = new Intent(getActivity(), NewPopupWebviewActivity.class);
                startActivity(intent);
            } else {
                // True when the entry has a non-empty app id; entries with an empty id do nothing
                // on click.
                final boolean installed = !"".equals(appList.get(i).getFirst());

                // Scans every installed application, with flags 0, for a package name equal to the
                // app id; a match starts that package's launch intent.
                List<ApplicationInfo> packages = getContext().getPackageManager().getInstalledApplications(0);
                if (installed) {
                    marketFallback = true;
                    for (int j = 0; j < packages.size(); j++) {
                        if (appList.get(i).getFirst().equals(packages.get(j).packageName)) {
                            marketFallback = false;
                            Intent app = getActivity().getPackageManager().getLaunchIntentForPackage(packages.get(j).packageName);
                            startActivity(app);
                        }
                    }
                    if (marketFallback) {
                        Uri uri = Uri.parse("market://details?id=" + appList.get(i).getFirst());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    }
                    marketFallback = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
