// Stands in for the view-binding interface under its minified name (androidx.viewbinding.ViewBinding).
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

public interface LayoutBinding extends ViewBinding {
}
