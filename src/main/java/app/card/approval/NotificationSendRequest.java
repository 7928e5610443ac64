/*
 * Builds a notification request holding the user number, the send date-time and the notification
 * sequence. Each value is put into data by its own setter after create has run in the constructor.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class NotificationSendRequest extends BizRecord {

    private class NotificationSendRequestKeys
    {
        private String userNo ="CD_USER_NO"; // 회원 아이디
        private String sendDateTime ="SEND_DTM"; // 발송일시
        private String notiSeq ="NOTI_SEQ"; // 통보 순번
    }

    /**
     * Key holder, created for each request before the constructor body runs.
     */
    private NotificationSendRequestKeys keys = new  NotificationSendRequestKeys();

    public NotificationSendRequest(){
        create();
    }

    public void setUserNumber(String userNumber) {
        data.put(keys.userNo,userNumber);

    }

    public void setNotificationSequence(String notificationSequence) {
        data.put(keys.notiSeq,notificationSequence);

    }

    public void setSendDateTime(String sendDateTime) {
        data.put(keys.sendDateTime,sendDateTime);

    }
}
