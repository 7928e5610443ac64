/*
 * Maps a card code to display data: a localized name from string resources, image names read from
 * the bundled card_list.json asset, a hex colour string, and a drawable id looked up by name. Each
 * static method works on its own and keeps no state. Unknown codes give an empty name, a CardInfo
 * with empty image names, or a grey fallback colour instead of failing. Image names from
 * loadCardInfo can be turned into drawables with getDrawableId.
 */
package com.my.bizcard.carouselview;

import android.content.Context;

import com.my.bizcard.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class
 */
public class CardUtils {

    /**
     * Resolves a drawable by name in this app's package at run time. Resources.getIdentifier
     * returns 0 when no drawable of that name exists, so callers should check for 0 before using
     * the id.
     */
    public static int getDrawableId(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * cardCode must not be null, since a switch on a null String throws NullPointerException.
     * Several codes share one name, and any code not listed leaves the name as an empty string.
     */
    public static String getCardName(String cardCode, Context context) {
        String name = "";

        switch (cardCode) {
            case "30000062":
                name = context.getString(R.string.CARD_12);
                break;
            case "30000016":
            case "30000070":
                name = context.getString(R.string.CARD_06);
                break;
            case "30000002":
                name = context.getString(R.string.CARD_02);
                break;
            case "30000015":
            case "30000010":
            case "30000066":
                name = context.getString(R.string.CARD_05);
                break;
            case "30000060":
                name = context.getString(R.string.CARD_10);
                break;
            case "30000001":
            case "30000068":
                name = context.getString(R.string.CARD_01);
                break;
            case "30000064":
                name = context.getString(R.string.CARD_14);
                break;
            case "30000017":
            case "30000019":
                name = context.getString(R.string.CARD_07);
                break;
            case "30000021":
            case "30000067":
                name = context.getString(R.string.CARD_09);
                break;
            case "30000061":
                name = context.getString(R.string.CARD_11);
                break;
            case "30000008":
            case "30000069":
                name = context.getString(R.string.CARD_04);
                break;
            case "30000003":
                name = context.getString(R.string.CARD_03);
                break;
            case "30000063":
                name = context.getString(R.string.CARD_13);
                break;
            case "30000018":
            case "30000065":
                name = context.getString(R.string.CARD_08);
                break;
        }

        return name;
    }

    public static CardInfo loadCardInfo(Context context, String cardCode) {
        // 카드코드 정보 리턴
        CardInfo cardInfo = new CardInfo();
        try {
            // JSON 파일 읽기
            InputStream is = context.getAssets().open("card_list.json");
            // Lines are joined without separators, which the JSON parser accepts because line
            // breaks are only whitespace between tokens.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder jsonBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                jsonBuilder.append(line);
            }
            is.close();

            // JSON 데이터 파싱
            JSONObject jsonObject = new JSONObject(jsonBuilder.toString());
            // optJSONObject returns null when the code is absent or is not an object. Swapping in
            // an empty object makes every optString below return an empty string instead of
            // failing.
            JSONObject cardObject = jsonObject.optJSONObject(cardCode);
            if (cardObject == null) {
                cardObject = new JSONObject();
            }

            // CardInfo 정보 설정
            cardInfo.setCorpCode(cardObject.optString("card_corp_cd"));
            cardInfo.setCorpName(cardObject.optString("card_corp_nm"));
            cardInfo.setBizCorp(cardObject.optString("card_biz_cor"));
            cardInfo.setNikCorp(cardObject.optString("card_nik_cor"));
            cardInfo.setNormalImage(cardObject.optString("card_image_n"));
            cardInfo.setDetailImage(cardObject.optString("card_image_d"));
        } catch (IOException | JSONException e) {
            // A read or parse failure happens before any setter runs, so the CardInfo returned
            // then has null image names.
            e.printStackTrace();
        }
        return cardInfo;
    }

    /**
     * Codes with no case get the grey fallback. As with getCardName, a null code throws
     * NullPointerException at the switch.
     */
    public static String getCardColor(String cardCode) {
        // 카드 컬러 리턴
        switch (cardCode) {
            case "30000001":
            case "30000068":
                return "#f7da13";
            case "30000002":
                return "#052838";
            case "30000003":
                return "#3f3f3f";
            case "30000008":
            case "30000069":
                return "#386d96";
            case "30000015":
            case "30000010":
            case "30000066":
                return "#22a6a6";
            case "30000016":
            case "30000070":
                return "#2683da";
            case "30000017":
            case "30000019":
                return "#cf252d";
            case "30000018":
            case "30000065":
                return "#14559b";
            case "30000021":
            case "30000067":
                return "#1063a2";
            case "30000006":
                return "#ea7075";
            case "30000060":
                return "#1c95cb";
            case "30000061":
                return "#007cac";
            case "30000062":
                return "#a5252a";
            case "30000063":
                return "#06415e";
            case "30000064":
                return "#d35b5b";
        }
        return "#afafaf";
    }
}
