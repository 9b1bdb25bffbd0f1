/*
 * Lists the vehicles of the session's current apartment and fetches them again in each onResume,
 * so additions made elsewhere appear on return. The shared vehicles list mixes VehicleModel rows
 * with an empty-string entry that the adapter renders as an "add vehicle" footer.
 * removeFooterPlaceholder moves that entry to the end, or drops it, after each load or deletion.
 * Deleting a vehicle sends a POST that sets its status to false. When vehicle records are enabled,
 * rows show an RFID tag and open a logs screen. With parking management enabled, the add controls
 * and the footer are left out.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.VehicleModel;
import com.app.nobrokerhood.models.VehicleResponse;

import app.session.SessionManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleListActivity extends PromotionBaseActivity implements View.OnClickListener {
    private final String TAG = VehicleListActivity.class.getName();

    public String getActivityName(){
        return "VehicleListActivity";
    }

    /**
     * Raw list of VehicleModel objects plus a String footer placeholder. The adapter reads this
     * field directly, so each change must be followed by notifyDataSetChanged.
     */
    private List vehicles=new ArrayList();

    private VehicleListActivity.VehicleAdapter adapter;

    private RecyclerView recyclerView;
    private ImageView emptyImage;
    /**
     * View-type codes from getItemViewType: 1 for a vehicle row, 2 for the footer.
     */
    private int vehicleViewType=1;
    private int otherViewType=2;
    /**
     * Both flags are read once in onCreate. They gate the RFID label, the logs button and whether
     * a footer is added.
     */
    private boolean rfidEnabled=false;
    private boolean parkingManagementEnabled = false;
    private RelativeLayout emptyView;
    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_vehicle;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyImage=findViewById(R.id.emptyImage);
        emptyView=findViewById(R.id.emptyView);
        View headerView=findViewById(R.id.vehicleHeader);
        rfidEnabled= AppHelper.hasVehicleRecords();
        parkingManagementEnabled = AppHelper.isFeatureEnabled(SocietyFeatureEnum.VEHICLE_PARKING_MANAGEMENT.name(), false);
        TextView titleView=headerView.findViewById(R.id.toolbarTitle);
        titleView.setText(getResources().getString(R.string.vehicle_title_text));
        findViewById(R.id.addVehicleLayout).setOnClickListener(this);
        headerView.findViewById(R.id.backArrow).setOnClickListener(this);
        ImageView addButton=((ImageView)headerView.findViewById(R.id.addClick));
        addButton.setOnClickListener(this);
        addButton.setImageDrawable(getResources().getDrawable(R.drawable.circle_add));
        addButton.setVisibility(View.VISIBLE);
        recyclerView=findViewById(R.id.vehicleRecyclerView);
        setupRecyclerView();

        // In parking-management mode, both add entry points are hidden and the empty-state texts
        // are replaced.
        if (parkingManagementEnabled) {
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data_found_grey));
            findViewById(R.id.addVehicleLayout).setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            TextView titleTextView = findViewById(R.id.titleText); 
            titleTextView.setText("No Vehicle Found");
            TextView descriptionTextView = findViewById(R.id.descriptionText); 
            descriptionTextView.setText("Please contact your society admin for vehicle addition");
        } else {
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.no_data_found));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list after returning from
        // AddVehicleActivity.
        fetchVehicles();
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.addVehicleLayout:
            case R.id.addClick:
                startActivity(new Intent(VehicleListActivity.this, AddVehicleActivity.class));
                break;
            case R.id.backArrow:
                finish();
                break;
        }
    }

    public void fetchVehicles(){
        ResponseListener<VehicleResponse> responseListener=new ResponseListener<VehicleResponse>() {
            @Override
            public void onSuccess(VehicleResponse response) {
                if(response.getSts()==1){
                    // Only a non-empty data set replaces the list. An empty or null one leaves the
                    // current contents before the empty state is evaluated again.
                    if(response.getData()!=null && response.getData().size()>0){
                        vehicles.clear();
                        vehicles.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // Outside parking-management mode this appends the footer again after clear()
                    // dropped it, so [car1, car2] becomes [car1, car2, ""].
                    refreshEmptyState();
                } else {
                    if(response.getMsg()!=null && response.getMsg().length()>0) {
                        AppHelper.getInstance().showUniqueAlert(response.getMsg(), VehicleListActivity.this);
                    } else {
                        AppHelper.getInstance().showUniqueAlert(getResources().getString(R.string.server_error_message), VehicleListActivity.this);
                    }
                }

            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        // The query gets an empty apartmentId when the session has no apartment. The 0 sits where
        // requestVehicleDeletion passes Request.Method.POST and equals Volley's GET value.
        ApiRequest request = new ApiRequest<VehicleResponse>(ApiUrls.VEHICLE_LIST + "apartmentId=" + (SessionManager.INSTANCE.getApartment() != null ? SessionManager.INSTANCE.getApartment().getId() : ""), new HashMap(), 0, responseListener, VehicleResponse.class);
        // The "Please wait..." dialog appears only when nothing is listed yet. Later refreshes run
        // behind the existing rows.
        if( vehicles!=null && vehicles.size()>0){
            request.execute();
        } else {
            request.executeWithTitle("Please wait...", getSupportFragmentManager());
        }

    }

    /**
     * Normalises the footer first, so a list left with only the placeholder is cleared and counted
     * as empty.
     */
    private void refreshEmptyState() {
        removeFooterPlaceholder();
        if (vehicles == null || vehicles.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }



    private void setupRecyclerView(){
        adapter = new VehicleListActivity.VehicleAdapter(vehicles);
        recyclerView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    class VehicleAdapter extends RecyclerView.Adapter<VehicleListActivity.VehicleViewHolder> {

        public VehicleAdapter(List data){
        }

        @Override
        public VehicleListActivity.VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Vehicle rows and the footer inflate different layouts but share VehicleViewHolder,
            // which looks up the views of both.
            if(viewType==vehicleViewType) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_vehicle_two, parent, false);
                return new VehicleViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vehicle_footer_item, parent, false);
                return new VehicleViewHolder(itemView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The instanceof check tells the footer String apart from vehicles.
            if(vehicles.get(position) instanceof VehicleModel){
                return vehicleViewType;
            } else {
                return otherViewType;
            }
        }

        @Override
        public void onBindViewHolder(VehicleViewHolder holder, int position) {
            if(vehicles.get(position) instanceof VehicleModel){
                VehicleModel vehicle= (VehicleModel) vehicles.get(position);
                if(vehicle!=null ){
                    if(vehicle.getNumber()!=null){
                        holder.numberView.setText(vehicle.getNumber());
                    }
                    // Any type other than FOUR_WHEELER (compared ignoring case), including a null
                    // type, is shown as "BIKE" with the three_wheel icon.
                    if(vehicle.getType()!=null && vehicle.getType().equalsIgnoreCase("FOUR_WHEELER")){
                        holder.typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.car));
                        holder.typeView.setText("CAR");
                    } else {
                        holder.typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.three_wheel));
                        holder.typeView.setText("BIKE");
                    }
                    // Deletion starts on tap, with no confirmation step.
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestVehicleDeletion(vehicle);
                        }
                    });
                    // For a non-null vehicle, each path sets the RFID label's visibility. This
                    // matters because recycled holders keep the state of the row they showed
                    // before.
                    if(rfidEnabled){
                        // The label shows only when the whole chain down to the human-readable tag
                        // number is non-null.
                        if(vehicle.getVehicleRFIDMap()!=null && vehicle.getVehicleRFIDMap().getTagData()!=null && vehicle.getVehicleRFIDMap().getTagData().getRfidHumanReadbleNumber()!=null){
                            holder.rfidView.setVisibility(View.VISIBLE);
                            holder.rfidView.setText("RFID: "+vehicle.getVehicleRFIDMap().getTagData().getRfidHumanReadbleNumber());
                        } else {
                            holder.rfidView.setVisibility(View.GONE);
                        }

                    } else {
                        holder.rfidView.setVisibility(View.GONE);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // The logs button appears only with vehicle records enabled, matching the check in
                // openLogs.
                if(rfidEnabled){
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    holder.actionLayout.setOnClickListener(v -> openLogs(vehicle, v));
                } else {
                    holder.actionLayout.setVisibility(View.GONE);
                }
            } else {
                // Tapping anywhere on the footer row opens AddVehicleActivity, like the header add
                // button.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(VehicleListActivity.this,AddVehicleActivity.class));
                    }
                });
                holder.placeholderText.setText(getResources().getString(R.string.add_vehicle_caption));
            }

        }

        /**
         * Launches VehicleLogsActivity with the vehicle's id and number. The rfidEnabled check
         * keeps it closed when records are disabled.
         */
        private void openLogs(VehicleModel vehicleModel, View v) {
            if (rfidEnabled) {
                VehicleLogsActivity.Companion.launch(VehicleListActivity.this, vehicleModel.getId(), vehicleModel.getNumber());
            }
        }

        @Override
        public int getItemCount() {
            // Counts the footer placeholder as an item, so two vehicles give a count of 3.
            return vehicles.size();
        }
    }
    class VehicleViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public ImageView typeIcon;
        public ImageView deleteButton;
        public TextView placeholderText;
        public RelativeLayout actionLayout;
        public TextView rfidView;
        public TextView typeView;
        public VehicleViewHolder(View view) {
            super(view);
            numberView=view.findViewById(R.id.vehicleNumber);
            typeIcon=view.findViewById(R.id.vehicleTypeIcon);
            deleteButton=view.findViewById(R.id.deleteVehicle);
            placeholderText=view.findViewById(R.id.placeholderText);
            actionLayout=view.findViewById(R.id.actionLayout);
            rfidView=view.findViewById(R.id.rfidID);
            typeView=view.findViewById(R.id.vehicleType);
        }
    }

    /**
     * Finds the last String entry, then acts on it. Parking-management mode leaves the list
     * untouched. A placeholder away from the end moves to the end, and one already last stays. A
     * placeholder at index 0 empties the list, so [""] after deleting the only vehicle becomes [].
     * With no placeholder, a non-empty list gets one appended: [car1] becomes [car1, ""].
     */
    private void removeFooterPlaceholder() {
        int placeholderIndex = -1;
        for (int i = 0; i < vehicles.size(); i++) {
            if (vehicles.get(i) instanceof String) {
                placeholderIndex = i;
            }
        }

        if (parkingManagementEnabled) {
            // Do nothing if Parking Management is enabled
            return;
        }

        if (placeholderIndex > 0) {
            if (placeholderIndex != vehicles.size() - 1) {
                vehicles.remove(placeholderIndex);
                vehicles.add("");
            }
        } else if (placeholderIndex == 0) {
            vehicles.clear();
        } else if (vehicles.size() > 0) {
            vehicles.add("");
        }
    }



    /**
     * Removal is sent to VEHICLE_UPDATE as an update with status "false", identified by id and
     * number, plus apartmentId when the session has an apartment. A progress dialog shows while it
     * runs.
     */
    private void requestVehicleDeletion(final VehicleModel vehicle) {
        ResponseListener responseListener = new ResponseListener<Response>(){
            @Override
            public void onSuccess(Response response) {
                if(response.getSts()==1){
                    // Removes the object that was bound to the row, then settles the footer and
                    // empty state before the adapter refresh, so the rows match the final list.
                    vehicles.remove(vehicle);
                    refreshEmptyState();
                    adapter.notifyDataSetChanged();
                    // Prefers the server's message and falls back to a fixed success text when it
                    // is missing or empty.
                    if(response.getMsg()!=null && response.getMsg().length()>0) {
                        AppHelper.getInstance().showUniqueToast(response.getMsg(),VehicleListActivity.this);
                    } else {
                        AppHelper.getInstance().showUniqueToast("Vehicle has been deleted successfully",VehicleListActivity.this);
                    }
                } else {
                    if(response.getMsg()!=null && response.getMsg().length()>0) {
                        AppHelper.getInstance().showUniqueAlert(response.getMsg(), VehicleListActivity.this);
                    } else {
                        AppHelper.getInstance().showUniqueAlert(getResources().getString(R.string.server_error_message), VehicleListActivity.this);
                    }
                }
            }
            @Override
            public void onError(VolleyError error) {

            }
        };
        Map params=new HashMap();
        if (SessionManager.INSTANCE.getApartment() != null) {
            params.put("apartmentId", SessionManager.INSTANCE.getApartment().getId());
        }
        params.put("no",vehicle.getNumber());
        params.put("status","false");
        params.put("id",vehicle.getId());
        new ApiRequest<>(ApiUrls.VEHICLE_UPDATE,params,Request.Method.POST,responseListener,Response.class).executeWithTitle("Please wait...",getSupportFragmentManager());
    }
}
