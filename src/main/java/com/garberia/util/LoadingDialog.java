/*
 * A Dialog using the dialog style, showing an inflated progress layout that fades in with the
 * enteralpha animation. showLoading only sets the loading text. Showing and hiding still go
 * through Dialog's show and dismiss, and this class passes dismiss straight through.
 */
package com.garberia.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberia.bally.R;

public final class LoadingDialog extends Dialog {
    private View view;
    private ProgressBar progressBar;
    private TextView loadingText;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout root's own layout parameters are not applied.
        view = inflater.inflate(R.layout.dialog, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        loadingText = (TextView) view.findViewById(R.id.dialog_text);
        Animation animation = AnimationUtils.loadAnimation(
                context, R.anim.enteralpha);
        view.setAnimation(animation);
        // Touches outside the dialog are ignored, but the back key can still cancel it, since
        // cancelable stays at its default.
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    public final void showLoading() {
        loadingText.setText(R.string.loading);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
