/*
 * Keeps the attachment list it is given, or an empty one for null, and renders every page as a
 * single ImageView built in code. Binding picks a look by the item's type, compared without regard
 * to case. Images are loaded through Glide with loading and error drawables. Every other type gets
 * a fixed icon and a tap handler that hands the file address to the system.
 */
package adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.ImageVoiceList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The pages of a ticket's attachment carousel, one full-width page per file: an image is shown whole; a voice note,
 * video or document shows its kind's icon and opens in the app that plays or shows it when tapped.
 */
public class ImageVoiceListAdapter extends RecyclerView.Adapter<ImageVoiceListAdapter.PageHolder> {
    private final ArrayList<ImageVoiceList> items;

    public ImageVoiceListAdapter(ArrayList<ImageVoiceList> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView page = new ImageView(parent.getContext());
        // The page takes the parent's measured width so that each page fills the carousel. Before
        // the parent is laid out its width is 0, and MATCH_PARENT is used instead.
        page.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        final ImageVoiceList item = items.get(position);
        ImageView page = holder.page;
        // A recycled page may still carry an earlier item's tap handler; clearing it first leaves
        // image pages without one.
        page.setOnClickListener(null);
        if ("IMAGE".equalsIgnoreCase(item.getType())) {
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(page.getContext()).load(item.getFileUrl()).placeholder(R.drawable.loading).error(R.drawable.ic_image_error).into(page);
            return;
        }
        // Cancels any Glide load still pending for this view, so that a late image from an earlier
        // binding cannot replace the icon.
        Glide.with(page.getContext()).clear(page);
        page.setScaleType(ImageView.ScaleType.CENTER);
        if ("VOICE".equalsIgnoreCase(item.getType())) {
            page.setImageResource(R.drawable.ic_round_keyboard_voice_24);
        } else if ("VIDEO".equalsIgnoreCase(item.getType())) {
            page.setImageResource(R.drawable.ic_video_start);
        } else {
            page.setImageResource(R.drawable.ic_doc);
        }
        page.setOnClickListener(v -> {
            if (item.getFileUrl() == null) return;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getFileUrl()));
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
            // When no app handles the address, the failure is logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                v.getContext().startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                util.AppLogger.e(e);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView page;

        PageHolder(ImageView page) {
            super(page);
            this.page = page;
        }
    }
}
