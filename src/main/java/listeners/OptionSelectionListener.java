package listeners;

/** Told which option (for example a notice type) was picked in an options list. */
public interface OptionSelectionListener {

    void onOptionSelected(String option);
}
