package app.payment.view;

import android.view.View;

import com.app.nobrokerhood.models.HomeTileNames;

/** Opens the screen of a home tile that was tapped. */
public interface TileNavigationListener {

    void onTileClickNavigation(View view, HomeTileNames homeTileNames);
}
