/*
 * Binds a drawer list row: a title text inside a clickable ConstraintLayout, with a model and a
 * click handler kept in inherited fields. Setters store their value, set a dirty bit under the
 * lock and request a rebind. executeBindings consumes the bits, attaching the click listener only
 * on a full refresh and setting the text when the title or full-refresh bit is set. Model and
 * handler changes update no view, because onClick reads both fields at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.DrawerModel;

import bindingadapters.TextBindingAdapter;
import callback.ClickListener;
import app.listeners.DrawerGroupItem;

public class DrawerItemBinding3 extends DrawerHeaderBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sOldData = null;
    private static final SparseIntArray sNoViews = null;
    @NonNull
    private final ConstraintLayout container;
    private final View.OnClickListener clickListener;
    /**
     * The bits are 1 for model, 2 for title, 4 for handler and 8 for full refresh. The value
     * starts with all bits set until invalidateAll runs.
     */
    private long modelFlag = -1L;

    public DrawerItemBinding3(@NonNull DataBindingComponent component, @NonNull View view) {
        // There are two mapped views: index 0 is the container root and index 1 the title text.
        this(component, view, mapBindings(component, view, 2, sOldData, sNoViews));
    }

    private DrawerItemBinding3(DataBindingComponent component, View root, Object[] objectArray) {
        super(component, root, 0
                , (TextView) objectArray[1]
        );
        this.container = (ConstraintLayout) objectArray[0];
        this.container.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.modelFlag = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.modelFlag != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        boolean z = true;
        // Ids 32, 56 and 36 go to setModel, setTitle and setHandler. Because the third test is
        // negated, every id other than those three returns false.
        if(32 == id) {
            setModel((DrawerModel) value);
        } else if(56 == id) {
            setTitle((String) value);
        } else if(36 != id) {
            z = false;
        } else {
            setHandler((DrawerGroupItem) value);
        }
        return z;
    }

    @Override
    public final void onClick(int n, View object) {
        // Reads the current fields rather than values captured at bind time. With no handler the
        // click is dropped, while a null model is still passed through to the handler. The int
        // argument is not used.
        DrawerModel drawerModel = this.drawerModel;
        DrawerGroupItem drawerGroupItem = this.presenter;
        if(drawerGroupItem != null) {
            drawerGroupItem.onClick(object, drawerModel);
        }
    }

    public void setModel(@Nullable DrawerModel drawerModel) {
        this.drawerModel = drawerModel;
        synchronized(this) {
            this.modelFlag |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setHandler(DrawerGroupItem presenter) {
        this.presenter = presenter;
        synchronized(this) {
            this.modelFlag |= 4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public void setTitle(String title) {
        this.text = title;
        synchronized(this) {
            this.modelFlag |= 2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.modelFlag;
            this.modelFlag = 0L;
        }
        String title = this.text;
        // 0xa covers title bit 2 and full-refresh bit 8. For example, after setTitle alone
        // dirtyFlags is 2, and 2 & 0xa = 2, so only the text is updated.
        long titleFlag = dirtyFlags & 0xaL;
        // Only invalidateAll sets bit 8, so the listener is attached on the first bind and after a
        // full invalidate, not on every model change.
        if((dirtyFlags & 8) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
        if(titleFlag != 0) {
            TextBindingAdapter.setText(this.textView, title);
        }
    }
}
