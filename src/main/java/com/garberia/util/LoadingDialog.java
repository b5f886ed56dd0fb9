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

/**
 * Dialog with the loading layout that fades in. A touch outside it does not cancel it.
 */
public final class LoadingDialog extends Dialog {
    private View view;
    private ProgressBar progressBar;
    private TextView TextView1;
    private Context context;

    public LoadingDialog(Context context1) {
        super(context1, R.style.dialog);
        context = context1;
        LayoutInflater layoutinflater = (LayoutInflater) context1
                .getSystemService("layout_inflater");
        view = layoutinflater.inflate(R.layout.dialog, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        TextView1 = (TextView) view.findViewById(R.id.dialog_text);
        Animation animation = AnimationUtils.loadAnimation(
                context, R.anim.enteralpha);
        view.setAnimation(animation);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    /**
     * Only sets the text; the caller still has to call show().
     */
    public final void showLoading() {
        TextView1.setText(R.string.loading);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
