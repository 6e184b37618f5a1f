/*
 * Connects LoginWithPinCodeActivity to its inflated layout. It finds the clear key and the ten
 * digit keys, routes their clicks to onClear and onClick, and fills the target's btnNumPads and
 * dots lists. Each listener is a DebouncingOnClickListener from ButterKnife, which drops clicks
 * that arrive while an earlier click is still pending. unbind undoes all of this: it clears the
 * lists, detaches every listener, and may run only once.
 */
package caldania.com.apaymbusiness.Activity.Login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import caldania.com.apaymbusiness.R;

public class LoginWithPinCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LoginWithPinCodeActivity target;

  /**
   * Each view field keeps one key so unbind can detach its listener: this first one holds
   * clearPin, and the following ten hold btn0 through btn09 in order.
   */
  private View view7f0a01eb;

  private View view7f0a013a;

  private View view7f0a013b;

  private View view7f0a013c;

  private View view7f0a013d;

  private View view7f0a013e;

  private View view7f0a013f;

  private View view7f0a0140;

  private View view7f0a0141;

  private View view7f0a0142;

  private View view7f0a0143;

  @UiThread
  public LoginWithPinCodeActivity_ViewBinding(LoginWithPinCodeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithPinCodeActivity_ViewBinding(final LoginWithPinCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if clearPin is not in the layout; the text names the binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.clearPin, "method 'onClear'");
    view7f0a01eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn0, "method 'onClick'");
    view7f0a013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView before calling onClick, and throws
        // with these names if it is not.
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn01, "method 'onClick'");
    view7f0a013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn02, "method 'onClick'");
    view7f0a013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn03, "method 'onClick'");
    view7f0a013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn04, "method 'onClick'");
    view7f0a013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn05, "method 'onClick'");
    view7f0a013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn06, "method 'onClick'");
    view7f0a0140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn07, "method 'onClick'");
    view7f0a0141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn08, "method 'onClick'");
    view7f0a0142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn09, "method 'onClick'");
    view7f0a0143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    // clearPin is looked up again so btnNumPads holds eleven views in annotation order;
    // listFilteringNull drops nulls, and findRequiredView has already rejected missing views.
    target.btnNumPads = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.btn0, "field 'btnNumPads'"), Utils.findRequiredView(source, R.id.btn01, "field 'btnNumPads'"), Utils.findRequiredView(source, R.id.btn02, "field 'btnNumPads'"), Utils.findRequiredView(source, R.id.btn03, "field 'btnNumPads'"), Utils.findRequiredView(source, R.id.btn04, "field 'btnNumPads'"), Utils.findRequiredView(source, R.id.btn05, "field 'btnNumPads'"), Utils.findRequiredView(source, R.id.btn06, "field 'btnNumPads'"), Utils.findRequiredView(source, R.id.btn07, "field 'btnNumPads'"), Utils.findRequiredView(source, R.id.btn08, "field 'btnNumPads'"), Utils.findRequiredView(source, R.id.btn09, "field 'btnNumPads'"), Utils.findRequiredView(source, R.id.clearPin, "field 'btnNumPads'"));
    // findRequiredViewAsType also checks that each dot is an ImageView; the order dot_1 to dot_4
    // is the order setDotImagesState fills.
    target.dots = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.dot_1, "field 'dots'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.dot_2, "field 'dots'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.dot_3, "field 'dots'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.dot_4, "field 'dots'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithPinCodeActivity target = this.target;
    // A second call throws rather than passing silently, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the lists drops the activity's references to the views.
    target.btnNumPads = null;
    target.dots = null;

    // Listeners are removed so the views no longer call into the released activity.
    view7f0a01eb.setOnClickListener(null);
    view7f0a01eb = null;
    view7f0a013a.setOnClickListener(null);
    view7f0a013a = null;
    view7f0a013b.setOnClickListener(null);
    view7f0a013b = null;
    view7f0a013c.setOnClickListener(null);
    view7f0a013c = null;
    view7f0a013d.setOnClickListener(null);
    view7f0a013d = null;
    view7f0a013e.setOnClickListener(null);
    view7f0a013e = null;
    view7f0a013f.setOnClickListener(null);
    view7f0a013f = null;
    view7f0a0140.setOnClickListener(null);
    view7f0a0140 = null;
    view7f0a0141.setOnClickListener(null);
    view7f0a0141 = null;
    view7f0a0142.setOnClickListener(null);
    view7f0a0142 = null;
    view7f0a0143.setOnClickListener(null);
    view7f0a0143 = null;
  }
}
