/*
 * Abstract holder for the views of one app row: an icon, the row layout, and the title and
 * subtitle texts, kept in final fields. It also keeps the App being shown, which a subclass
 * receives through setItem and binds to those views.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.databases.app.App;

public abstract class AppItemBinding extends ViewDataBinding {

    public final ImageView iconImage;

    public final RelativeLayout rowLayout;

    public final TextView subtitleText;

    public final TextView titleText;

    protected App item;

    /**
     * The parameters come in a different order from the field declarations. Title must come before
     * subtitle; both are TextView, so a swap would still compile.
     */
    protected AppItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage, RelativeLayout rowLayout,
                                  TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.rowLayout = rowLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * In the shown subclass this stores the item, adds a dirty bit and requests a rebind, so the
     * views change only when that rebind runs.
     */
    public abstract void setItem(App item);
}
