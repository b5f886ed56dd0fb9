/*
 * Inflates the picture-add dialog layout with no parent, so the caller has to attach the returned
 * view, for instance through DialogBuilder.setCustomView.
 */
package com.garberia.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garberia.bally.R;

public final class PicAddDialogFactory {

    public static View inflatePicAddView(Context context) {
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.mydialog_pic_add_style, null);
        return view;
    }
}
