/*
 * Shows image URLs in a grid and opens ViewPagerActivity on a tap, passing the whole list and the
 * tapped position. Each cell loads its URL through Glide, with a placeholder while loading and a
 * broken-image drawable if the load fails. A null list gives a count of 0.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.ViewPagerActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import imaging.ImageRequestOptions;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private List<String> items;
    private Context context;

    public PhotoAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;

    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so layout parameters declared on the item layout's root are not
        // applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_layout_single_item, null);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder viewHolder, final int position) {
        String photo= items.get(position);
        // The URL is trimmed before loading. thumbnail(0.1f) first shows the image at a tenth of
        // the target size, and dontAnimate stops the fade when the full image replaces it.
        Glide.with(viewHolder.photoView.getContext()).applyDefaultRequestOptions(new ImageRequestOptions()
                .placeholder(R.drawable.production_placeholder_image)
                .error(R.drawable.broken_image))
                .load(photo.trim())
                .thumbnail(0.1f)
                .apply(new ImageRequestOptions().dontAnimate())
                .into(viewHolder.photoView);
        viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the list given to the constructor to be an ArrayList. The
                // position passed is the one captured when this cell was bound.
                ViewPagerActivity.startActivityIntent(context, (ArrayList) items, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder{

        protected ImageView photoView ;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.photoView);

        }
    }



}
