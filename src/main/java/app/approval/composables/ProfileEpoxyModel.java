/*
 * Lists the props that a profile carousel card's Epoxy model accepts. Each setter returns the
 * builder, so calls can be chained. The @NonNull parameters (model, typeAndUrls, listener) appear
 * to Kotlin callers as non-null types, while the rest may be null or primitive.
 */
package app.approval.composables;

import androidx.annotation.NonNull;

import com.app.nobrokerhood.models.CarouselProfile;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData;

import java.util.List;

import kotlin.Pair;

/** The model builder of the profile carousel card (ProfileCarouselView): the props its Epoxy model sets. */
public interface ProfileEpoxyModel {

    ProfileEpoxyModel setModel(@NonNull CarouselProfile model);

    ProfileEpoxyModel setMoreCountButton(TitleData moreCountButton);

    ProfileEpoxyModel setPositionForMoreImages(int positionForMoreImages);

    ProfileEpoxyModel setStaticDescription(boolean staticDescription);

    ProfileEpoxyModel setTypeAndUrls(@NonNull List<Pair<String, String>> typeAndUrls);

    ProfileEpoxyModel setCurrentIndex(int currentIndex);

    ProfileEpoxyModel setFeature(String feature);

    ProfileEpoxyModel setIsNewTabCard(boolean isNewTabCard);

    ProfileEpoxyModel setListener(@NonNull CarouselCardView.CarouselListener listener);
}
