/*
 * Shows the receipt participants passed in through the launch intent, lets the user delete them
 * one at a time through a server call, and hands the current list back as the activity result. A
 * tapped delete button carries its row index in a view tag. onClick stores that index in
 * selectedPosition, deleteParticipant sends MYCD_MBL_D001 and queues that participant, and
 * onResponse takes the participant off the queue and removes its row through the adapter. The
 * adapter reads and shrinks the activity's own participants list. The add icon opens
 * AddManagerActivity, whose result replaces the list and ends this screen.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.card.approval.ReceiptUserRequest;
import app.upload.ApiClient;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.ui.ImageLoadListener;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.ParticipantItem;
import com.webcash.sws.ui.ErrorDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagerActivity extends SuperActivity implements ApiClient.ResponseListener {
    /**
     * Index of the row whose delete button was tapped. It is set in onClick before the request is
     * sent; the chosen participant is queued in pendingDeletes so onResponse removes that row.
     * Because it is static, its value is shared by every instance of this activity.
     */
    private static int selectedPosition;
    /**
     * Participants whose deletion request was sent but not yet answered, oldest first. onResponse
     * and onError each drop the head entry, so each reply is paired with the earliest outstanding
     * request.
     */
    private final ArrayList<ParticipantItem> pendingDeletes = new ArrayList<>();
    /**
     * Backing list for the adapter and the list returned as the result. loadParticipants and
     * onActivityResult replace it, while the adapter's removeAt shrinks it in place.
     */
    private ArrayList<ParticipantItem> participants = new ArrayList<>();
    private ParticipantAdapter participantAdapter;
    private String cardCorpCode, cardNo;
    /**
     * Kept so the add screen can be started with the same extras this screen received.
     */
    private Intent launchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * @comment load data
     */
    private void loadParticipants() {
        ListView lv = findViewById(R.id.lv_participant);
        // Starts empty, so a launch without RCPT_USER_LIST still has a list to count and display.
        participants = new ArrayList<>();
        launchIntent = getIntent();
        if (launchIntent != null) {
            if (launchIntent.hasExtra("RCPT_USER_LIST")) {
                participants = launchIntent.getParcelableArrayListExtra("RCPT_USER_LIST");
            }
        }
        // The card company code and card number stay null when there are no extras, and
        // deleteParticipant sends them as they are.
        Bundle parcelableExtra = getIntent().getExtras();
        if (parcelableExtra != null) {
            cardCorpCode = parcelableExtra.getString("CARD_CORP_CD");
            cardNo = parcelableExtra.getString("CARD_NO");
        }
        // The activity is both the context and the click listener, so delete taps from every row
        // reach onClick.
        participantAdapter = new ParticipantAdapter(this, this);
        lv.setAdapter(participantAdapter);
    }

    /**
     * @comment load view
     */
    private void initViews() {
        setContentView(R.layout.activity_a007_4_1);
        // Must run before initToolbar below, because the title shows participants.size().
        loadParticipants();
        // Passing 0 for both animations turns off the window transition for this screen.
        overridePendingTransition(0, 0);
        // The title is formatted from MAN_04 with the count as text; for example, three
        // participants pass "3".
        initToolbar("3", String.format(getString(R.string.MAN_04), participants.size() + ""));
        setRightIconBackground(R.drawable.main_add_user_icon);
        // The next button only goes back, which delivers the list through onBackPressed.
        findViewById(R.id.ll_next).setOnClickListener(this);
        // shared element transition name of the add button
        ViewCompat.setTransitionName(findViewById(R.id.iv_title2_right), "detail:header:image");
    }

    /**
     * @comment return the participant list as the activity result
     */
    private void returnResult(ArrayList<ParticipantItem> participantItems) {
        // Sets the result without finishing. Callers either finish right after or let the back
        // handling close the screen.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("RCPT_USER_LIST", participantItems);
        setResult(RESULT_OK, intent);
    }

    /**
     * @comment request deletion of the selected participant
     */
    public void deleteParticipant(String txCode) {
        // Any failure while building or sending the request, such as a JSON error, is shown in an
        // error dialog. If it happens before the add to pendingDeletes, nothing is queued.
        try {
            ApiClient apiClient = new ApiClient(this, this);
            // Only MYCD_MBL_D001 builds a request; any other code does nothing.
            if (txCode.equals("MYCD_MBL_D001")) {
                ReceiptUserRequest receiptUserRequest = new ReceiptUserRequest();
                receiptUserRequest.setCardCorpCode(cardCorpCode);
                receiptUserRequest.setCardNumber(cardNo);
                // The request carries a one-element array describing the row at selectedPosition.
                // When selectedPosition is 1, that is the phone, name and user number of the
                // second row.
                JSONArray jsonArray = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("RCPT_USER_HPNO", participants.get(selectedPosition).getPhone());
                object.put("RCPT_USER_NM", participants.get(selectedPosition).getName());
                object.put("RCPT_USER_NO", participants.get(selectedPosition).getUserNo());
                jsonArray.put(object);
                receiptUserRequest.setReceiptUserRecord(jsonArray);
                // The object itself is queued rather than the index. onResponse looks it up again
                // with indexOf, so the row removed is the one this request named even if positions
                // have shifted in between.
                pendingDeletes.add(participants.get(selectedPosition));
                apiClient.request("MYCD_MBL_D001", receiptUserRequest.toMap());
            }
        } catch (Exception e) {
            ErrorDialog.show(this, "오류가 발생하였습니다", e);
        }
    }

    /**
     * @comment get updated delegates from addManagerActivity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 122 is the request code used when starting AddManagerActivity in onClick. A cancelled or
        // different result leaves the list and the screen unchanged.
        if (requestCode == 122) {
            if (resultCode == RESULT_OK) {
                // The returned list replaces the local one entirely and is passed straight on to
                // this activity's caller, so the add screen's result becomes this screen's result.
                participants = data.getParcelableArrayListExtra("RCPT_USER_LIST");
                returnResult(participants);
                finish();
            }
        }
    }

    @Override
    public void onResponse(String txCode, Object output) {
        try {
            if (txCode.equals("MYCD_MBL_D001")) {
                // Takes the oldest queued participant. An empty queue makes remove(0) throw, and
                // the catch turns that into an error dialog.
                ParticipantItem deleted = pendingDeletes.remove(0);
                int position = participants.indexOf(deleted);
                // A negative index means the participant is no longer in the list, for example
                // after the list was replaced. Nothing is removed then, but the title is still
                // refreshed.
                if (position >= 0) {
                    participantAdapter.removeAt(position);
                }
                // Refreshes the title count, for example from 3 to 2 after a successful delete.
                initToolbar("3", String.format(getString(R.string.MAN_04), participants.size() + ""));
            }
        } catch (Exception e) {
            ErrorDialog.show(this, "오류가 발생하였습니다", e);
        }
    }

    @Override
    public void onError(String txCode, Object error) {
        // A failed delete drops its queue entry so later replies still pair with their own
        // requests. The row stays in the list.
        if ("MYCD_MBL_D001".equals(txCode) && !pendingDeletes.isEmpty()) {
            pendingDeletes.remove(0);
        }
    }

    /**
     * @comment return data when press back key
     */
    @Override
    public void onBackPressed() {
        // The result is set first so it is already in place when the default back handling
        // finishes the activity.
        returnResult(participants);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Row delete buttons and the toolbar views all route here. The left toolbar button and the
        // next button both behave like back.
        switch (v.getId()) {
            case R.id.iv_left_btn:
            case R.id.ll_next:
                onBackPressed();
                break;
            case R.id.ll_del:
                // The row index comes from the tag set in getView. That tag is rewritten on every
                // bind, so a recycled row reports its current position.
                selectedPosition = Integer.parseInt(v.getTag(R.id.participant_position).toString());
                deleteParticipant("MYCD_MBL_D001");
                break;
            case R.id.iv_title2_right:
                Intent intent = new Intent(this, AddManagerActivity.class);
                // Copies every extra this screen received, including the participant list and card
                // details, into the add screen's intent.
                intent.putExtras(launchIntent);
                startActivityForResult(intent, 122);
                break;
        }
    }

    /**
     * @comment custom the view of list of delegates
     */
    public class ParticipantAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private View.OnClickListener clickListener;
        private Context context;

        private ParticipantAdapter(Context context, View.OnClickListener listener) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.clickListener = listener;
        }

        /**
         * Removes from the activity's list itself, so getCount and the toolbar count both see the
         * change.
         */
        public void removeAt(int position) {
            participants.remove(position);
            notifyDataSetChanged();
        }

        /**
         * Holds a row's child views so a recycled row skips the findViewById lookups.
         */
        class ParticipantViewHolder {
            LinearLayout deleteButton;
            ImageView avatarView;
            TextView nameView;
            TextView companyView;
            TextView departmentView;
            TextView dividerView;

            private ParticipantViewHolder(View v) {
                deleteButton = (LinearLayout) v.findViewById(R.id.ll_del);
                avatarView = (ImageView) v.findViewById(R.id.iv_participant);
                nameView = (TextView) v.findViewById(R.id.tv_name);
                companyView = (TextView) v.findViewById(R.id.tv_companyNm);
                departmentView = (TextView) v.findViewById(R.id.tv_departNm);
                dividerView = (TextView) v.findViewById(R.id.tv_divide);
            }
        }

        @Override
        public int getCount() {
            return participants.size();
        }

        @Override
        public Object getItem(int position) {
            return participants.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions, so they change when rows above are deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ParticipantViewHolder holder = null;
            // A recycled view is reused only if it already carries a holder in its tag; otherwise
            // a new row is inflated and tagged.
            if (convertView != null && (convertView.getTag() != null)) {
                holder = (ParticipantViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.activity_a007_4_1_item, parent, false);
                holder = new ParticipantViewHolder(convertView);
                convertView.setTag(holder);
            }
            // All delete buttons share one listener, and this tag is how onClick tells the rows
            // apart.
            holder.deleteButton.setTag(R.id.participant_position, position);
            holder.deleteButton.setOnClickListener(clickListener);
            holder.nameView.setText(participants.get(position).getName());
            holder.companyView.setText(participants.get(position).getCompanyName());
            holder.departmentView.setText(participants.get(position).getDepartmentName());

            // show the phone number when there is no company name
            if (participants.get(position).getCompanyName() == null || participants.get(position).getCompanyName().equals(""))
                holder.companyView.setText(TextFormatter.formatPhoneNumber(participants.get(position).getPhone()));
            // thumbnail
            if (participants.get(position).getPhotoUrl() == null || participants.get(position).getPhotoUrl().equals("")) {
                // Clearing the bitmap first drops whatever a recycled row showed before the
                // default icon is set.
                holder.avatarView.setImageBitmap(null);
                holder.avatarView.setImageResource(R.drawable.user_empty_icon);
            } else {
                // Loads through Glide with ImageLoadListener as a transformation. The empty-user
                // icon shows while loading and when loading fails.
                DrawableRequestBuilder<String> irb = Glide.with(ManagerActivity.this).load(participants.get(position).getPhotoUrl());
                irb.transform(new ImageLoadListener(ManagerActivity.this));
                irb.placeholder(R.drawable.user_empty_icon);
                irb.error(R.drawable.user_empty_icon);
                irb.into(holder.avatarView);
            }
            // divider
            if (participants.get(position).getDepartmentName() == null || participants.get(position).getDepartmentName().equals("")) {
                // The divider is hidden when there is no department name to separate from the
                // company text.
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
