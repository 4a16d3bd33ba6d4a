/*
 * Extends the base floating-controls binding with the landscape fragment's own views: the input
 * container and its login overlay, the comment EditText with a text watcher, the send button, the
 * tap area, the watermark image and a click handler on the config button. The base constructor
 * runs first, so the shared fields are already set. unbind clears this class's fields and
 * listeners and then calls the base unbind.
 */
package com.ralvonia.live.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class LiveFloatButtonLandScapeFragment_ViewBinding extends LiveFloatButtonFragment_ViewBinding {
  /**
   * Own reference, separate from the base class's, so each level's unbind checks and clears its
   * own.
   */
  private LiveFloatButtonLandScapeFragment target;

  private View inputDefenceView;

  private View commentView;

  private TextWatcher commentTextWatcher;

  private View sendView;

  private View configView;

  @UiThread
  public LiveFloatButtonLandScapeFragment_ViewBinding(final LiveFloatButtonLandScapeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.inputContainer = Utils.findRequiredView(source, R.id.inputContainer, "field 'inputContainer'");
    // Routed through a debouncing listener so rapid repeat taps on the overlay are collapsed.
    view = Utils.findRequiredView(source, R.id.inputDefence, "field 'inputDefence' and method 'onInputDefenceClick'");
    target.inputDefence = view;
    inputDefenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputDefenceClick();
      }
    });
    // Looked up once and cast to EditText for the field; the same view receives the watcher, so
    // the id must name an EditText or castView throws.
    view = Utils.findRequiredView(source, R.id.commentTV, "field 'commentET' and method 'onTextChange'");
    target.commentET = Utils.castView(view, R.id.commentTV, "field 'commentET'", EditText.class);
    commentView = view;
    // Only onTextChanged forwards to the fragment; the before and after callbacks are empty.
    commentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(commentTextWatcher);
    view = Utils.findRequiredView(source, R.id.sendTV, "field 'sendTV' and method 'sendMessage'");
    target.sendTV = Utils.castView(view, R.id.sendTV, "field 'sendTV'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
    target.landscapeLiveCL = Utils.findRequiredView(source, R.id.landscapeLiveCL, "field 'landscapeLiveCL'");
    target.landscapeDynamicsLogoIV = Utils.findRequiredViewAsType(source, R.id.landscapeDynamicsLogoIV, "field 'landscapeDynamicsLogoIV'", ImageView.class);
    // configIV only gets a click listener here; the field itself is set by the base constructor.
    view = Utils.findRequiredView(source, R.id.configIV, "method 'onConfigClick'");
    configView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfigClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveFloatButtonLandScapeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputContainer = null;
    target.inputDefence = null;
    target.commentET = null;
    target.sendTV = null;
    target.landscapeLiveCL = null;
    target.landscapeDynamicsLogoIV = null;

    // The watcher is removed using the same instance that was added, which is why it is held in a
    // field.
    inputDefenceView.setOnClickListener(null);
    inputDefenceView = null;
    ((TextView) commentView).removeTextChangedListener(commentTextWatcher);
    commentTextWatcher = null;
    commentView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    configView.setOnClickListener(null);
    configView = null;

    // The base unbind runs last and clears the shared fields; a second unbind throws at the check
    // above before reaching it.
    super.unbind();
  }
}
