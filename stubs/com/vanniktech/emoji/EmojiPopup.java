// Stands in for com.vanniktech.emoji.EmojiPopup of the vanniktech Emoji library (not served): a popup above the
// keyboard area with a grid of common emoji; tapping one types it into the edit text at the cursor.
package com.vanniktech.emoji;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

public class EmojiPopup {
    /**
     * This is a fixed set of 24 emoji with no categories or recently used list, unlike the
     * library's full emoji keyboard.
     */
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E",
            "\uD83E\uDD14", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34",
            "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\uD83D\uDC4B",
            "\u2764\uFE0F", "\uD83D\uDC94", "\uD83C\uDF89", "\uD83D\uDD25", "\u2705", "\u274C"
    };

    private final View rootView;
    private final EditText editText;
    private PopupWindow window;

    public EmojiPopup(View rootView, EditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) window.dismiss();
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
            return;
        }
        GridView grid = new GridView(rootView.getContext());
        grid.setNumColumns(6);
        grid.setAdapter(new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            editText.getText().replace(Math.min(start, end), Math.max(start, end), EMOJI[position]);
        });
        // The popup is a third of the screen tall, where the library sizes it to the soft
        // keyboard.
        int height = rootView.getResources().getDisplayMetrics().heightPixels / 3;
        window = new PopupWindow(grid, rootView.getWidth() > 0 ? rootView.getWidth() : android.view.ViewGroup.LayoutParams.MATCH_PARENT, height, false);
        window.setOutsideTouchable(true);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
}
