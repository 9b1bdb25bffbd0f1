package com.app.nobrokerhood.fragments

import kotlinx.coroutines.CoroutineScope

internal class NearByAmenitiesScanDialogueFragmentInitBeaconListenersClosure1x1(
    private val fragment: NearByAmenitiesScanDialogueFragment
) : suspend (CoroutineScope) -> Unit {

    // Observes ranging results for the fragment's region when a beacon manager is available
    override suspend fun invoke(scope: CoroutineScope) {
        // If there is no beacon manager, view model or items, nothing is observed. The observer is
        // tied to the fragment's lifecycle, not its view's.
        fragment.beaconManager?.getRegionViewModel(fragment.region)?.rangedBeacons
            ?.observe(fragment, fragment.rangingObserver)
    }
}
