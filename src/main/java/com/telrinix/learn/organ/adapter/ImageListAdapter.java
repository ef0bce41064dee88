/*
 * Shows a list of image URLs in a RecyclerView, loading each into its row's image view with Glide,
 * and reports taps by adapter position. onCreateViewHolder inflates a row, and the holder
 * registers itself as that row's click listener. onBindViewHolder hands the URL for the position
 * to loadImage. The listener set through setOnItemClickListener is read at click time, so it can
 * be set or replaced after rows exist.
 */
package com.telrinix.learn.organ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.telrinix.learn.organ.R;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    private List<String> data;
    private Context context;
    private OnItemClickListener listener;

    public ImageListAdapter(Context context, List<String> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.loadImage(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orf_item_layout, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * Declared as an inner class so each holder can reach the adapter's context and listener.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_itme_oef);
            itemView.setOnClickListener(this);
        }

        public void loadImage(String imgUrl) {
            // The same fallback image shows while loading and when the load fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.imagedownloadfail)
                    .error(R.mipmap.imagedownloadfail)
                    .priority(Priority.HIGH);
            Glide.with(context).load(imgUrl).apply(options).into(imageView);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int pos = getAdapterPosition();
                // A click on a row that has no adapter position gets no callback.
                if (pos != RecyclerView.NO_POSITION){
                    listener.onItemClick(pos);
                }
            }
        }
    }

    /**
     * Only swaps the list reference. getItemCount and later binds use the new list, but rows on
     * screen change only after the caller notifies the adapter.
     */
    public void setData(List<String> imageUrls) {
        this.data = imageUrls;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
