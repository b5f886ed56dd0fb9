/*
 * Builds a StyledDialog from the mydialog layout. A title, message, button text or custom view set
 * on the builder fills its slot, and one left null hides that slot. Setters return the builder, so
 * calls chain before create(). Button clicks go through PositiveClickListener and
 * NegativeClickListener, which hold this builder and the new dialog. Each create() inflates a
 * fresh view and a fresh dialog.
 */
package com.garberia.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.bally.R;

public final class DialogBuilder {
    private Context context;
    private String title;
    private String positiveText;
    private String negativeText;
    private String message;
    private View customView;
    /**
     * The view from this builder's most recent create().
     */
    private View contentView;
    /**
     * Package-private so the click listener classes can reach them. A button gets a handler only
     * when both its text and its listener are non-null at create() time.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    public DialogBuilder(Context context){
    	this.context = context;
    }

    public final DialogBuilder setTitle(String title) {
       this.title = title;
       return this;
      }
    public final StyledDialog create()
    { 
        LayoutInflater inflater =LayoutInflater.from(context);
        StyledDialog dialog = new StyledDialog(context);
        contentView = inflater.inflate(R.layout.mydialog, null);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // Title and message pass through Html.fromHtml, so markup in them is rendered rather than
        // shown literally.
        if (this.title != null){
          ((TextView) contentView.findViewById(R.id.title)).setText(Html.fromHtml(this.title));
         } else {
          contentView.findViewById(R.id.topPanel).setVisibility(View.GONE);
         }
        // A button with no text is hidden, whether or not a listener is set.
        if (this.positiveText != null) {
            ((Button) contentView.findViewById(R.id.positiveButton)).setText(this.positiveText);
            if (this.positiveListener != null) {
            	((Button) contentView.findViewById(R.id.positiveButton))
                        .setOnClickListener(new PositiveClickListener(this, dialog));
            }
         } else {
           contentView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
         }
        if (this.negativeText != null) {
          ((Button) contentView.findViewById(R.id.negativeButton)).setText(this.negativeText);
          if (this.negativeListener != null) {
        	  ((Button) contentView.findViewById(R.id.negativeButton))
              .setOnClickListener(new NegativeClickListener(this, dialog));
          }
        } else {
         contentView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        if (this.message != null) {
        	((TextView) contentView.findViewById(R.id.message)).setText(Html.fromHtml(this.message));
  
         } else {
            contentView.findViewById(R.id.content).setVisibility(View.GONE);
         }
        if (customView != null) {
           	// The custom slot's background and any children from the layout are removed, and the
           	// custom view then fills the slot in both directions.
           	contentView.findViewById(R.id.custom).setBackgroundDrawable(null);
            ((LinearLayout) contentView.findViewById(R.id.custom)).removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
 		           LinearLayout.LayoutParams.FILL_PARENT,
 		           LinearLayout.LayoutParams.FILL_PARENT);
             ((LinearLayout) contentView.findViewById(R.id.custom)).addView(customView, params);
          } else {
            contentView.findViewById(R.id.custom).setVisibility(View.GONE);
          }
        

          dialog.setContentView(contentView);
          // Touching outside the dialog cancels it.
          dialog.setCanceledOnTouchOutside(true);
          
        return dialog;
      
     }
    public final DialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
      }

    }
