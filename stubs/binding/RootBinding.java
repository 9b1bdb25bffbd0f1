// Stands in for the view-binding interface under its minified name (androidx.viewbinding.ViewBinding):
// a binding whose root view is the inflated layout.
package binding;

import androidx.viewbinding.ViewBinding;

public interface RootBinding extends ViewBinding {
}
