/*
 * Binds a list of suggested users to card rows showing a position number, a name cut to 15
 * characters, an optional price and a delete button. The users list is the caller's own ArrayList,
 * so addUsers and clearUsers change that same object and then redraw every row. Tapping delete
 * logs an analytics event and passes the bound position to the listener. The adapter-wide price is
 * a fallback for users whose own price is 0. setAmount stores it silently, while updateAmount also
 * redraws the rows.
 */
package ui.bookings

import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import databinding.CardUserSuggestedBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser

class SuggestedUsersAdapter(
    private val users: ArrayList<SuggestedUser>,
    private var listener: OnUserClickListener,
    private val chargeable: Boolean
) : RecyclerView.Adapter<SuggestedUsersAdapter.SuggestedUserViewHolder>() {

    /**
     * Receives the adapter position of the row whose delete button was tapped.
     */
    interface OnUserClickListener {
        fun onClick(pos:Int)
    }


    /**
     * Used only when a user's own price is exactly 0F; a value of 0F means no fallback amount is
     * shown.
     */
    private var price = 0F
    private val tracker: AnalyticsTracker = AnalyticsTracker2("Amenities")

    /**
     * Rows already on screen keep their old amount until they are bound again.
     */
    fun setAmount(amount: Float) {
        price = amount
    }

    fun updateAmount(amount: Float) {
        price = amount
        notifyDataSetChanged()
    }

    class SuggestedUserViewHolder(private val binding: CardUserSuggestedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val positionView = binding.tvUserPosition
        val nameView = binding.tvUserName
        val deleteButton = binding.ivDeleteUser
        val placeholderView = binding.chargeablePlaceholder
        val amountView = binding.chargeableAmount
    }


    override fun getItemCount(): Int {
        return users.size
    }

    fun addUsers(list:ArrayList<SuggestedUser>){
        users.addAll(list)
        notifyDataSetChanged()
    }

    fun clearUsers(){
        users.clear()
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: SuggestedUserViewHolder, position: Int) {
        // Positions are shown starting at 1, so position 0 reads "1.".
        holder.positionView.text = "${position+1}."

        val text = users[position].name

        // Names longer than 15 characters are cut with no ellipsis. For example, a 20-character
        // name shows only its first 15 characters.
        if(text.length > 15) {
            holder.nameView.text = text.substring(0, 15)
        }
        else {
            holder.nameView.text = text
        }


        // The click handler captures the position at bind time and reports that value.
        holder.deleteButton.setOnClickListener {
            tracker.track("AddUser_DeleteUser")
            listener.onClick(position)
        }
        // Checks run in order and the first match wins. A family member in a non-chargeable list
        // shows no price, whatever price is set. A user price of 120F shows "₹120.0". A user price
        // of 0F with an adapter price of 50F shows "₹50.0".
        if (users[position].isFamilyMember && !chargeable) {
            holder.placeholderView.visibility = View.GONE
            holder.amountView.visibility = View.GONE
        } else if (users[position].price == null) {
            holder.placeholderView.visibility = View.GONE
            holder.amountView.visibility = View.GONE
        } else if (users[position].price != 0F) {
            holder.placeholderView.visibility = View.VISIBLE
            holder.amountView.visibility = View.VISIBLE
            holder.amountView.text = "₹${users[position].price}"
        } else if (price == 0F) {
            holder.placeholderView.visibility = View.GONE
            holder.amountView.visibility = View.GONE
        } else {
            // A zero user price falls back to the adapter-wide amount
            holder.placeholderView.visibility = View.VISIBLE
            holder.amountView.visibility = View.VISIBLE
            holder.amountView.text = "₹${price}"
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedUserViewHolder {
        val cardUserSuggestedBinding =
            CardUserSuggestedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuggestedUserViewHolder(cardUserSuggestedBinding)
    }

}
