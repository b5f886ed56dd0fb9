package com.garberia.bally;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

final class UrlClickListener implements View.OnClickListener {

	final AboutActivity activity;

	UrlClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse("http://"+((TextView)v).getText().toString());
		Intent intent = new Intent(Intent.ACTION_VIEW,uri); 			
		activity.startActivity(intent);

	}

}
