package com.zenvitra.zenvitra;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import tasks.ItemTask;

public final class ShareAppClickListener implements DialogInterface.OnClickListener {


	public final int mode;
	public final Runnable action;


	public ShareAppClickListener(Runnable action, int mode) {
		this.mode = mode;
		this.action = action;
	}


	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Only mode 0 acts; action must then be an ItemTask holding an ApplicationInfo item and an
		// AppListAdapter owner, or the casts throw.
		switch(this.mode) {
			case 0: {
				Intent shareIntent = new Intent("android.intent.action.SEND");
				shareIntent.setType("application/vnd.android.package-archive");
				var componentObj = (ItemTask) this.action;
				ApplicationInfo component = (ApplicationInfo) componentObj.item;
				shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse(component.sourceDir));
				AppListAdapter sharedAppListAdapter = (AppListAdapter) componentObj.owner;
				sharedAppListAdapter.context.startActivity(Intent.createChooser(shareIntent, "Share App"));
				break;
			}
		}
	}
}
