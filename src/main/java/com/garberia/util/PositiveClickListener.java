/*
 * Routes a click on the dialog's positive button to the builder's positiveListener. It passes the
 * dialog and DialogInterface.BUTTON_POSITIVE, as an AlertDialog button callback receives them.
 */
package com.garberia.util;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
  final DialogBuilder builder;
  private final StyledDialog dialog;

  PositiveClickListener(DialogBuilder builder, StyledDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    // The listener is read from the builder at click time.
    builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
  }
}
