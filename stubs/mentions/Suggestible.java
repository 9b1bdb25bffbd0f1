// Stands in for the mentions library's Suggestible/Mentionable (not served): an item that can be
// offered as a suggestion and inserted as a mention into text.
package mentions;

import android.os.Parcelable;

public interface Suggestible extends Parcelable {

    /** How much of an inserted mention one backspace removes. */
    enum DeleteStyle {
        FULL_DELETE,
        PARTIAL_NAME_DELETE,
        PARTIAL_NAME_DELETE_ONE_WORD
    }

    /** How much of the mention's name is shown in the text. */
    enum DisplayMode {
        FULL,
        PARTIAL,
        NONE
    }

    DeleteStyle getDeleteStyle();

    int getSuggestibleId();

    String getSuggestiblePrimaryText();

    String getTextForDisplayMode(DisplayMode mode);
}
