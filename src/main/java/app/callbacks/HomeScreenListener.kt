package app.callbacks

/** Told when a hybrid page of the home screen has finished loading (or its loader shows again). */
fun interface HomeScreenListener {
    fun onHybridPageLoaded(hasFinished: Boolean)
}
