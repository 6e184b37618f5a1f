/*
 * Shows a list of StickerModel entries in a RecyclerView, one remote image per item.
 * onCreateViewHolder inflates item_stickers and ViewHolder looks up stickerImg once.
 * onBindViewHolder then builds the image address from the sticker's genre and name and hands it to
 * Picasso. The adapter keeps the list reference it was given rather than a copy.
 */
package caldania.com.apaymbusiness.Activity.Stickers;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;
import com.squareup.picasso.Picasso;

import java.util.List;

import caldania.com.apaymbusiness.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    Context mContext;
    List<StickerModel> mListStickers;
    private String url_photo = "https://cards.example/stickers/";

    public StickerAdapter(Context mContext, List<StickerModel> mListStickers) {
        this.mContext = mContext;
        this.mListStickers = mListStickers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only for the layout parameters.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_stickers, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StickerModel stickerModel = mListStickers.get(position);

        // Genre "a" and name "b.png" give the base address followed by "a/b.png"; a null field
        // becomes the text "null" in the path.
        String img = url_photo+stickerModel.getGenresticker()+"/"+stickerModel.getNomsticker();

        Picasso.with(mContext).load(img).into(holder.stickerImg);
        Log.d(VolleyLog.TAG, "onBindViewHolder: ----"+img);

    }

    @Override
    public int getItemCount() {
        return mListStickers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerImg;

        public ViewHolder(View itemView) {
            super(itemView);

            stickerImg = (ImageView) itemView.findViewById(R.id.stickerImg);

        }
    }
}
