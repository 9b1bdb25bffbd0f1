/*
 * Lists the society's public groups the user can still join, each as a row with a Join and a Skip
 * action. DefaultGroupViewModel does the work: loadGroups fetches the list and a join, skip or
 * list result comes back as a GroupEvent on getGroupState. Each join or skip outcome triggers a
 * quiet reload, so the rows always follow the latest answer. The groups list holds what
 * GroupAdapter draws; only showGroups refills it, keeping just the entries that have details.
 */
package com.app.nobrokerhood.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.newnobrokerhood.default_chat.DefaultGroupViewModel;
import com.app.nobrokerhood.newnobrokerhood.default_chat.GroupEvent;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.chat.threads.GroupChatThreads;
import app.util.DoorUtilities;
import kotlin.Unit;

/**
 * All the society's public groups the user has not joined (the "view all" of the join-group
 * carousel in chat and forum): each can be joined or skipped, as in the carousel.
 */
public class JoinPublicGroupActivity extends BaseMediaActivity {

    private DefaultGroupViewModel viewModel;
    /**
     * The adapter's backing list; every entry has non-null details because showGroups filters
     * them, and onBindViewHolder relies on that.
     */
    private final List<ThreadDetails> groups = new ArrayList<>();
    private GroupAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyText;

    @Override
    public String getActivityName() {
        return "JoinPublicGroupActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_public_group);
        findViewById(R.id.jpg_back).setOnClickListener(v -> finish());
        progressBar = findViewById(R.id.jpg_progress);
        emptyText = findViewById(R.id.jpg_empty);
        RecyclerView list = findViewById(R.id.jpg_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAdapter();
        list.setAdapter(adapter);

        // The factory builds the view model around a new GroupChatThreads; ViewModelProvider calls
        // it only when this activity has no DefaultGroupViewModel yet, so a rotation keeps the
        // same instance.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new DefaultGroupViewModel(new GroupChatThreads());
            }
        }).get(DefaultGroupViewModel.class);

        // Join and skip results lead to a reload without the spinner, so the current rows stay
        // visible until the new list replaces them; a GetGroupsEvent carries a list and is drawn
        // directly.
        viewModel.getGroupState().observe(this, event -> {
            if (event instanceof GroupEvent.AddUserToGroupEvent) {
                GroupEvent.AddUserToGroupEvent e = (GroupEvent.AddUserToGroupEvent) event;
                if (e.getStatus()) {
                    DoorUtilities.getInstance().logEventName("dg_user_joined");
                    DoorUtilities.getInstance().showToast("Successfully joined " + e.getGroupName(), DoorAppController.getInstance());
                } else {
                    DoorUtilities.getInstance().logEventName("dg_user_join_failed");
                    DoorUtilities.getInstance().showToast("Failed to join.", DoorAppController.getInstance());
                }
                loadGroups(false);
            } else if (event instanceof GroupEvent.SkipGroupForUserEvent) {
                DoorUtilities.getInstance().logEventName("dg_user_skipped");
                loadGroups(false);
            } else if (event instanceof GroupEvent.GetGroupsEvent) {
                showGroups(((GroupEvent.GetGroupsEvent) event).getResult());
            }
        });
        // Only the first load shows the spinner; showGroups hides it whichever path delivers the
        // list.
        loadGroups(true);
    }

    /**
     * setLoading only decides whether the spinner shows; the view model's callback hands the
     * fetched list to showGroups.
     */
    private void loadGroups(boolean setLoading) {
        if (setLoading) progressBar.setVisibility(View.VISIBLE);
        viewModel.loadGroups(true, false, list -> {
            showGroups(list);
            return Unit.INSTANCE;
        });
    }

    /**
     * Drops null groups and groups without details, then shows the empty text when nothing is
     * left. For example, 3 results with one lacking details give 2 rows.
     */
    private void showGroups(List<? extends ThreadDetails> result) {
        progressBar.setVisibility(View.GONE);
        groups.clear();
        if (result != null) {
            for (ThreadDetails group : result) {
                if (group != null && group.getDetails() != null) groups.add(group);
            }
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a toast when there is no Wi-Fi or mobile connection, so the Join and Skip taps can
     * just return.
     */
    private boolean isOnline() {
        if (DoorUtilities.getInstance2().isOnWifiOrMobile(DoorAppController.getSharedInstance())) return true;
        DoorUtilities.getInstance().showToast("Please check network connection", this);
        return false;
    }

    private class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {

        @NonNull
        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_public_group, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
            ThreadDetails group = groups.get(position);
            ThreadDetails.Details details = group.getDetails();
            holder.name.setText(details.getName() != null ? details.getName() : "");
            holder.description.setText(details.getGroupDescription() != null ? details.getGroupDescription() : "");
            // Only non-null users whose deleted field is null count. For example, 3 users with one
            // deleted read "2 Members", and none reads the invitation to be first.
            int members = 0;
            if (group.getUsersList() != null) {
                for (ThreadDetails.Users user : group.getUsersList()) {
                    if (user != null && user.deleted == null) members++;
                }
            }
            holder.members.setText(members == 0 ? "Be the first member to join!" : members == 1 ? "1 Member" : members + " Members");
            // The default avatar also replaces a picture left in a recycled holder by an earlier
            // group.
            if (!TextUtils.isEmpty(details.getPictureURL())) {
                Glide.with(holder.picture).load(details.getPictureURL()).into(holder.picture);
            } else {
                holder.picture.setImageResource(R.drawable.default_avatar);
            }
            // Holders are recycled, so the button is re-enabled here; otherwise a row disabled by
            // an earlier tap would stay disabled for another group.
            holder.join.setEnabled(true);
            holder.join.setOnClickListener(v -> {
                if (!isOnline()) return;
                // Disabling the button stops a second tap from sending a second join before the
                // reload rebinds the row.
                holder.join.setEnabled(false);
                viewModel.setInProgress(true);
                viewModel.checkGroupJoin(group);
            });
            holder.skip.setOnClickListener(v -> {
                if (!isOnline()) return;
                viewModel.verifyGroupMembership(group);
                // The view model gets a copy, so changes to that list leave the adapter's backing
                // list as it is until the next showGroups.
                viewModel.removeUnjoinedGroup(new ArrayList<>(groups), group);
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final TextView description;
        final TextView members;
        final Button join;
        final TextView skip;

        GroupViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.jpg_item_picture);
            name = view.findViewById(R.id.jpg_item_name);
            description = view.findViewById(R.id.jpg_item_description);
            members = view.findViewById(R.id.jpg_item_members);
            join = view.findViewById(R.id.jpg_item_join);
            skip = view.findViewById(R.id.jpg_item_skip);
        }
    }
}
