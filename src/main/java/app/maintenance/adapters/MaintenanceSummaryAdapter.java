/*
 * Drives a maintenance list that mixes three kinds of rows: a summary card with dues, an optional
 * advance balance and an auto-scrolling offers carousel; a header with a bill/line-item view
 * toggle and a select-all box; and invoice rows with check boxes. getItemViewType maps each item's
 * class to code 0, 1 or 2, and onCreateViewHolder and onBindViewHolder both dispatch on that code.
 * Selection state lives on the Invoice and MaintenanceInvoiceHeaderView objects themselves.
 * syncSelection keeps the header and the invoices in agreement and then tells the listener.
 * setItems, setOffers and setLineItemMode each refresh the whole list. The header reads
 * lineItemMode and calls the listener without checks, so setLineItemMode and setListener are
 * needed before a header row is bound or tapped.
 */
package app.maintenance.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.MaintenanceInvoiceHeaderView;
import com.app.nobrokerhood.models.MaintenanceSummary;
import com.app.nobrokerhood.models.Offer;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.utilities.DynamicViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import prefs.PrefsManager;
import analytics.AnalyticsAction;
import listitems.MaintenanceItem;
import app.util.AmountFormatter;
import util.AppHelper;
import util.AppLogger;
import app.util.DebouncedClickListener;

