/*
 * A Response whose data holds a mutable list of poll visibility options.
 */
package com.app.nobrokerhood.models

import java.util.ArrayList

class PollsMenuResponse(var data: ArrayList<PollVisibilityOptions>) : Response()
