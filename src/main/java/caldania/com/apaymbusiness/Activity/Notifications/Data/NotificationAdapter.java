/*
 * Binds a list of NotificationModel rows to item_notifications views in a RecyclerView. Each bind
 * turns the raw date text, expected as "yyyy-MM-dd HH:mm:ss", into a French weekday line with the
 * hour and minute, fills title and message, loads the image through Picasso or clears it, and
 * styles the row by its status. The ViewHolder records the row's own background and padding when
 * it is created, so a recycled row that showed the unread style can be put back. The adapter keeps
 * the caller's list reference and reads it on every bind and count.
 */
package caldania.com.apaymbusiness.Activity.Notifications.Data;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import caldania.com.apaymbusiness.App.AppController;
import caldania.com.apaymbusiness.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    Context mContext;
    List<NotificationModel> notificationModelList;

    public NotificationAdapter(Context mContext, List<NotificationModel> notificationModelList) {
        this.mContext = mContext;
        this.notificationModelList = notificationModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        NotificationModel dataModel = notificationModelList.get(position);

        String dateNotif = dataModel.getDateNotif();
        Log.e(AppController.TAG, "onBindViewHolder: ----------dateF--------------" + dateNotif);

        // The date text must hold a date and a time separated by a space; a value with no space
        // has no part at index 1.
        String[] partsDateTime = dateNotif.split(" ");
        String rechercheDate = partsDateTime[0];
        String rechercheTime = partsDateTime[1];

        // Only hours and minutes are kept, so a time of "14:05:30" becomes "14:05".
        String[] partsTime = rechercheTime.split(":");
        String hours = partsTime[0];
        String minutes = partsTime[1];
        String finalTime = hours + ":" + minutes;

        // The date part is read as year-month-day and reassembled as day/month/year, the form the
        // formatter below parses.
        String[] partsDate = rechercheDate.split("-");
        String anne = partsDate[0];
        String mois = partsDate[1];
        String jour = partsDate[2];

        String finalDate = jour + "/" + mois + "/" + anne;
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        Date date = null;
        try {
            date = formatter.parse(finalDate);
            Log.e(AppController.TAG, "onBindViewHolder: ------------------------------- " + date);

            // French weekday and month abbreviations come out in lower case, so the next line
            // upper-cases only the first character and appends " à " with the time, giving the
            // capitalised weekday, day, month and year followed by " à 14:05".
            SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy", Locale.FRANCE);
            String dateF = sdf.format(date);
            Log.e(AppController.TAG, "onBindViewHolder: ----------dateF--------------" + dateF);
            String NotifDate = dateF.substring(0, 1).toUpperCase() + dateF.substring(1) + " à " + finalTime;
            holder.dateNotif.setText(NotifDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.titleNotif.setText(dataModel.getTitleNotif());
        holder.messageNotif.setText(dataModel.getMessageNotif());

        String imgLink = dataModel.getNotifImageLink();
        // An empty link skips loading and clears the image view.
        if (imgLink.length() != 0) {
            Picasso.with(mContext)
                    .load(dataModel.getNotifImageLink())
                    .placeholder(R.drawable.sticker_nouchi)
                    .into(holder.imageNotif);
        } else {
            // Cancelling first stops a load started by an earlier binding of this recycled holder
            // from filling the view after it is cleared.
            Picasso.with(mContext).cancelRequest(holder.imageNotif);
            holder.imageNotif.setImageDrawable(null);
        }

        // Status must be numeric text, and 0 marks an unread notification. Both branches set
        // background and padding because holders are reused; otherwise an unread look would carry
        // over to a read row.
        int status = Integer.parseInt(dataModel.getStatus());
        if (status == 0) {
            holder.itemBg.setBackgroundResource(R.drawable.bg_notif_not_read);
            holder.itemBg.setPadding(30, 30, 30, 30);
        } else {
            ViewCompat.setBackground(holder.itemBg, holder.defaultBg);
            holder.itemBg.setPadding(holder.padLeft, holder.padTop, holder.padRight, holder.padBottom);
        }
    }

    @Override
    public int getItemCount() {
        return notificationModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateNotif, titleNotif, messageNotif;
        CircleImageView imageNotif;
        LinearLayout itemBg;
        Drawable defaultBg;
        int padLeft, padTop, padRight, padBottom;

        public ViewHolder(View itemView) {
            super(itemView);

            dateNotif = (TextView) itemView.findViewById(R.id.dateNotif);
            titleNotif = (TextView) itemView.findViewById(R.id.titleNotif);
            messageNotif = (TextView) itemView.findViewById(R.id.messageNotif);
            imageNotif = itemView.findViewById(R.id.imageNotif);

            itemBg = (LinearLayout) itemView.findViewById(R.id.itemBg);
            // Captured once at creation, before any bind changes them; these are the layout's own
            // background and padding that read rows restore.
            defaultBg = itemBg.getBackground();
            padLeft = itemBg.getPaddingLeft();
            padTop = itemBg.getPaddingTop();
            padRight = itemBg.getPaddingRight();
            padBottom = itemBg.getPaddingBottom();
        }
    }
}
