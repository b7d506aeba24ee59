/*
 * Queries the package manager for activities that answer MAIN with the LAUNCHER category and turns
 * them into package names. It also looks up an icon and a label by package name. AppsAdapter calls
 * these lookups for each row.
 */
package com.priroto.all.qrcode.reader.Extrasclass;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the installed apps that have a launcher entry, with their names and icons.
 */
public class ApkInfoExtractor {

    Context context;

    public ApkInfoExtractor(Context context) {
        this.context = context;
    }

    public List<String> GetAllInstalledApkInfo() {
        List<String> apk_package_names = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Apps without a launcher activity are not in this result.
        for (ResolveInfo resolve_info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            String package_name = resolve_info.activityInfo.packageName;
            // One app can have several launcher activities, so its package is added only once, at
            // its first match.
            if (!apk_package_names.contains(package_name)) {
                apk_package_names.add(package_name);
            }
        }
        return apk_package_names;
    }

    public Drawable getAppIconByPackageName(String package_name) {
        try {
            return context.getPackageManager().getApplicationIcon(package_name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get null for an uninstalled package and must accept an empty icon.
            return null;
        }
    }

    public String GetAppName(String package_name) {
        PackageManager package_manager = context.getPackageManager();
        try {
            return package_manager.getApplicationLabel(package_manager.getApplicationInfo(package_name, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name itself when the app cannot be found.
            return package_name;
        }
    }
}
