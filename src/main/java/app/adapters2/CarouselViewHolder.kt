/*
 * Row holder that keeps the inflated carousel binding for the adapter.
 */
package app.adapters2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseCarouselBinding2

class CarouselViewHolder(val binding: BaseCarouselBinding2) :
    RecyclerView.ViewHolder(binding.root)
