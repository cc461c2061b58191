/*
 * Maps layout resource ids to their data binding classes, and root-view tags back to layout ids.
 * getDataBinder first turns a layout id into a local code from 1 to 16 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view carries the tag expected for that
 * layout before it builds the matching binding. getLayoutId goes the other way, from a tag string
 * to a layout id, through the lazily built InnerLayoutIdLookup map. Layouts missing from these
 * tables give null or 0, and collectDependencies adds the data binding library's base adapters
 * mapper.
 */
package es.elvelio.enescards;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import es.elvelio.enescards.databinding.AboutBindingImpl;
import es.elvelio.enescards.databinding.AppItemBindingImpl;
import es.elvelio.enescards.databinding.PurchaseDialogBindingImpl;
import es.elvelio.enescards.databinding.DecksBindingImpl;
import es.elvelio.enescards.databinding.ExerciseBindingImpl;
import es.elvelio.enescards.databinding.FlashcardsBindingImpl;
import es.elvelio.enescards.databinding.GameBindingImpl;
import es.elvelio.enescards.databinding.GlossaryBindingImpl;
import es.elvelio.enescards.databinding.GlossaryDialogBindingImpl;
import es.elvelio.enescards.databinding.LessonDeckBinding;
import es.elvelio.enescards.databinding.LessonPagerBindingImpl;
import es.elvelio.enescards.databinding.MainDrawerBinding;
import es.elvelio.enescards.databinding.MoreAppsBindingImpl;
import es.elvelio.enescards.databinding.GlossaryEntryBindingImpl;
import es.elvelio.enescards.databinding.StatsBindingImpl;
import es.elvelio.enescards.databinding.LessonItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean an unknown layout. A new layout needs a code here, an entry in both lookups and a case in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYLESSONPAGER = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_APPITEM = 3;

  private static final int LAYOUT_EXERCISESDETAIL = 4;

  private static final int LAYOUT_FLASHCARDDETAIL = 5;

  private static final int LAYOUT_FRAGMENTABOUT = 6;

  private static final int LAYOUT_FRAGMENTMAIN = 7;

  private static final int LAYOUT_FRAGMENTSTATISTICS = 8;

  private static final int LAYOUT_GAMEDETAIL = 9;

  private static final int LAYOUT_GLOSSARYDETAIL = 10;

  private static final int LAYOUT_GLOSSARYITEM = 11;

  private static final int LAYOUT_LESSONDETAILSFRAGMENT = 12;

  private static final int LAYOUT_LESSONITEM = 13;

  private static final int LAYOUT_MOREAPPSFRAGMENT = 14;

  private static final int LAYOUT_OPENFLASHCARDIMAGE = 15;

  private static final int LAYOUT_OPENPURCHASEPOPUP = 16;

  /**
   * Keyed by R.layout id, valued by local code; the capacity of 16 matches the sixteen entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lesson_pager, LAYOUT_ACTIVITYLESSONPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_item, LAYOUT_APPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exercises_detail, LAYOUT_EXERCISESDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flashcard_detail, LAYOUT_FLASHCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics, LAYOUT_FRAGMENTSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_detail, LAYOUT_GAMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.glossary_detail, LAYOUT_GLOSSARYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.glossary_item, LAYOUT_GLOSSARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lesson_details_fragment, LAYOUT_LESSONDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lesson_item, LAYOUT_LESSONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_apps_fragment, LAYOUT_MOREAPPSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.open_flashcard_image, LAYOUT_OPENFLASHCARDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.open_purchase_pop_up, LAYOUT_OPENPURCHASEPOPUP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The only dependency is the library's own base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.app_item gives 3, LAYOUT_APPITEM. Any layout not put in the static
    // block gives 0 and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each data-bound root carries a tag of the form "layout/<name>_0". A known layout whose
      // root has no tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag. A known layout id paired with any other tag throws
      // IllegalArgumentException naming the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLESSONPAGER: {
          if ("layout/activity_lesson_pager_0".equals(tag)) {
            return new LessonPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lesson_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            // The switch, not the class names, decides which binding each layout gets;
            // activity_main is bound by MainDrawerBinding here.
            return new MainDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_APPITEM: {
          if ("layout/app_item_0".equals(tag)) {
            return new AppItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EXERCISESDETAIL: {
          if ("layout/exercises_detail_0".equals(tag)) {
            return new ExerciseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exercises_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FLASHCARDDETAIL: {
          if ("layout/flashcard_detail_0".equals(tag)) {
            return new FlashcardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flashcard_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new AboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new DecksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATISTICS: {
          if ("layout/fragment_statistics_0".equals(tag)) {
            return new StatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAIL: {
          if ("layout/game_detail_0".equals(tag)) {
            return new GameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_GLOSSARYDETAIL: {
          if ("layout/glossary_detail_0".equals(tag)) {
            return new GlossaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for glossary_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_GLOSSARYITEM: {
          if ("layout/glossary_item_0".equals(tag)) {
            return new GlossaryEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for glossary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LESSONDETAILSFRAGMENT: {
          if ("layout/lesson_details_fragment_0".equals(tag)) {
            return new LessonDeckBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lesson_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LESSONITEM: {
          if ("layout/lesson_item_0".equals(tag)) {
            return new LessonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lesson_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREAPPSFRAGMENT: {
          if ("layout/more_apps_fragment_0".equals(tag)) {
            return new MoreAppsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_apps_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OPENFLASHCARDIMAGE: {
          if ("layout/open_flashcard_image_0".equals(tag)) {
            // open_flashcard_image is bound by GlossaryDialogBindingImpl.
            return new GlossaryDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for open_flashcard_image is invalid. Received: " + tag);
        }
        case  LAYOUT_OPENPURCHASEPOPUP: {
          if ("layout/open_purchase_pop_up_0".equals(tag)) {
            return new PurchaseDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for open_purchase_pop_up is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null. For a known layout the first view must still carry a tag,
    // but no binding is built from an array of views here. So every call that does not throw ends
    // in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the map both give 0, the same marker SparseIntArray uses
    // for an absent entry.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A nested holder, so the map is built the first time getLayoutId touches it rather than when
   * the outer class loads. The JVM runs its static block once, on that first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Keys use the same "layout/<name>_0" form that getDataBinder checks. A tag that passes
      // there therefore maps back to the same layout id here.
      sKeys.put("layout/activity_lesson_pager_0", R.layout.activity_lesson_pager);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/app_item_0", R.layout.app_item);
      sKeys.put("layout/exercises_detail_0", R.layout.exercises_detail);
      sKeys.put("layout/flashcard_detail_0", R.layout.flashcard_detail);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_statistics_0", R.layout.fragment_statistics);
      sKeys.put("layout/game_detail_0", R.layout.game_detail);
      sKeys.put("layout/glossary_detail_0", R.layout.glossary_detail);
      sKeys.put("layout/glossary_item_0", R.layout.glossary_item);
      sKeys.put("layout/lesson_details_fragment_0", R.layout.lesson_details_fragment);
      sKeys.put("layout/lesson_item_0", R.layout.lesson_item);
      sKeys.put("layout/more_apps_fragment_0", R.layout.more_apps_fragment);
      sKeys.put("layout/open_flashcard_image_0", R.layout.open_flashcard_image);
      sKeys.put("layout/open_purchase_pop_up_0", R.layout.open_purchase_pop_up);
    }
  }
}
