/*
 * Shows the category list carried in the issue_category_response extra, lets the user narrow it
 * with a case-insensitive prefix search, and returns the tapped category to the caller. Each
 * search keystroke rebuilds the adapter with the matches through updateList and setupList, always
 * filtering the full list held in categoryList. Row binding and click handling both read the
 * current adapter's data, so a tap maps to the item shown. A tap puts the category, plus its
 * children when present, in the result intent and finishes with RESULT_OK.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemListAdapter;
import util.AppHelper;
import util.AppLogger;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.CategoryList;
import com.app.nobrokerhood.models.IssueCategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class IssueCategoryActivity extends PromotionBaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;

    private EditText et_search;
    private ImageView iv_close;
    private ItemListAdapter<CategoryList> mAdapter;
    /**
     * Holds the full, unfiltered list; onCreate replaces it with the response's list when the
     * extra is present.
     */
    private List<CategoryList> categoryList = new ArrayList<>();

    private TextView tvNoRslt,Title;
    private ImageView iv_back_btn,iv_search;

    private IssueCategoryResponse issueCategoryResponse;

    @Override
    public String getActivityName() {
        return "IssueCategoryActivity";
    }

    private View view;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_issue_category_mvp;
    }

    private void initView() {
        view = findViewById(R.id.main_layout);
        Title = findViewById(R.id.tv_home_title);
        iv_back_btn = findViewById(R.id.iv_back_btn);
        iv_search = findViewById(R.id.iv_search);
        iv_close = findViewById(R.id.iv_close);
        et_search = findViewById(R.id.et_search);
        tvNoRslt = findViewById(R.id.tv_no_rslt);
        tvNoRslt.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerview);

    }

    private void setClick() {
        iv_back_btn.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    private void setListener(){
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final ArrayList<CategoryList> matchesArray=new ArrayList<>();
                matchesArray.clear();
                int textlength = s.length();

                AppLogger.debug("filter_issue","Typed::"+s);
                if(textlength>0){
                for (int i = 0; i < getCategoryList().size(); i++) {
                    String  ITEM=getCategoryList().get(i).getDisplayName();

                    // The name's leading characters, as many as were typed, are compared in upper
                    // case, which amounts to a case-insensitive prefix match. For example, "pl"
                    // against "Plumbing" checks "PL" and matches, while against "Electrical" it
                    // checks "EL" and does not. Names shorter than the typed text never match.
                    if (textlength <= ITEM.length()) {
                        if (ITEM.toUpperCase().substring(0, textlength > ITEM.length() ? ITEM.length() : textlength).contains(s.toString().toUpperCase())) {
                            AppLogger.debug("filter_issue","Match::"+s);
                            matchesArray.add(getCategoryList().get(i));
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The no-results label is shown only for a non-empty query with zero
                        // matches.
                        if(matchesArray.size()==0){
                            getNoResultsText().setVisibility(View.VISIBLE);
                            AppLogger.debug("filter_issue","notify filter visible::");
                        }else{
                            getNoResultsText().setVisibility(View.GONE);
                            AppLogger.debug("filter_issue","notify filter visible::");
                        }
                        updateList(matchesArray);
                    }
                });
                }else{
                    // An empty query, including the one set by hideSearch or by the close button,
                    // restores the full list.
                    getRecyclerView().setVisibility(View.VISIBLE);
                    getNoResultsText().setVisibility(View.GONE);
                    updateList(getCategoryList());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setData() {
        Title.setText(R.string.issue_category);
        iv_back_btn.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), android.graphics.PorterDuff.Mode.SRC_IN);
    }





    private void setupList(List<CategoryList> categoryLists) {
        // Each call builds a new adapter and click listener and replaces the previous adapter in
        // mAdapter, which bind and the click handler read back through getAdapter.
        mAdapter=new ItemListAdapter<CategoryList>(categoryLists) {
            @Override
            public int getItemCountImpl(ItemListAdapter<CategoryList> adapter) {
                    return categoryLists.size();
            }

            @Override
            public void onBindViewHolderImpl(RecyclerView.ViewHolder holder, ItemListAdapter<CategoryList> adapter, int position) {
                ((CategoryViewHolder) holder).bind(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ItemListAdapter<CategoryList> adapter, int viewType) {
                    return new CategoryViewHolder(getLayoutInflater().inflate(R.layout.item_category, parent, false));
           }

            @Override
            public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter.setData(categoryLists);

        recyclerView.setAdapter(mAdapter);

        // The label is only hidden here; showing it for an empty result is left to the search
        // watcher.
        if(categoryLists.size()>0) {
            tvNoRslt.setVisibility(View.GONE);
        }

        mAdapter.setOnClickEvent(new ItemListAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    AppHelper.getInstance().hideKeyboard(et_search);

                    // position indexes the adapter's current data, which is the filtered list
                    // while a search is active.
                    CategoryList currentData = getAdapter().getData().get(position);
                    Intent intent=new Intent();
                    intent.putExtra("selected_category",currentData);
                    if(currentData.getChildren()!=null){
                        // The children are copied into an ArrayList because
                        // putParcelableArrayListExtra takes that type; the extra is omitted when
                        // the category has no children.
                        intent.putParcelableArrayListExtra("subcategory_list",new ArrayList<>(currentData.getChildren()));
                    }
                    setResult(RESULT_OK,intent);
                    finish();
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }
        });
    }

    private void hideSearch(){
        AppHelper.getInstance().hideKeyboard(et_search);
        et_search.setVisibility(View.GONE);
        iv_close.setVisibility(View.GONE);
        Title.setVisibility(View.VISIBLE);
        iv_search.setVisibility(View.VISIBLE);
        // Clearing the text fires the search watcher with an empty query, which restores the full
        // list.
        et_search.setText("");
        et_search.clearFocus();
    }

    private void showSearch(){
        Title.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);
        et_search.setVisibility(View.VISIBLE);
        Animation rightSwipe = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        et_search.setAnimation(rightSwipe);
        iv_close.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        et_search.setCursorVisible(true);
        AppHelper.getInstance().showKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_btn :
                // While the search field is open, back closes the search instead of leaving the
                // screen.
                if (et_search.getVisibility() == View.VISIBLE) {
                    hideSearch();
                } else {
                    finish();
                }
                break;
            case R.id.iv_close:
                // Only the text is cleared, so the search stays open while the full list returns.
                et_search.setText("");
            break;
            case R.id.iv_search : showSearch();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra's list replaces this one only when present; otherwise the screen starts with
        // an empty list.
        categoryList.clear();
        initView();
        setClick();
        Intent intent=getIntent();
        if(intent!=null && intent.hasExtra("issue_category_response")){
            issueCategoryResponse=intent.getParcelableExtra("issue_category_response");
            // The response and its data must be non-null whenever the extra is set.
            categoryList=issueCategoryResponse.getData().getCategoryList();
        }
        setData();
        setupList(categoryList);
        setListener();
    }



    class CategoryViewHolder extends RecyclerView.ViewHolder {


        private TextView titleLabel;

        public CategoryViewHolder(View view) {
            super(view);
            titleLabel=view.findViewById(R.id.tv_category);

        }

        public void bind(final int position) {
            // Reads from the current adapter's data, not from categoryList, so rows show the
            // filtered items.
            CategoryList currentData = getAdapter().getData().get(position);
            titleLabel.setText(currentData.getDisplayName());

            AppLogger.debug("issueCategoryResponse","categoryListArrayList:"+currentData.getDisplayName());

        }

    }

    private List<CategoryList> getCategoryList(){
        return this.categoryList;
    }

    private TextView getNoResultsText(){
        return this.tvNoRslt;
    }

    private ItemListAdapter<CategoryList> getAdapter(){
        return this.mAdapter;
    }

    private RecyclerView getRecyclerView(){
        return this.recyclerView;
    }

    /**
     * Filtering goes through a full adapter rebuild rather than an update of the existing
     * adapter's data.
     */
    private void updateList(List<CategoryList> list){
        setupList(list);
    }

}
