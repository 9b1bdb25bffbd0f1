/*
 * Turns a subtitle, a title and an expanded flag into the text of two labels and the visibility of
 * a third, using a bitmask of pending changes. Each setter stores its value in an inherited field,
 * sets one bit and requests a rebind. executeBindings takes a snapshot of the mask, recomputes
 * only the outputs whose inputs changed and writes them to the views. invalidateAll sets a bit
 * that every path tests, and the constructor calls it so the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindingadapters.TextBindingAdapter;
import com.app.nobrokerhood.R;

public class BannerBinding extends ReviewTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.layout_payment_pending_v4, 4);
        viewIdToIndex.put(R.id.layout_payment_pending_v5, 5);
    }

    // Root layout
    private final ConstraintLayout rootLayout;

    /**
     * Bit 1 marks subtitle, 2 title, 4 expanded and 8 a full refresh; the constructor's
     * invalidateAll replaces this all-ones start value with 8. Bits 0x10 to 0x200 appear only on
     * the local copy during a pass.
     */
    private long dirtyFlags = -1L;

    public BannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdToIndex));
    }

    private BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (View) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Temp variables to hold values
        String subtitle = null;
        String title = null;
        boolean isExpanded = false;

        // Local copies
        int subtitleVisibility = 0;
        int titleVisibility = 0;
        int expandedVisibility = 0;
        String resolvedSubtitle = null;
        String resolvedTitle = null;

        long dirtyMask = 0L;

        // Cache dirty flags locally
        synchronized (this) {
            // Copying and zeroing the mask under the lock means a setter called during this pass
            // sets bits on a fresh mask and schedules another pass instead of being lost.
            dirtyMask = dirtyFlags;
            dirtyFlags = 0;
        }

        // Assign from Java properties
        subtitle = this.subtitle;
        title = this.title;
        isExpanded = expanded;

        // ----- subtitle visibility -----
        if ((dirtyMask & 9L) != 0) { // bit0 and bit3
            // Example: setTitle alone leaves the mask at 2, and 2 & 9 is 0, so this block and the
            // labelThree update are both skipped and that label keeps its last text.
            boolean hasSubtitle = subtitle != null;
            if ((dirtyMask & 9L) != 0) {
                if (hasSubtitle) {
                    // Of the branch bits set in this method, only 0x200 is read again, to decide
                    // whether the formatted subtitle is built; the others only record which branch
                    // ran.
                    dirtyMask |= 0x200L;  // set bit9
                } else {
                    dirtyMask |= 0x100L;  // set bit8
                }
            }
            // The computed visibility values only choose between real text and an empty string
            // below; only the expanded one is ever applied to a view, on labelTwo.
            subtitleVisibility = hasSubtitle ? 0 : 8;
        }

        // ----- title visibility -----
        if ((dirtyMask & 0xAL) != 0) { // bit1 and bit3
            boolean hasTitle = title != null;
            if ((dirtyMask & 0xAL) != 0) {
                if (hasTitle) {
                    dirtyMask |= 0x20L;  // set bit5
                } else {
                    dirtyMask |= 0x10L;  // set bit4
                }
            }
            titleVisibility = hasTitle ? 0 : 8;
        }

        // ----- expanded visibility -----
        if ((dirtyMask & 0xCL) != 0) {
            if ((dirtyMask & 0xCL) != 0) {
                if (isExpanded) {
                    dirtyMask |= 0x80L;  // set bit7
                } else {
                    dirtyMask |= 0x40L;  // set bit6
                }
            }
            expandedVisibility = isExpanded ? View.VISIBLE : View.GONE;
        }

        // ----- resolve strings -----
        if ((dirtyMask & 0xAL) != 0) {
            // A null title yields an empty string, so labelOne is cleared rather than keeping
            // stale text.
            resolvedTitle = titleVisibility == 0 ? title : "";
        }

        if ((dirtyMask & 0x200L) != 0) {
            // Reached only for a non-null subtitle, which is passed as the single format argument
            // of the string resource.
            resolvedSubtitle = labelThree.getResources().getString(R.string.pay_amount_button, new Object[]{subtitle});
        }

        if ((dirtyMask & 9L) != 0) {
            resolvedSubtitle = subtitleVisibility == 0 ? resolvedSubtitle : "";
        }

        // ----- Actual bindings -----
        if ((dirtyMask & 0xAL) != 0) {
            TextBindingAdapter.setText(labelOne, resolvedTitle);
        }

        if ((dirtyMask & 0xCL) != 0) {
            labelTwo.setVisibility(expandedVisibility);
        }

        if ((dirtyMask & 9L) != 0) {
            TextBindingAdapter.setText(labelThree, resolvedSubtitle);
        }
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in all three masks 9, 0xA and 0xC, so this one bit forces every output to
            // be recomputed.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {

            // Unknown ids return false. A value of the wrong type throws ClassCastException, and a
            // null value for id 17 throws NullPointerException when it is unboxed.
            if (5 == variableId) {
                setSubtitle((String) value);
            } else if (42 == variableId) {
                setTitle((String) value);
            } else if (17 == variableId) {
                setExpanded((Boolean) value);
            } else {
                return false;
            }
            return true;

    }

    // Binding setters
    @Override
    public void setSubtitle(String value) {
        this.subtitle = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override

    public void setExpanded(boolean value) {
        this.expanded = value;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setTitle(String value) {
        this.title = value;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int bindingFlag) {
        // No observable fields are registered, so field changes never request a rebind.
        return false;
    }
}
