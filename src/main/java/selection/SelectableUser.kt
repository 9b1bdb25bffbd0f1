package selection

import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser

/** A suggested user on a pick list and whether it is ticked. */
data class SelectableUser(val user: SuggestedUser?, var selected: Boolean)
