/*
 * Base data-binding type for the activity_lesson_pager layout. It exposes the ViewPager and an
 * activity variable that the implementation class fills in. The inflate methods create it through
 * the default binding component.
 */
package es.elvelio.enescards.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import es.elvelio.enescards.R;
import es.elvelio.enescards.deck.LessonPagerActivity;

public abstract class LessonPagerBinding extends ViewDataBinding {

    public final ViewPager pager;
    protected LessonPagerActivity mActivity;

    protected LessonPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
    }

    public abstract void setActivity(LessonPagerActivity activity);

    public static LessonPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LessonPagerBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must attach getRoot()
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_lesson_pager, null, false, component);
    }
}
