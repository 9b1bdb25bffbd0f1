/*
 * Shows the blocks of a resident directory as tappable cards, each with the block's name. The list
 * comes in through the constructor or setBlocks and is read at bind time. A tap on a card makes
 * the owning activity open ResidentByBlockActivity, with the block's id and name as the "Block_id"
 * and "Block_name" extras.
 */
package app.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ResidentByBlockActivity;
import com.app.nobrokerhood.activities.ResidentDirectoryActivity;
import com.app.nobrokerhood.models.BlockModel;

import java.util.List;

public class BlockAdapter extends RecyclerView.Adapter<BlockAdapter.BlockViewHolder> {
    private List<BlockModel> blocks;
    public ResidentDirectoryActivity activity;

    public BlockAdapter(List<BlockModel> blocks, ResidentDirectoryActivity activity) {
        this.blocks = blocks;
        this.activity = activity;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to refresh it before
     * the new rows appear.
     */
    public void setBlocks(List blocks) {
        this.blocks = blocks;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (blocks != null) {
            return blocks.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BlockViewHolder holder, int position) {
        final BlockModel block = blocks.get(position);
        if (block != null) {
            // A null name shows as empty text.
            holder.nameText.setText(block.getName() != null ? block.getName() + "" : "");
        }
        // Set on every bind, so it replaces the listener left from the last row this recycled
        // holder showed.
        holder.blockCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity given to the constructor is both the Intent's context and the one
                // that starts it.
                Intent intent = new Intent(activity, ResidentByBlockActivity.class);
                intent.putExtra("Block_id", block.getId());
                intent.putExtra("Block_name", block.getName());
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public BlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_single_block_item, parent, false);
        return new BlockViewHolder(view);
    }

    public class BlockViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private RelativeLayout blockCard;


        public BlockViewHolder(View v) {
            super(v);

            nameText = v.findViewById(R.id.nameText);
            blockCard = v.findViewById(R.id.blockCard);
        }
    }
}
