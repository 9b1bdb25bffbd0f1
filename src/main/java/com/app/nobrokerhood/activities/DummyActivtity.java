/*
 * Sets the dummy layout and fills its six grid icons with images from a stored home-screen grid
 * list. onCreate looks up the six ImageViews and loads the list of HomeScreenGridItemV2 rows
 * through DoorUtilities.loadList with two string keys. It then walks every item of every row. Each
 * item at positions 0 to 5 that has a non-empty icon URL is fetched with Glide into the matching
 * view. A null list leaves all six views as the layout set them.
 */
package com.app.nobrokerhood.activities;

import imaging.ImageRequestOptions;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.HomeScreenGridItemV2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import app.util.DoorUtilities;

public class DummyActivtity extends DummyInjectableAppCompatActivity {
    /**
     * The six views are chosen by item position, not by row, so every row writes to the same six
     * icons.
     */
    ImageView gridIcon1;
    ImageView gridIcon2;
    ImageView gridIcon3;
    ImageView gridIcon4;
    ImageView gridIcon5;
    ImageView gridIcon6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up views inside
        // it.
        setContentView(R.layout.activity_dummy);

        gridIcon1=(ImageView)findViewById(R.id.im_grid_icon_1);
        gridIcon2=(ImageView)findViewById(R.id.im_grid_icon_2);
        gridIcon3=(ImageView)findViewById(R.id.im_grid_icon_3);
        gridIcon4=(ImageView)findViewById(R.id.im_grid_icon_4);
        gridIcon5=(ImageView)findViewById(R.id.im_grid_icon_5);
        gridIcon6=(ImageView)findViewById(R.id.im_grid_icon_6);

        // loadList receives the application, two string keys and HomeScreenGridItemV2.class and
        // returns a typed list; an empty list simply runs no iteration.
        ArrayList<HomeScreenGridItemV2> gridItemsList = DoorUtilities.loadList(getApplication(),"home_grid_list_v11","default_home_json_new",HomeScreenGridItemV2.class);
        if(gridItemsList!=null){

            // Rows are handled in list order, and a new Glide request into a view replaces the
            // earlier one on that view. The last row with a URL at a given position therefore
            // decides that icon: if two rows both hold a URL at position 0, gridIcon1 ends up
            // showing the second row's image.
            for (HomeScreenGridItemV2 row: gridItemsList) {
                // Item index i selects the view: index 0 goes to the first icon and index 5 to the
                // sixth; indexes above 5 match no case.
                for(int i=0;i<row.getItem().size();i++){
                    // Items whose URL is null or empty are skipped, leaving that icon as it was,
                    // possibly set by an earlier row.
                    if(!TextUtils.isEmpty(row.getItem().get(i).getIconUrl())) {
                        // Each case ends with break, so a matching index loads its URL into one
                        // view only.
                        switch (i + 1) {
                            case 1:
                                // All six cases use the same option chain with Glide's meanings.
                                // DiskCacheStrategy.ALL keeps both the fetched data and the
                                // decoded result on disk, and Priority.IMMEDIATE puts the request
                                // ahead of lower-priority loads. dontAnimate drops the fade-in,
                                // dontTransform skips transformations such as the view's scale
                                // type, and cached results are encoded as PNG.
                                Glide.with(DoorAppController.getInstance())
                                        .load(row.getItem().get(i).getIconUrl())
                                        .apply(new ImageRequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .priority(Priority.IMMEDIATE)
                                                .dontAnimate()
                                                .dontTransform()
                                                .encodeFormat(Bitmap.CompressFormat.PNG)
                                                .format(DecodeFormat.DEFAULT))
                                        .into(gridIcon1);
                                break;
                            // The item at index 1, the second in its row.
                            case 2:
                                Glide.with(DoorAppController.getInstance())
                                        .load(row.getItem().get(i).getIconUrl())
                                        .apply(new ImageRequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .priority(Priority.IMMEDIATE)
                                                .dontAnimate()
                                                .dontTransform()
                                                .encodeFormat(Bitmap.CompressFormat.PNG)
                                                .format(DecodeFormat.DEFAULT))
                                        .into(gridIcon2);
                                break;
                            case 3:
                                Glide.with(DoorAppController.getInstance())
                                        .load(row.getItem().get(i).getIconUrl())
                                        .apply(new ImageRequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .priority(Priority.IMMEDIATE)
                                                .dontAnimate()
                                                .dontTransform()
                                                .encodeFormat(Bitmap.CompressFormat.PNG)
                                                .format(DecodeFormat.DEFAULT))
                                        .into(gridIcon3);
                                break;
                            case 4:
                                Glide.with(DoorAppController.getInstance())
                                        .load(row.getItem().get(i).getIconUrl())
                                        .apply(new ImageRequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .priority(Priority.IMMEDIATE)
                                                .dontAnimate()
                                                .dontTransform()
                                                .encodeFormat(Bitmap.CompressFormat.PNG)
                                                .format(DecodeFormat.DEFAULT))
                                        .into(gridIcon4);
                                break;
                            case 5:
                                Glide.with(DoorAppController.getInstance())
                                        .load(row.getItem().get(i).getIconUrl())
                                        .apply(new ImageRequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .priority(Priority.IMMEDIATE)
                                                .dontAnimate()
                                                .dontTransform()
                                                .encodeFormat(Bitmap.CompressFormat.PNG)
                                                .format(DecodeFormat.DEFAULT))
                                        .into(gridIcon5);
                                break;
                            // The last case has no break, which changes nothing because no case
                            // follows it in the switch.
                            case 6:
                                Glide.with(DoorAppController.getInstance())
                                        .load(row.getItem().get(i).getIconUrl())
                                        .apply(new ImageRequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .priority(Priority.IMMEDIATE)
                                                .dontAnimate()
                                                .dontTransform()
                                                .encodeFormat(Bitmap.CompressFormat.PNG)
                                                .format(DecodeFormat.DEFAULT))
                                        .into(gridIcon6);
                        }
                    }
                }
            }
        }
    }
}
