/*
 * Describes one carousel card: text, image, type, button label, optional status and extra data.
 */
package com.app.nobrokerhood.models

class CarouselItemData {
    var id: String
    var title: String
    var image: String
    var type: String
    var bottomRight: String
    var subTitle: ArrayList<String>
    var status: CarouselStatus? = null
    var buttonText: String
    var additionalData: CarouselItemModel? = null
    /**
     * A plain CarouselItemData() call resolves here, since Kotlin prefers the overload that needs
     * no default values; status and additionalData stay null.
     */
    constructor(){
        id = ""
        title = ""
        image = ""
        type = ""
        bottomRight = ""
        subTitle = arrayListOf()
        buttonText = ""
    }
    /**
     * Omitted strings become empty, the list a new empty one, and the nullable fields null.
     */
    constructor(
        id: String = "",
        title: String = "",
        image: String = "",
        type: String = "",
        bottomRight: String = "",
        subTitle: ArrayList<String> = arrayListOf(),
        status: CarouselStatus? = null,
        buttonText: String = "",
        additionalData: CarouselItemModel? = null
    ) {
        this.id = id
        this.title = title
        this.image = image
        this.type = type
        this.bottomRight = bottomRight
        this.subTitle = subTitle
        this.status = status
        this.buttonText = buttonText
        this.additionalData = additionalData
    }
}
