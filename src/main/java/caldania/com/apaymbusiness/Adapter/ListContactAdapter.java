/*
 * Shows a list of ContactCustomer entries in a RecyclerView, one item_contact row each.
 * onCreateViewHolder inflates a row and ViewHolderContact caches its views once; onBindViewHolder
 * then fills the name, ID, phone and card text and loads the avatar through Picasso from a fixed
 * base plus the avatar file name. The adapter keeps the list reference it was given rather than a
 * copy, and removeItem edits that same list, so the caller sees removals.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import caldania.com.apaymbusiness.Model.ContactCustomer;
import caldania.com.apaymbusiness.R;

public class ListContactAdapter extends RecyclerView.Adapter<ListContactAdapter.ViewHolderContact> {

    /**
     * Shared with the caller; any change made to it outside removeItem needs a matching notify
     * call, or the rows fall out of step with the data.
     */
    List<ContactCustomer> list;
    Context mContext;

    /**
     * Avatar file names are appended with no separator added, so this base must end with a slash.
     */
    private String url_photo = "http://media.example/service/images/";

    public ListContactAdapter(List<ContactCustomer> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolderContact onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemRepas = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ViewHolderContact(itemRepas);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderContact holder, final int position) {

        // getAvatar and getPrenom must not return null, because length() and toLowerCase() are
        // called on them directly.
        String photo = list.get(position).getAvatar();
        String photoUrl= url_photo+photo;
        String prenom = list.get(position).getPrenom();
        // Lowercasing first means capitalising afterwards gives a uniform result: "JEAN PAUL"
        // becomes "jean paul" and then "Jean Paul".
        String prenoms = prenom.toLowerCase();
        String prenom_format = toFirstCharUpperAll(prenoms);

        holder.name.setText(list.get(position).getName() + " " + prenom_format);
        // The tag carries the bound ContactCustomer on the name view, so code that holds only the
        // view can reach this row's model.
        holder.name.setTag(list.get(position));

        holder.idC.setText("ID: "+list.get(position).getCustomerContactId());
        holder.cel.setText("Tel: "+list.get(position).getTel());
        holder.cart.setText("Carte (..."+list.get(position).getChiffre()+")");

        // Picasso runs only for a non-empty avatar. Otherwise any pending load is cancelled and the
        // image view is cleared on this bind.
        if (photo.length() != 0) {
            Picasso.with(mContext).load(photoUrl).into(holder.circleImageView);
        } else {
            Picasso.with(mContext).cancelRequest(holder.circleImageView);
            holder.circleImageView.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are looked up once per inflated row, so binds reuse them without calling findViewById
     * again.
     */
    public class ViewHolderContact extends RecyclerView.ViewHolder{

        TextView name, email, idC, cel, cart;
        CircleImageView circleImageView;

        public ViewHolderContact(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.contact_name);
            cel = itemView.findViewById(R.id.contact_item_tel);
            cart = itemView.findViewById(R.id.contact_item_carte);
            idC = itemView.findViewById(R.id.contact_item_id);
            circleImageView= itemView.findViewById(R.id.Contact_Picture);
        }
    }



    /**
     * The list is changed before the notify calls, because the RecyclerView reads getItemCount
     * during the update. notifyItemRangeChanged rebinds the rows after the removed one so that
     * positions captured at bind time are refreshed. List.remove throws IndexOutOfBoundsException
     * for a position outside 0..size-1.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,list.size());
    }

    /**
     * Uppercases the first character and each character that directly follows a space, leaving the
     * rest as they are: "kouassi ama" gives "Kouassi Ama". Only ' ' counts as a separator, so
     * "marie-claire" gives "Marie-claire". An empty string returns empty.
     */
    public String toFirstCharUpperAll(String str) {

        StringBuffer s = new StringBuffer(str);
        for (int i = 0; i < s.length(); i++) {
            if (i == 0) {
                char ch = s.charAt(i);
                s.setCharAt(i, Character.toUpperCase(ch));
            } else if (s.charAt(i - 1) == ' ') {
                char ch = s.charAt(i);
                s.setCharAt(i, Character.toUpperCase(ch));
            }
        }
        return s.toString();
    }
}
