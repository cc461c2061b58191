// Stand-in for the data binding runtime's DataBindingUtil: inflate and bind through the generated mapper.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {}

    public static DataBindingComponent getDefaultComponent() { return null; }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) view = parent.getChildAt(parent.getChildCount() - 1);
        return bind(view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        // A null or unknown tag is passed on here as layout 0; the library's bind throws
        // IllegalArgumentException instead.
        return binding != null ? cast(binding) : bind(root, sMapper.getLayoutId((String) root.getTag()));
    }

    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return cast(sMapper.getDataBinder(null, root, layoutId));
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T cast(ViewDataBinding binding) { return (T) binding; }
}
