/*
 * Asks a subclass to load another page when a RecyclerView list scrolls to its end, unless loading
 * is in progress or the last page is reached. The subclass supplies the page state through three
 * abstract queries and the loading action through loadMoreItems.
 */
package app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager){
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The local names do not follow their values: pastVisiblesItems ends up holding the child
        // count, and visibleItemCount holds the first visible position.
        int firstVisibleItem = layoutManager.getChildCount();
        int lastVisibleItem = layoutManager.getItemCount();
        int count = layoutManager.findFirstVisibleItemPosition();

        int visibleItemCount = count;
        int totalItemCount = lastVisibleItem;
        int pastVisiblesItems = firstVisibleItem;

        isLoading();
        isLastPage();
        getTotalPageCount();

        // The list counts as at its end when child count plus first visible position reaches the
        // item count. For example, 5 children from position 15 in a 20-item list gives 20 >= 20,
        // which loads more if totalItemCount is at least getTotalPageCount().
        if (!isLoading() && !isLastPage() && (pastVisiblesItems + visibleItemCount) >= totalItemCount && visibleItemCount >= 0 && totalItemCount >= getTotalPageCount()) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract int getTotalPageCount();
}
