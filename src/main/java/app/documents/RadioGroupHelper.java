/*
 * Makes any set of radio buttons act as one exclusive choice. It registers itself as each button's
 * check listener and unchecks every other button when one becomes checked.
 */
package app.documents;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RadioGroupHelper implements CompoundButton.OnCheckedChangeListener {

    private List<RadioButton> buttons = new ArrayList<>();
    private CompoundButton.OnCheckedChangeListener listener;

    private void attachListeners() {
        for (RadioButton button : buttons) {
            button.setOnCheckedChangeListener(this);
        }
    }

    public void addButtons(RadioButton... buttons) {
        this.buttons.addAll(Arrays.asList(buttons));
        attachListeners();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null)
            listener.onCheckedChanged(buttonView, isChecked);

        // Unchecking another button fires this method again with isChecked false, which skips the
        // loop, so the chain stops after one level.
        if (isChecked) {
            for (RadioButton button: buttons) {
                if (button != buttonView)
                    button.setChecked(false);
            }
        }
    }
}
