/*
 * Builds the offer banner pages for a ViewPager. When the pager asks for a position, the adapter
 * inflates a page, fills it from that Offer and adds it to the container. The page View itself is
 * returned as the page's key, and destroyItem removes it again. Text and image views with nothing
 * to show are hidden. A missing or unparsable colour falls back to white for the background and
 * black for text.
 */
package app.maintenance.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Offer;
import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The offer banners of the maintenance summary, one page each: title, text, call to action and
 * icons, in the colours the offer names. A tap on a page hands its offer to the click listener.
 */
public class OfferPagerAdapter extends PagerAdapter {

    /**
     * May be null; getCount then reports zero pages.
     */
    private final List<Offer> offers;
    /**
     * Read only when a page is tapped, so a listener set after pages exist still takes effect, and
     * a null one makes taps do nothing.
     */
    private Function1<Offer, Unit> offerClickListener;

    public OfferPagerAdapter(List<Offer> offers) {
        this.offers = offers;
    }

    public void setOfferClickListener(Function1<Offer, Unit> offerClickListener) {
        this.offerClickListener = offerClickListener;
    }

    @Override
    public int getCount() {
        return offers == null ? 0 : offers.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page View as its object, so identity comparison is enough to
        // match a view to its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_maintenance_offer, container, false);
        Offer offer = offers.get(position);
        page.setBackgroundColor(parseColor(offer.getBackgroundColor(), Color.WHITE));
        bindText(page.findViewById(R.id.offer_title), offer.getTitle(), offer.getTxtColor());
        bindText(page.findViewById(R.id.offer_sub_text), offer.getSubText(), offer.getSubTextColour());
        bindText(page.findViewById(R.id.offer_cta), offer.getCtaText(), offer.getCtaColor());
        bindImage(page.findViewById(R.id.offer_left_icon), offer.getLeftIconUrl());
        // The main image prefers imageUrl and uses rightIconUrl only when imageUrl is null or
        // empty. For example, imageUrl "" with a right icon set shows the right icon, and both
        // empty hides the view.
        bindImage(page.findViewById(R.id.offer_image), TextUtils.isEmpty(offer.getImageUrl()) ? offer.getRightIconUrl() : offer.getImageUrl());
        page.setOnClickListener(v -> {
            if (offerClickListener != null) {
                offerClickListener.invoke(offer);
            }
        });
        // Inflation passed false for attaching, so the page is added to the container here exactly
        // once, as the pager requires.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private static void bindText(TextView view, String text, String color) {
        view.setText(text);
        // Null or empty text hides the view; the colour is still set, and a missing colour gives
        // black.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setTextColor(parseColor(color, Color.BLACK));
    }

    private static void bindImage(ImageView view, String url) {
        // A null or empty URL hides the view and starts no Glide load.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** The colour an offer names ("#RRGGBB"), or the fallback when it names none or a bad one. */
    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // "blue-ish"; catching it gives the fallback instead of failing the page.
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
