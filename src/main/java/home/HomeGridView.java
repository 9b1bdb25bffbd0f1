package home;

import android.view.View;

import com.app.nobrokerhood.models.HomeTileNames;

/** The home tile grid screen: a tile's click (binding variable of the tile layout) and the grid's view updates. */
public interface HomeGridView {

    void onTileClickNavigation(View view, HomeTileNames homeTileNames);

    void showNewIndicatorView();

    void hideNewIndicatorView();

    void showCountView();

    void hideCountView();

    void updateView();

    void showDueCount(String duesCount);
}
