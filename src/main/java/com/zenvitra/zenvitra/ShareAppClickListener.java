package com.zenvitra.zenvitra;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.core.content.FileProvider;

import java.io.File;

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
		// Only mode 0 acts; action must then be an ItemTask, or the cast throws.
		switch(this.mode) {
			case 0: {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("application/vnd.android.package-archive");
				var task = (ItemTask) this.action;
				ApplicationInfo appInfo = task.item;
				AppListAdapter adapter = task.owner;
				// Receiving apps read the APK through the app's FileProvider, under a read grant.
				shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(adapter.context, "com.zenvitra.zenvitra.fileprovider", new File(appInfo.sourceDir)));
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				adapter.context.startActivity(Intent.createChooser(shareIntent, "Share App"));
				break;
			}
		}
	}
}
