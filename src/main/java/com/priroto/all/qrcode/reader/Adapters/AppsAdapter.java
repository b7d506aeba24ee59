/*
 * Binds a list of package names to rows that show each app's icon, label and package. Icon and
 * label are looked up per bind through an ApkInfoExtractor made once in the constructor. A row tap
 * passes the package name to the OnApplicationClick callback.
 */
package com.priroto.all.qrcode.reader.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.all.qrcode.reader.Extrasclass.ApkInfoExtractor;
import com.priroto.all.qrcode.reader.Interfaces.OnApplicationClick;
import com.priroto.all.qrcode.reader.R;

import java.util.List;

/**
 * One row per installed app: icon, name and package. A tap hands the package to OnApplicationClick.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

    OnApplicationClick onApplicationClick;
    Context context;
    List<String> stringList;
    /**
     * Built once from the adapter's context and reused for every row.
     */
    ApkInfoExtractor apkInfoExtractor;

    public AppsAdapter(OnApplicationClick onApplicationClick, Context context, List<String> list) {
        this.onApplicationClick = onApplicationClick;
        this.context = context;
        this.stringList = list;
        apkInfoExtractor = new ApkInfoExtractor(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes the layout params from it without attaching the row;
        // the RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_application, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String package_name = stringList.get(position);
        // A package that is no longer installed returns a null icon, which clears any image left
        // from a recycled row.
        holder.iv_app_icon.setImageDrawable(apkInfoExtractor.getAppIconByPackageName(package_name));
        // The label falls back to the package name, so the row never shows an empty name.
        holder.tv_app_name.setText(apkInfoExtractor.GetAppName(package_name));
        holder.tv_app_package.setText(package_name);
        // A new listener is set on each bind, so a recycled row reports the package it now shows,
        // not an older one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onApplicationClick.ApplicationClick(package_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_app_icon;
        TextView tv_app_name, tv_app_package;

        public ViewHolder(View view) {
            super(view);
            iv_app_icon = view.findViewById(R.id.iv_app_icon);
            tv_app_name = view.findViewById(R.id.tv_app_name);
            tv_app_package = view.findViewById(R.id.tv_app_package);
        }
    }
}
