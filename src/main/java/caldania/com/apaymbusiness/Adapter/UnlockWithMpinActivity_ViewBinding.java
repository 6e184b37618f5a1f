/*
 * Connects UnlockWithMpinActivity's views to its click handlers and list fields. The constructor
 * finds the clear key and the ten digit keys under the source view and installs listeners that
 * forward taps to onClear or onClick. It then fills btnNumPads and dots in the order their ids are
 * listed. unbind reverses this once: it nulls the lists, removes each listener and drops the view
 * references. A second call to unbind throws.
 */
package caldania.com.apaymbusiness.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import caldania.com.apaymbusiness.R;

public class UnlockWithMpinActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind detectable.
   */
  private UnlockWithMpinActivity target;

  /**
   * Each key view is kept so unbind can remove its listener.
   */
  private View viewClearPin;

  private View viewBtn0;

  private View viewBtn01;

  private View viewBtn02;

  private View viewBtn03;

  private View viewBtn04;

  private View viewBtn05;

  private View viewBtn06;

  private View viewBtn07;

  private View viewBtn08;

  private View viewBtn09;

  /**
   * Searches from the window's decor view, so it only finds views after setContentView has run, as
   * in onCreate before ButterKnife.bind.
   */
  public UnlockWithMpinActivity_ViewBinding(UnlockWithMpinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnlockWithMpinActivity_ViewBinding(final UnlockWithMpinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the member in
    // that error.
    view = Utils.findRequiredView(source, R.id.clearPin, "method 'onClear'");
    viewClearPin = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn0, "method 'onClick'");
    viewBtn0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam casts the tapped view to TextView because onClick takes that type; a digit key
        // of another type would throw here.
        target.onClick(Utils.castParam(clicked, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn01, "method 'onClick'");
    viewBtn01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(Utils.castParam(clicked, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn02, "method 'onClick'");
    viewBtn02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(Utils.castParam(clicked, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn03, "method 'onClick'");
    viewBtn03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(Utils.castParam(clicked, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn04, "method 'onClick'");
    viewBtn04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(Utils.castParam(clicked, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn05, "method 'onClick'");
    viewBtn05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(Utils.castParam(clicked, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn06, "method 'onClick'");
    viewBtn06 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(Utils.castParam(clicked, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn07, "method 'onClick'");
    viewBtn07 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(Utils.castParam(clicked, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn08, "method 'onClick'");
    viewBtn08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(Utils.castParam(clicked, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn09, "method 'onClick'");
    viewBtn09 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(Utils.castParam(clicked, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    // The clear key is in this list, so the lockout in onClick disables it along with the digits.
    target.btnNumPads = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.btn0, "field 'btnNumPads'"), 
        Utils.findRequiredView(source, R.id.btn01, "field 'btnNumPads'"), 
        Utils.findRequiredView(source, R.id.btn02, "field 'btnNumPads'"), 
        Utils.findRequiredView(source, R.id.btn03, "field 'btnNumPads'"), 
        Utils.findRequiredView(source, R.id.btn04, "field 'btnNumPads'"), 
        Utils.findRequiredView(source, R.id.btn05, "field 'btnNumPads'"), 
        Utils.findRequiredView(source, R.id.btn06, "field 'btnNumPads'"), 
        Utils.findRequiredView(source, R.id.btn07, "field 'btnNumPads'"), 
        Utils.findRequiredView(source, R.id.btn08, "field 'btnNumPads'"), 
        Utils.findRequiredView(source, R.id.btn09, "field 'btnNumPads'"), 
        Utils.findRequiredView(source, R.id.clearPin, "field 'btnNumPads'"));
    // The list order follows dot_1 to dot_4, matching the digit positions that setDotImagesState
    // indexes.
    target.dots = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dot_1, "field 'dots'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dot_2, "field 'dots'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dot_3, "field 'dots'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dot_4, "field 'dots'", ImageView.class));
  }

  @Override
  public void unbind() {
    UnlockWithMpinActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the list fields on the activity so it no longer holds these views.
    target.btnNumPads = null;
    target.dots = null;

    // Each listener is removed before its reference is dropped, so a later tap no longer reaches
    // the activity.
    viewClearPin.setOnClickListener(null);
    viewClearPin = null;
    viewBtn0.setOnClickListener(null);
    viewBtn0 = null;
    viewBtn01.setOnClickListener(null);
    viewBtn01 = null;
    viewBtn02.setOnClickListener(null);
    viewBtn02 = null;
    viewBtn03.setOnClickListener(null);
    viewBtn03 = null;
    viewBtn04.setOnClickListener(null);
    viewBtn04 = null;
    viewBtn05.setOnClickListener(null);
    viewBtn05 = null;
    viewBtn06.setOnClickListener(null);
    viewBtn06 = null;
    viewBtn07.setOnClickListener(null);
    viewBtn07 = null;
    viewBtn08.setOnClickListener(null);
    viewBtn08 = null;
    viewBtn09.setOnClickListener(null);
    viewBtn09 = null;
  }
}
