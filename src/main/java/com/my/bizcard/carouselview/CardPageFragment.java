/*
 * Fills one carousel page from a MyPageItem. A null item shows an empty state whose button starts
 * RegisterCardActivity for a result. Any other item gets a card face built from digit images,
 * text, and a background chosen through CardUtils by the item's title. Items whose extra is
 * neither "" nor "0" also get a details panel with a cancel button that sends a request through
 * ApiClient, with this fragment as its listener. A successful registration in onActivityResult and
 * the cancel reply in onResponse both call the static MainActivity.myCardRefresher.
 */
package com.my.bizcard.carouselview;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.approval.CardTxQuery;

import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.card.RegisterCardActivity;
import androidx.core.content.ContextCompat;

public class CardPageFragment extends PageFragment implements ApiClient.ResponseListener {

    /**
     * Converts dp to pixels for the current display and truncates the result; at density 1.5, 11
     * dp is 16.5 and becomes 16 px.
     */
    private int dpToPx(float dp) {
        return  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Maps a one-character digit string to the cnum drawable at that index, so "7" shows cnum_7. A
     * character that is not a digit makes parseInt throw NumberFormatException. Sizes are in dp.
     */
    public View createDigitView(String digit, int nWidth, int nHeight) {
        int nNumber = Integer.parseInt(digit);
        int[] nNumImages = {
                R.drawable.cnum_0,
                R.drawable.cnum_1,
                R.drawable.cnum_2,
                R.drawable.cnum_3,
                R.drawable.cnum_4,
                R.drawable.cnum_5,
                R.drawable.cnum_6,
                R.drawable.cnum_7,
                R.drawable.cnum_8,
                R.drawable.cnum_9
        };
        return createImageView(nNumImages[nNumber], nWidth, nHeight);
    }

    /**
     * Sizes the view with LinearLayout params converted from dp. getActivity() supplies both the
     * context and the resources, so the fragment must be attached.
     */
    public ImageView createImageView(int resourceId, int dpWidth, int dpHeight) {
        ImageView image = new ImageView(getActivity());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(dpWidth), dpToPx(dpHeight));

        image.setLayoutParams(lp);

        image.setImageDrawable(getActivity().getResources().getDrawable(resourceId));

        return image;
    }

    /**
     * A null or empty text selects resIdWithEmpty and anything else selects resIdWithText.
     * bindCard passes getNikImage here, so the detail face appears only when that value is set.
     */
    public void applyBackgroundByText(String text, View view, int resIdWithText, int resIdWithEmpty) {
        if (TextUtils.isEmpty(text)) {
            view.setBackgroundResource(resIdWithEmpty);

        } else {
            view.setBackgroundResource(resIdWithText);
        }
    }

    /**
     * Appends one digit image per character in order, so "1234" adds four views. Existing children
     * are kept, so calling this twice on the same layout doubles the digits.
     */
    public void addDigitViews(LinearLayout layout, String digitText, int digitWidth, int digitHeight) {
        for (int i=0; i<digitText.length(); i++) {
            layout.addView(createDigitView(digitText.substring(i, i + 1), digitWidth, digitHeight));
        }
    }

