package callbacks;

/** Marks a holder of a screen's pager (ChatPagerHolder holds the chat tabs' adapter). */
public interface PagerCallback {
}
