/*
 * Response model whose data property holds a single ConsentData record.
 */
package com.app.nobrokerhood.models

class ConsentResponse(var data: ConsentData) : Response()