    /**
     * Shows either the empty-state layout or the card layout of convertView, fills the visible
     * one, and returns the same view it was given.
     */
    public View bindCard(View convertView, MyPageItem item) {
        View rlNoCard = convertView.findViewById(R.id.rl_no_card);
        View rlCard = convertView.findViewById(R.id.rl_card);

        if (item == null) {
            rlNoCard.setVisibility(View.VISIBLE);
            rlCard.setVisibility(View.GONE);

            Button btnCreate = (Button)convertView.findViewById(R.id.btn_create_card);
            btnCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), RegisterCardActivity.class);
                    // onActivityResult checks for request code 111 before it refreshes the cards.
                    startActivityForResult(intent, 111);
                }
            });

        } else {
            rlNoCard.setVisibility(View.GONE);
            rlCard.setVisibility(View.VISIBLE);

            View pageContent = rlCard.findViewById(R.id.page_content);

            TextView tvCardOrg = (TextView) pageContent.findViewById(R.id.tv_card_org);

            LinearLayout llCardStart =  (LinearLayout)pageContent.findViewById(R.id.ll_card_start);
            LinearLayout llCardEnd =  (LinearLayout)pageContent.findViewById(R.id.ll_card_end);
            LinearLayout llMonth =  (LinearLayout)pageContent.findViewById(R.id.ll_month);
            LinearLayout llYear =  (LinearLayout)pageContent.findViewById(R.id.ll_year);

            String cardSubtitle = item.getSubtitle();

            // first four and last digits are drawn as images, the middle stays hidden
            if (cardSubtitle.length() >= 15) {
                // A 16-character subtitle such as "1234567812345678" gives a start of "1234" and
                // an end of "5678". With exactly 15 characters the end has three digits. A shorter
                // subtitle draws no digits and no expiry.
                String cardStart = cardSubtitle.substring(0, 4);
                String cardEnd = cardSubtitle.substring(12, cardSubtitle.length());
                addDigitViews(llCardStart, cardStart, 11, 15);
                addDigitViews(llCardEnd, cardEnd, 11, 15);

                if (!TextUtils.isEmpty(item.getNikImage())) {

                    // Characters 0 and 1 become the month and everything from index 3 becomes the
                    // year, so index 2 is skipped as a separator. A non-empty value shorter than
                    // three characters makes substring throw.
                    String cardPeriodMonth = item.getNikImage().substring(0,2);
                    String cardPeriodYear = item.getNikImage().substring(3, item.getNikImage().length());

                    // Expiry digits use the smaller 9 by 12 dp size; card-number digits use 11 by
                    // 15.
                    addDigitViews(llMonth, cardPeriodMonth, 9, 12);
                    addDigitViews(llYear, cardPeriodYear, 9, 12);
                }

            }

            TextView tvCompany = (TextView) pageContent.findViewById(R.id.tv_company);
            TextView tvBizImage = (TextView) pageContent.findViewById(R.id.tv_card_biz);
            // The biz view shows the item's name and the nick view shows its bizImage value. The
            // nick text is cleared again below for registered cards.
            tvBizImage.setText(item.getName());

            TextView tvNickImage = (TextView) pageContent.findViewById(R.id.tv_card_nick);
            tvNickImage.setText(item.getBizImage());



            // An empty name from getCardName sends the page to the else branch, which uses white
            // backgrounds, the second text colour and the company as the label. Otherwise CardInfo
            // supplies the two face images that are passed through getDrawableId.
            String cardCorpName = CardUtils.getCardName(item.getTitle(), getContext());
            if (!"".equals(cardCorpName)) {
                CardInfo cardInfo = CardUtils.loadCardInfo(getContext(), item.getTitle());
                tvBizImage.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text_color1));
                tvNickImage.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text_color1));
                tvCardOrg.setText(cardCorpName);

                // The detail face is chosen by the same getNikImage value that feeds the expiry
                // digits.
                applyBackgroundByText(item.getNikImage(), pageContent,
                        CardUtils.getDrawableId(getContext(), cardInfo.getDetailImage()),
                        CardUtils.getDrawableId(getContext(), cardInfo.getNormalImage()));

                // these card faces need the second text colour
                if ("30000001".equals(item.getTitle())  || "30000068".equals(item.getTitle())) {
                    // For these two title codes the second colour replaces the first one set just
                    // above. It is also applied to the company view, which this branch otherwise
                    // leaves at its layout colour.
                    tvCompany.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text_color2));
                    tvBizImage.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text_color2));
                    tvNickImage.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text_color2));
                    tvCardOrg.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text_color2));
                }

            } else {
                // Titles with no card name always use the second colour on all four text views.
                tvCompany.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text_color2));
                tvBizImage.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text_color2));
                tvNickImage.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text_color2));
                tvCardOrg.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text_color2));

                tvCardOrg.setText(item.getCompany());
                applyBackgroundByText(item.getNikImage(), pageContent, R.drawable.card2_white, R.drawable.card_white);

            }

            // registered card: show its details and the cancel button
            if (!"".equals(item.getExtra()) && !"0".equals(item.getExtra())) {
                // This block runs after the face is filled, so clearing the organisation and nick
                // texts here overrides the values set above; the panel shows the company and the
                // bizImage value instead. An extra of "" or "0" skips the block, while a null
                // extra enters it because "".equals(null) is false.
                tvCardOrg.setText("");
                tvNickImage.setText("");

                View rlRegisteredCard = rlCard.findViewById(R.id.rl_registered_card);
                rlRegisteredCard.setVisibility(View.VISIBLE);

                TextView tvCardOrgNm = rlRegisteredCard.findViewById(R.id.tv_card_org_nm);
                TextView tvCardNo = rlRegisteredCard.findViewById(R.id.tv_card_no);
                TextView tvBizNm = rlRegisteredCard.findViewById(R.id.tv_biz_nm);
                TextView tvEndDt = rlRegisteredCard.findViewById(R.id.tv_end_dt);
                Button btnCancelCard = rlRegisteredCard.findViewById(R.id.btn_cancel_card);

                tvCardOrgNm.setText(item.getCompany());
                // Masks the middle digits, so "1234567812345678" becomes "1234-****-****-5678". A
                // subtitle of 12 characters or fewer is shown as is, and any longer one keeps
                // everything after index 12.
                tvCardNo.setText(item.getSubtitle().length() > 12 ? item.getSubtitle().substring(0, 4) + "-****-****-" + item.getSubtitle().substring(12, item.getSubtitle().length()) : item.getSubtitle());
                tvBizNm.setText(item.getName());
                tvEndDt.setText(item.getBizImage());

                btnCancelCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Only the transaction type and the sequence number taken from the
                            // item's extra carry values; the card number and the date and time
                            // fields are sent empty.
                            CardTxQuery cardTxQuery = new CardTxQuery();
                            cardTxQuery.setTxGb("2");
                            cardTxQuery.setCardNo("");
                            cardTxQuery.setStartDt("");
                            cardTxQuery.setStartTm("");
                            cardTxQuery.setEndDt("");
                            cardTxQuery.setEndTm("");
                            cardTxQuery.setSeqNo(item.getExtra());

                            // Registers this fragment as the ResponseListener, and its onResponse
                            // refreshes the cards for the trCode sent here. Any exception while
                            // building or sending the request is only printed.
                            ApiClient apiClient = new ApiClient(getActivity(), CardPageFragment.this);
                            apiClient.request("MYCD_MBL_C012", cardTxQuery.toMap());
                        } catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }

        return convertView;
    }

    @Override
    public View bindPage(View convertView, Parcelable item) {
        // The item arrives as a raw Parcelable and is cast to MyPageItem, so any other Parcelable
        // type throws ClassCastException. A null item passes the cast and shows the empty state.
        bindCard(convertView, (MyPageItem)item);
        return convertView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return from the create button's request refreshes the cards; a
        // cancelled registration leaves the pages unchanged.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            MainActivity.myCardRefresher.refresh();
        }
    }

    @Override
    public void onResponse(String trCode, Object result) {
        try {
            // Only the cancel transaction is handled; any other code passes through with no
            // effect.
            switch (trCode) {
                case "MYCD_MBL_C012":
                    MainActivity.myCardRefresher.refresh();
                    break;
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String errorCode, Object errorObject) {

    }
}
