package com.syvilix

/**
 * What the pinless scan lists ask of their screen: a tap on "allow me" for a nearby amenity or for
 * one of its classes, and the screen's random number that the beacon ids are matched against.
 */
interface BeaconListItemLister {

    fun onItemClickAllowMe(model: PinlessAmenityModel)

    fun onItemClassClickListener(model: PinlessClassListItem)

    fun getRandomNumber(): Int
}
