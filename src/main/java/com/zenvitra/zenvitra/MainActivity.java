/*
 * Lists, by package name, each installed application that has a launch intent, and shows them in
 * the AppList view through AppListAdapter. onClick sends the three floating buttons to the
 * Products screen and the EmailUs button to an email composer. sendEmail is static so that
 * Products can reuse it.
 */
package com.zenvitra.zenvitra;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import ui.BaseActivity;

public class MainActivity extends BaseActivity  {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ArrayList<String> packageNames = new ArrayList<>();
        PackageManager pm = getPackageManager();
        // The loop keeps only packages that return a launch intent, so installed packages that
        // cannot be started from a launcher are left out.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                packageNames.add(packageInfo.packageName);
            }
        }


        ListView listView = findViewById(R.id.AppList);
        // The final argument is 1 here, while Products.initPurchaseLogs passes 0 for its purchase
        // list.
        AppListAdapter adapter = new AppListAdapter(this, R.layout.row_item,packageNames,1);
        listView.setAdapter(adapter);
    }

    public static void sendEmail(Context context, String[] recipients, String subject, String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:")); // Only email apps should handle it
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        // resolveActivity guards startActivity. When no app can handle mailto, nothing happens
        // instead of startActivity throwing ActivityNotFoundException.
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailIntent);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fab3:
            case R.id.fab2:
            case R.id.fab:
                Intent intent = new Intent(this, Products.class);
                startActivity(intent);
                break;

            case R.id.EmailUs:
                // The subject is fixed and the body is empty, so the user writes the message in
                // the mail app.
                sendEmail(this, new String[]{"support@acme.example"}, "Acme inquiry", "");
                break;

        }
    }




}
