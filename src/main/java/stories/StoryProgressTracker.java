package stories;

import android.content.Context;

/**
 * Keeps the index of the story on screen. The progress view starts at the story after the index
 * it is given, so the initial index -1 starts the player at the first story.
 */
public class StoryProgressTracker {

    private static final int BEFORE_FIRST = -1;

    private final Context context;
    private int currentIndex = BEFORE_FIRST;

    public StoryProgressTracker(Context context) {
        this.context = context;
    }

    public int getInitialIndex() {
        return BEFORE_FIRST;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
