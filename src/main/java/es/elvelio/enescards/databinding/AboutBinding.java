/*
 * Declares the typed view references for the About screen and the AboutFragment slot that its
 * click handlers call into. A subclass locates every view, hands them all to the constructor and
 * implements setViewModel. The fields are final, so each reference is fixed for the life of the
 * binding, and callers read them directly instead of looking views up.
 */
package es.elvelio.enescards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.about.AboutFragment;

public abstract class AboutBinding extends ViewDataBinding {
  public final TextView aboutTitle;

  public final RelativeLayout headerLayout;

  public final LinearLayout contentLayout;

  public final TextView whatsNextText;

  public final TextView versionText;

  public final TextView creditsText;

  public final TextView licenseText;

  public final TextView contactText;

  public final TextView shareText;

  public final TextView rateText;

  public final TextView privacyTitle;

  public final TextView privacyText;

  public final TextView blogText;

  public final ImageView logoImage;

  public final ImageView menuImage;

  public final LinearLayout italkiLayout;

  public final TextView privacyLinkText;

  public final LinearLayout blogLayout;

  public final LinearLayout shareLayout;

  public final LinearLayout skillshareLayout;

  public final LinearLayout youtubeLayout;

  /**
   * Protected so the subclass can read it when a click arrives; it stays null until setViewModel
   * is called, and the subclass skips every action while it is null.
   */
  protected AboutFragment mViewModel;

  /**
   * Only stores what it is given: the views arrive already located and cast, and _localFieldCount
   * goes unchanged to ViewDataBinding.
   */
  protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutTitle, RelativeLayout headerLayout, LinearLayout contentLayout,
      TextView whatsNextText, TextView versionText, TextView creditsText, TextView licenseText,
      TextView contactText, TextView shareText, TextView rateText, TextView privacyTitle,
      TextView privacyText, TextView blogText, ImageView logoImage, ImageView menuImage,
      LinearLayout italkiLayout, TextView privacyLinkText, LinearLayout blogLayout,
      LinearLayout shareLayout, LinearLayout skillshareLayout, LinearLayout youtubeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutTitle = aboutTitle;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.whatsNextText = whatsNextText;
    this.versionText = versionText;
    this.creditsText = creditsText;
    this.licenseText = licenseText;
    this.contactText = contactText;
    this.shareText = shareText;
    this.rateText = rateText;
    this.privacyTitle = privacyTitle;
    this.privacyText = privacyText;
    this.blogText = blogText;
    this.logoImage = logoImage;
    this.menuImage = menuImage;
    this.italkiLayout = italkiLayout;
    this.privacyLinkText = privacyLinkText;
    this.blogLayout = blogLayout;
    this.shareLayout = shareLayout;
    this.skillshareLayout = skillshareLayout;
    this.youtubeLayout = youtubeLayout;
  }

  /**
   * The implementation stores the fragment, raises a dirty bit and schedules a rebind.
   */
  public abstract void setViewModel(AboutFragment viewModel);
}
