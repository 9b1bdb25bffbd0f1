package app.forum;

import app.events.EventHandler;

import com.app.nobrokerhood.CustomLinearLayoutManager;

/**
 * The forum list's pagination handler that ForumFragment hands its list adapter: the screen and
 * the layout manager of its list.
 */
public class ForumScrollHandler implements EventHandler {

    private final ForumFragment fragment;
    private final CustomLinearLayoutManager layoutManager;

    public ForumScrollHandler(ForumFragment fragment, CustomLinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }
}
