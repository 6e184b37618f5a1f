/*
 * Holds one notification's fields as plain strings. NotificationDataActivity fills every field
 * from the matching JSON key, and NotificationAdapter reads title, message, image link, status and
 * date when binding a row.
 */
package caldania.com.apaymbusiness.Activity.Notifications.Data;

public class NotificationModel {

    String notificationId;
    String profilId;
    String titleNotif;
    String messageNotif;
    /**
     * An empty string means no image; the adapter then clears the row's image view.
     */
    String notifImageLink;
    /**
     * Kept as text; the adapter parses it as an integer, where 0 means unread.
     */
    String status;
    /**
     * Expected as a date and a time separated by a space, "yyyy-MM-dd HH:mm:ss"; the adapter
     * splits it by hand and keeps only hours and minutes of the time.
     */
    String dateNotif;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getProfilId() {
        return profilId;
    }

    public void setProfilId(String profilId) {
        this.profilId = profilId;
    }

    public String getTitleNotif() {
        return titleNotif;
    }

    public void setTitleNotif(String titleNotif) {
        this.titleNotif = titleNotif;
    }

    public String getMessageNotif() {
        return messageNotif;
    }

    public void setMessageNotif(String messageNotif) {
        this.messageNotif = messageNotif;
    }

    public String getNotifImageLink() {
        return notifImageLink;
    }

    public void setNotifImageLink(String notifImageLink) {
        this.notifImageLink = notifImageLink;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDateNotif() {
        return dateNotif;
    }

    public void setDateNotif(String dateNotif) {
        this.dateNotif = dateNotif;
    }

}
