// The app's merged data-binding mapper, which the data-binding compiler writes for each app and which
// DataBindingUtil loads by this name. It joins the library's mapper and the app's own
// (com.app.nobrokerhood.DataBinderMapperImpl, which in turn names Epoxy's); the app's is looked up by
// package name when a layout is not yet known.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("com.app.nobrokerhood");
    }
}
