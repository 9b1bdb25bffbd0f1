package app.listeners;

/** A tap on a banner card, with the card's deep link. */
public interface BannerItemClickListener {
    void onItemClick(String fullDeepLink);
}
