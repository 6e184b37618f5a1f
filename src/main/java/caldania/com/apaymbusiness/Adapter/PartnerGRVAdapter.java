/*
 * Lists partners as rows, each with a name and an image that Picasso loads from a fixed image
 * folder plus the partner's img1 file name. Both values are read from the list by position on each
 * bind.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import caldania.com.apaymbusiness.Model.Partenaire;
import caldania.com.apaymbusiness.R;

public class PartnerGRVAdapter extends RecyclerView.Adapter<PartnerGRVAdapter.ViewHolder> {
    private List<Partenaire> partenaire;
    private Context context;

    public PartnerGRVAdapter(Context context, List<Partenaire> partenaire){
        this.partenaire = partenaire;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.privilegerv_row, viewGroup, false);
        return new PartnerGRVAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.tv_partnerTitle.setText(partenaire.get(position).getnom());
        // The file name is appended as is, so a null value gives a URL ending in "null".
        String url = "https://cards.example/images/img_partenaire/"+partenaire.get(position).getimg1();
        // The bitmap is scaled to exactly 122 by 122 pixels before display. No crop or fit option
        // is applied, so the aspect ratio is not kept.
        Picasso.with(context)
                .load(url)
                .resize(122,122)
                .into(viewHolder.img_partnerImage);
    }

    @Override
    public int getItemCount() {
        return partenaire.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_partnerTitle;
        private ImageView img_partnerImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_partnerTitle = itemView.findViewById(R.id.tv_partnerTitle);
            img_partnerImage = itemView.findViewById(R.id.img_partnerImage);
        }
    }
}