public class MaintenanceSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<? extends MaintenanceItem> items = null;
    private List<Offer> offers = null;
    private MaintenanceListener listener = null;
    /**
     * True means line-item view. It is set by setLineItemMode, flipped by the header toggle, and
     * read when a header row is bound.
     */
    private Boolean lineItemMode;

    @Override
    public int getItemViewType(int position) {
        // Unrecognised item classes fall back to code 0, the summary layout.
        if (items.get(position) instanceof MaintenanceSummary) {
            return 0;
        } else if (items.get(position) instanceof Invoice) {
            return 1;
        } else if(items.get(position) instanceof MaintenanceInvoiceHeaderView){
            return 2;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if(items == null) return 0;
        return items.size();
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 1:
                view  = inflater.inflate(R.layout.maintenance_invoice_row, parent, false);
                return new InvoiceViewHolder(view);
            case 0:
                view = inflater.inflate(R.layout.maintenance_summary_row, parent, false);
                // When the summary is the only row, it gets an extra bottom margin. The cast to
                // MarginLayoutParams works because inflating with the parent gives the view layout
                // params of the parent's type.
                if (items != null && items.size() == 1) {
                    int marginInPixels = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.margin_bottom_summary_card);
                    ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).setMargins(0,0,0,marginInPixels);
                }
                return new SummaryViewHolder(view);
            default:
                view = inflater.inflate(R.layout.maintenance_summary_row, parent, false);
                return new SummaryViewHolder(view);
            case 2:
                view  = inflater.inflate(R.layout.maintenance_invoice_header, parent, false);
                return new HeaderViewHolder(view);
        }
    }
    /**
     * Works in two directions. With false, after an invoice changes, the header's isAllSelected
     * becomes true only if every Invoice is checked. For example, invoices checked as true and
     * false give false, and a list with no invoices gives true. With true, the header's value is
     * copied onto each Invoice that differs, and only those rows are refreshed. Both directions
     * assume the header is at index 1. Both end by calling onSelectionChanged when a listener is
     * set.
     */
    void syncSelection(Boolean isHeaderCheckBoxTapped){
        boolean isChildTrue = true;
        if(!isHeaderCheckBoxTapped){
            for(int i = 0 ; i < items.size() ; i++){
                if(items.get(i) instanceof  Invoice){
                    if(!((Invoice)items.get(i)).isChecked()){
                        isChildTrue = false;
                        break;
                    }
                }
            }
            // The header is written and refreshed only when its value actually flips, which avoids
            // needless rebinds of that row.
            if(isChildTrue != ((MaintenanceInvoiceHeaderView)items.get(1)).isAllSelected){
                ((MaintenanceInvoiceHeaderView)items.get(1)).isAllSelected = isChildTrue;
                notifyItemChanged(1);
            }
        }else{
            for(int i = 0; i < items.size() ; i++){
                if(items.get(i) instanceof  Invoice){
                    if(((Invoice)items.get(i)).isChecked() != ((MaintenanceInvoiceHeaderView)items.get(1)).isAllSelected){
                        ((Invoice)items.get(i)).setChecked(((MaintenanceInvoiceHeaderView)items.get(1)).isAllSelected);
                        notifyItemChanged(i);
                    }
                }
            }
        }
        if(listener != null){
            listener.onSelectionChanged();
        }
    }
    /**
     * Replaces the list and redraws every row, so view types are worked out again for the new
     * data.
     */
    public void setItems(List<MaintenanceItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    // binding viewholder (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // get element from your dataset at this position
        // replace the contents of the view with that element
        switch (getItemViewType(position)) {
            case 1:
                ((InvoiceViewHolder) holder).bind((Invoice) items.get(position));
                break;
            case 0:
                ((SummaryViewHolder) holder).bind((MaintenanceSummary) items.get(position));
                break;
            case 2:
                ((HeaderViewHolder) holder).bind((MaintenanceInvoiceHeaderView)items.get(position));
                break;
        }

    }
    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets page 0 get its view event from the first settled onPageScrolled call. It is never
         * reset, so a holder records this only once, even across rebinds.
         */
        Boolean firstPageShown = true;
        TextView totalDuesText;
        TextView advanceBalanceText;
        DynamicViewPager offersPager;
        DotsIndicator pageIndicator;
        RelativeLayout offersContainer;
        RelativeLayout advanceContainer;
        /**
         * Caps on analytics per bind, reset in bind. With 3 offers, at most 3 view events and 2
         * scroll events are sent.
         */
        private Integer remainingViewEvents;
        private Integer remainingScrollEvents;
        /**
         * Kept so the next bind can remove this listener before adding a new one. The pager holds
         * a list of page-change listeners, so they would otherwise pile up across rebinds.
         */
        private ViewPager.OnPageChangeListener pageChangeListener;
        private Timer autoScrollTimer;
        public SummaryViewHolder(View itemView) {
            super(itemView);
            totalDuesText = itemView.findViewById(R.id.total_dues_text);
            advanceBalanceText = itemView.findViewById(R.id.total_advance_text);
            advanceContainer = itemView.findViewById(R.id.advanceMainContainer);
            offersContainer = itemView.findViewById(R.id.offers_container);
            offersPager = itemView.findViewById(R.id.offers_pager);
            pageIndicator = itemView.findViewById(R.id.pageIndicator);
        }

        /**
         * Sends a click event whose label is the offer's ea plus "_c". It is called on a worker
         * thread.
         */
        private static void trackOfferClick(Offer offer, String ea) {
            AppHelper.getInstance().trackEvent("Maintenance_Banner",offer.getTitle(),AnalyticsAction.CLICK.name(), ea + "_c", null,new HashMap<>());
        }

        /**
         * Returns Unit to fit the click callback handed to OfferPagerAdapter. Offers with an empty
         * action are ignored. When the offer has no ea, the label falls back to "banner_" plus
         * this holder's position in the list, not the offer's index; a summary at position 0 gives
         * "banner_0". The click is logged locally as "mpc_" plus the label, sent to tracking on a
         * new thread, and then passed to the listener.
         */
        private Unit handleOfferClick(Offer offer) {
            if (!TextUtils.isEmpty(offer.getAction())) {
                String ea;
                if (TextUtils.isEmpty(offer.getEa())) {
                    ea = "banner_"+String.valueOf(getBindingAdapterPosition());
                }else{
                    ea = offer.getEa();
                }
                if(!TextUtils.isEmpty(ea)){
                    AppHelper.getInstance().logEvent("mpc_"+ea);
                    new Thread(() -> trackOfferClick(offer,ea)).start();
                }
                listener.onOfferClicked(offer);
            }

            return Unit.INSTANCE;
        }

        /**
         * Fills the summary card, then sets up the carousel from scratch on every bind: it creates
         * a new pager adapter, resets the event caps, replaces the listeners and restarts the
         * timer.
         */
        void bind(MaintenanceSummary summary) {
            totalDuesText.setText(AmountFormatter.formatAmount(summary.getTotalDues(),true));
            if(PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "is_global_advance_enabled", false )){
                // The balance is stored as a string with "0" as the default. A stored value that
                // is not a number makes parseFloat throw NumberFormatException.
                float amount = Float.parseFloat(PrefsManager.getInstance().getString(DoorAppController.getInstance(), "advance_balance", "0"));

                advanceContainer.setVisibility(View.VISIBLE);
                advanceBalanceText.setText(AmountFormatter.formatFloatAmount(amount,true));
            }
            if (offers != null && !offers.isEmpty()) {
                offersContainer.setVisibility(View.VISIBLE);
            } else {
                offersContainer.setVisibility(View.GONE);
            }
            //For not showing the payzap offers to nonIndian and other country societies
            try {
                // Offers stay visible only when the currency symbol is the rupee sign and the
                // society's default country code is "91". Any exception here, such as no current
                // unit, is logged, and the visibility chosen just above is kept.
                if (!"\u20b9".equalsIgnoreCase(AppHelper.getCurrencySymbol(DoorAppController.getInstance().getApplicationContext())) || !"91".equalsIgnoreCase(AppHelper.getInstance().getCurrentUnit().getSociety().getDefaultCountryCode())) {
                    offersContainer.setVisibility(View.GONE);
                }
            }catch (Exception ex){
                AppLogger.log("MaintenanceSummaryAdapter","error while hiding payzap viewpager");
                AppLogger.logException(ex);
            }
            // With no offers, no listeners, adapter or timer are set up for this bind.
            if (offers == null || offers.isEmpty()) {
                return;
            }
            OfferPagerAdapter adapter = new OfferPagerAdapter(offers);
            adapter.setOfferClickListener(this::handleOfferClick);
            remainingViewEvents = offers.size();
            remainingScrollEvents = offers.size() - 1;
            View.OnScrollChangeListener listener = (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The scroll offsets are turned into page indexes, and only a move onto another
                // page counts; values past the last offer are ignored to avoid going out of bounds.
                int pageWidth = offersPager.getWidth() + offersPager.getPageMargin();
                if (pageWidth <= 0) {
                    return;
                }
                // For example, with a page width of 980 (970 plus a 10 margin), an oldScrollX of
                // 1500 gives index 1 and a scrollX of 2100 gives 2. These differ, so it counts as
                // a scroll away from offer 1.
                int index = oldScrollX / pageWidth;
                if (index >= offers.size() || scrollX / pageWidth == index) {
                    return;
                }
                if (remainingScrollEvents > 0) {
                    String ea = TextUtils.isEmpty(offers.get(index).getEa()) ? "banner_"+String.valueOf(index) : offers.get(index).getEa();
                    new Thread(()-> trackScroll(index, ea)).start();
                    remainingScrollEvents--;
                }
            };

            ViewPager.SimpleOnPageChangeListener pagerChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                private void trackView(int position, String ea) {
                    AppHelper.getInstance().trackEvent("Maintenance_Banner", offers.get(position).getTitle(), AnalyticsAction.VIEW.name(), ea + "_v", null,new HashMap<>());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    // A zero offset with zero pixels means the pager is resting on a page. The
                    // first time this happens, page 0 is treated as selected.
                    if (firstPageShown && positionOffset == 0 && positionOffsetPixels == 0) {
                        onPageSelected(0);
                        firstPageShown = false;
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Guards against positions beyond the offer list.
                    if (position >= offers.size()) {
                        return;
                    }
                    // Each counted view logs "mpv_" plus the label, opens the offer's third-party
                    // view URL if it has one, and sends tracking on a new thread.
                    if (remainingViewEvents > 0) {
                        remainingViewEvents--;
                        String ea = TextUtils.isEmpty(offers.get(position).getEa()) ? "banner_"+String.valueOf(position) : offers.get(position).getEa();
                        if(!TextUtils.isEmpty(ea)){
                            AppHelper.getInstance().logEvent("mpv_"+ea);
                            if (!TextUtils.isEmpty(offers.get(position).getThirdPartyViewUrl()))
                                AppHelper.getInstance().openThirdPartyView(offers.get(position).getThirdPartyViewUrl()+"");
                            new Thread(()->trackView(position, ea)).start();
                        }
                    }
                }
            };
            if (pageChangeListener != null) {
                offersPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = pagerChangeListener;
            offersPager.addOnPageChangeListener(pagerChangeListener);
            // A scroll-change listener replaces the previous one, unlike page-change listeners, so
            // no removal step is needed for it.
            offersPager.setOnScrollChangeListener(listener);

            if (offersContainer != null) {
                offersContainer.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
            }
            // This margin is part of the page width that the scroll listener divides by.
            offersPager.setPageMargin((int)AppHelper.dpToPx(10));

            // Auto-scroll is started before the adapter is attached. Each bind replaces the
            // previous Timer with a new one.
            startAutoScroll();
            offersPager.setAdapter(adapter);
            // The dot indicator is attached after the adapter so it can take its page count from
            // the pager.
            pageIndicator.setViewPager(offersPager);
        }

        /**
         * Sends a scroll event whose label ends in "_s". It is called on a worker thread.
         */
        private void trackScroll(int position, String ea) {
            AppHelper.getInstance().trackEvent("Maintenance_Banner", offers.get(position).getTitle(), AnalyticsAction.SCROLL.name(),ea + "_s", null,new HashMap<>());
        }

        /**
         * Wraps around at the end. With 3 offers, page 2 goes to 0 (-1 + 1) and page 1 goes to 2.
         */
        private void advancePage() {
            int currentItem = offersPager.getCurrentItem();
            int newItem = currentItem == offers.size() - 1 ? -1 : currentItem;
            offersPager.setCurrentItem(newItem + 1, true);
        }

        /**
         * The Handler is tied to the looper of the thread that calls bind, so advancePage runs
         * there rather than on the Timer thread. The first move comes after 4000 ms, then one
         * every 4000 ms. Any earlier Timer is cancelled first.
         */
        private void startAutoScroll() {
            final Handler handler = new Handler();
            final Runnable advancePageRunnable = this::advancePage;

            if (autoScrollTimer != null) {
                autoScrollTimer.cancel();
            }
            Timer timer = new Timer();
            autoScrollTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(advancePageRunnable);
                }
            }, 4000, 4000);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        ImageView toggleIcon;
        TextView toggleLabel;
        AppCompatCheckBox selectAllBox;
        TextView headerTitle;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            toggleIcon = itemView.findViewById(R.id.toggleIcon);
            toggleLabel = itemView.findViewById(R.id.toggleTextView);
            selectAllBox = itemView.findViewById(R.id.itemCheckbox);
            headerTitle = itemView.findViewById(R.id.header);
            // A toggle tap first checks the select-all box. If the box was unchecked and its
            // listener is attached, this selects every invoice. The tap then flips lineItemMode,
            // swaps the icon and label, and reports the new mode to the listener.
            toggleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   selectAllBox.setChecked(true);
                    if(!lineItemMode){
                        toggleIcon.setImageResource(R.drawable.baseline_edit_document_24);
                        toggleLabel.setText("Item View");
                        lineItemMode = true;
                        listener.onViewModeChanged(ViewMode.LINE_ITEM);
                    }else{
                        toggleIcon.setImageResource(R.drawable.baseline_receipt_24);
                        toggleLabel.setText("Bill View");
                        lineItemMode = false;
                        listener.onViewModeChanged(ViewMode.BILL_HEAD);
                    }
                }
            });
        }
        /**
         * The header controls are set up only when the ERP line-item feature is enabled. Otherwise
         * the views are left as inflated.
         */
        void bind(MaintenanceInvoiceHeaderView headerView){
            if(AppHelper.isFeatureEnabled(SocietyFeatureEnum.ENABLE_ERP_LINE_ITEM.name(), false)) {
                toggleIcon.setVisibility(View.VISIBLE);
                toggleLabel.setVisibility(View.VISIBLE);
                selectAllBox.setVisibility(View.VISIBLE);
                headerTitle.setVisibility(View.GONE);
                if (lineItemMode) {
                    toggleIcon.setImageResource(R.drawable.baseline_edit_document_24);
                    toggleLabel.setText("Item View");
                } else {
                    toggleIcon.setImageResource(R.drawable.baseline_receipt_24);
                    toggleLabel.setText("Bill View");
                }
                // The listener is removed before the box is set from the model. Otherwise a
                // recycled box changing state would fire syncSelection(true) and overwrite every
                // invoice's selection.
                selectAllBox.setOnCheckedChangeListener(null);
                if(selectAllBox.isChecked() != headerView.isAllSelected) {
                    selectAllBox.setChecked(headerView.isAllSelected);
                }

                selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The new value is stored on the header item at this row's current
                        // position, then copied onto all invoices.
                        int pos = getAdapterPosition();
                        if(items.get(pos) instanceof  MaintenanceInvoiceHeaderView){
                            ((MaintenanceInvoiceHeaderView)items.get(pos)).isAllSelected = b;
                        }
                        syncSelection(true);
                    }
                });
            }
        }

    }
    /**
     * The mode passed to onViewModeChanged: LINE_ITEM when the toggle turns line-item view on, and
     * BILL_HEAD when it turns it off.
     */
    public enum ViewMode {
        LINE_ITEM,
        BILL_HEAD
    }
    public class InvoiceViewHolder extends RecyclerView.ViewHolder{
        TextView detailsLink;
        TextView titleText;
        TextView amountText;
        TextView dueDateText;
        CheckBox checkBox;
        View rowView;
        LinearLayout rebateBadge;

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            detailsLink = itemView.findViewById(R.id.details_link);
            titleText = itemView.findViewById(R.id.invoice_title);
            amountText = itemView.findViewById(R.id.invoice_amount);
            dueDateText = itemView.findViewById(R.id.due_date);
            checkBox = itemView.findViewById(R.id.itemCheckbox);
            rowView = itemView.findViewById(R.id.root_view);
            rebateBadge = itemView.findViewById(R.id.rebate_badge);
            // A row tap acts as single selection: only the tapped invoice stays checked, the
            // header is synced, the listener gets that invoice, and the whole list is redrawn.
            // Taps are debounced and ignored when no listener is set.
            rowView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if(listener != null) {
                        int pos = getAdapterPosition();
                        for(int i = 0 ; i <  items.size() ; i++){
                            if(items.get(i) instanceof  Invoice) {
                                ((Invoice)items.get(i)).setChecked(i == pos);
                            }
                        }
                        syncSelection(false);
                        listener.onInvoiceSelected((Invoice) items.get(getAdapterPosition()));
                        notifyDataSetChanged();
                    }
                }
            });
            detailsLink.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    int position = getAdapterPosition();
                    // Opens the invoice's details through the listener, skipping taps on rows with
                    // no current position.
                    if(listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onInvoiceClicked((Invoice) items.get(position));
                    }
                }
            });
        }
        public void bind(Invoice invoice){
            titleText.setText(invoice.getTitle());
            amountText.setText(AmountFormatter.formatAmount(invoice.getAmount(),false));
            // The listener is removed before setChecked so that binding a recycled row does not
            // write its old state into this invoice.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(invoice.isChecked());
            // When the pay-all-bills-due feature is on, the check box cannot be toggled directly.
            checkBox.setEnabled(!AppHelper.isFeatureEnabled(SocietyFeatureEnum.PAY_ALL_BILLS_DUE.name(), false));

            // Date(long) treats the due date as milliseconds since the epoch. "dd MMM" uses the
            // default locale and time zone, giving text such as "Due by 05 Mar".
            Date date = new java.util.Date(invoice.getDueDate());
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
            String dateString = dateFormat.format(date);

            dueDateText.setText("Due by "+ dateString);

            if(invoice.isRebateApplicable())
                rebateBadge.setVisibility(View.VISIBLE);
            else
                rebateBadge.setVisibility(View.GONE);

            // A manual check stores the new state on the invoice at this row's current position,
            // then recomputes the header.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int pos = getAdapterPosition();
                    ((Invoice)items.get(pos)).setChecked(b);
                    syncSelection( false);
                }
            });
        }
    }
    /**
     * Redraws every row so the header picks up the new mode's icon and label.
     */
    public void setLineItemMode(Boolean lineItemMode) {
        this.lineItemMode = lineItemMode;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so the summary card rebinds its carousel with the new offers.
     */
    public void setOffers(List<Offer> offers) {
        this.offers = offers;
        notifyDataSetChanged();
    }

    public void setListener(MaintenanceListener listener) {
        this.listener = listener;
    }

    /**
     * Gets view-mode changes, detail taps, single-invoice selection, offer taps, and a notice
     * after each selection sync.
     */
    public interface MaintenanceListener {
        void onViewModeChanged(ViewMode mode);
        void onInvoiceClicked(Invoice invoice);

        void onInvoiceSelected(Invoice invoice);

        void onOfferClicked(Offer offer);

        void onSelectionChanged();
    }
}
