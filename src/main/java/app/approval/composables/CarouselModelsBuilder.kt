/*
 * Adds one MainCardListItemModel for each CarouselProfile to an Epoxy controller, each spanning
 * two columns, with shared settings taken from the CarouselCardView.
 */
package app.approval.composables

import com.airbnb.epoxy.EpoxyController
import com.app.nobrokerhood.models.CarouselProfile

internal class CarouselModelsBuilder(
    private val list: List<CarouselProfile>,
    private val carouselCard: CarouselCardView
) : Function1<EpoxyController, Unit>{
    override fun invoke(model: EpoxyController){
        list.forEachIndexed { index, carouselProfile ->
            model.add(MainCardListItemModel().apply {
                // The list index is both the Epoxy id and the current index, so ids are unique
                // only within this one list.
                id(index)
                setCurrentIndex(index)
                setIsNewTabCard(false)
                setModel(carouselProfile)
                setPositionForMoreImages(1)
                setTypeAndUrls(carouselCard.getTypeAndExtraUrl())
                setFeature(CarouselCardView.currentSection)
                // The card's listener must be set before invoke runs, or the !! throws.
                setListener(carouselCard.listener!!)
                spanSizeOverride { _, _, _ -> 2 }
            })
        }
    }
}
