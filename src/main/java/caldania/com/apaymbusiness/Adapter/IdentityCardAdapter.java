/*
 * Lists stored identity documents, showing each one's type label, id, a text field from the model
 * and its image. onBindViewHolder hands the model at each position to MyViewHolder.bind. That
 * method turns the model's type code into a readable label and asks Glide to load the image into
 * the row.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import caldania.com.apaymbusiness.Model.IdentityCard;
import caldania.com.apaymbusiness.R;

public class IdentityCardAdapter extends RecyclerView.Adapter<IdentityCardAdapter.MyViewHolder> {
    List<IdentityCard> list;
    Context cxt;



    public IdentityCardAdapter(Context cxt,List<IdentityCard> list){
        this.list = list;
        this.cxt = cxt;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.identitycard_item_row,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView textid;
        private TextView txtbk;
        private TextView textype;

        private ImageView imageView;


        public MyViewHolder(View itemView) {
            super(itemView);
            textid = (TextView) itemView.findViewById(R.id.text);
            txtbk = (TextView) itemView.findViewById(R.id.textbk);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textype = (TextView) itemView.findViewById(R.id.textType);
        }

        /**
         * Receives the model for one position. Its type must not be null, since a switch on a
         * String dereferences it.
         */
        public void bind(IdentityCard identityCard) {
            String cardType = identityCard.getType();
            // Codes "0", "1" and "2" map to the identity card, passport and driving licence
            // labels. Any other code sets no label text.
            switch(cardType){
                case "0":
                    textype.setText("CNI");
                    break;
                case "1":
                    textype.setText("PASSPORT");
                    break;
                case "2":
                    textype.setText("PERMIS DE CONDUIRE");
                    break;
            }
            txtbk.setText(identityCard.getImagebk());
            textid.setText(String.valueOf(identityCard.getId()));


            RequestOptions options = new RequestOptions();
            // Glide is tied to the ImageView's own context, so the load follows that view's
            // lifecycle. The empty RequestOptions adds no placeholder or caching settings.
            Glide.with(imageView.getContext()).load(identityCard.getImage()).apply(options).into(imageView);


        }
    }
}
