/*
 * Builds the request that changes the push notification and limit-control settings. The
 * constructor runs create, and then each setter stores one string under its key. The start and the
 * end are each split into an AM/PM marker and a time, and the end also has a type. The setters are
 * independent, so a caller who wants a complete window must set the start AM/PM, start time, end
 * type, end AM/PM and end time itself.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class LimitSettingRequest extends BizRecord {


    private class LimitSettingRequestKeys
    {
        private String notiStatus ="NOTI_STS"; // 단말기 푸시알림 상태
        private String limitStatus ="LIMIT_STS"; // 한도제어 상태
        private String limitStartAmPm ="LIMIT_STRT_AMPM"; // 한도제어 시작 오전/오후
        private String limitStartTime ="LIMIT_STRT_TM"; // 한도제어 시작 시간
        private String limitEndType ="LIMIT_END_GB"; // 한도제어 종료 구분
        private String limitEndAmPm ="LIMIT_END_AMPM"; // 한도제어 종료 오전/오후
        private String limitEndTime ="LIMIT_END_TM"; // 한도제어 종료 시간
        /**
         * NRST_INPUT_YN is written only by setNearestInputYn.
         */
        private String nearestInputYn ="NRST_INPUT_YN";
    }

    private LimitSettingRequestKeys keys = new LimitSettingRequestKeys();

    public LimitSettingRequest(){
        create();
    }

    /**
     * Setters may be called in any order, and a repeated call replaces the earlier value under the
     * same key.
     */
    public void setLimitEndAmPm(String limitEndAmPm) {

        data.put(keys.limitEndAmPm,limitEndAmPm);
    }

    public void setLimitEndType(String limitEndType) {
        data.put(keys.limitEndType,limitEndType);

    }

    public void setLimitEndTime(String limitEndTime) {
        data.put(keys.limitEndTime,limitEndTime);

    }

    public void setLimitStartAmPm(String limitStartAmPm) {
        data.put(keys.limitStartAmPm,limitStartAmPm);

    }

    public void setLimitStartTime(String limitStartTime) {
        data.put(keys.limitStartTime,limitStartTime);

    }

    public void setLimitStatus(String limitStatus) {

        data.put(keys.limitStatus,limitStatus);
    }

    public void setNotificationStatus(String notificationStatus) {
        data.put(keys.notiStatus,notificationStatus);
    }

    public void setNearestInputYn(String nearestInputYn) {
        data.put(keys.nearestInputYn,nearestInputYn);
    }

}
