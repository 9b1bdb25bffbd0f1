/*
 * Response subtype mapping string keys to carousel item responses.
 */
package com.app.nobrokerhood.models

class CarouselApiData : Response {
    var data: HashMap<String,CarouselItemResponse>

    constructor(data: HashMap<String, CarouselItemResponse>):super() {
        this.data = data
    }
}
