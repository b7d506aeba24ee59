/*
 * Binds the favourites list, reusing the history row layout and QRCodeHistoryAdapters.ViewHolder,
 * and QRCodeHistoryAdapters.LoadImage for the images. Rows have no selection. A tap hands the
 * QRFeovrite to ItemListener.
 */
package com.priroto.all.qrcode.reader.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.all.qrcode.reader.Interfaces.favouriteInterface;
import com.priroto.all.qrcode.reader.Modules.QRFeovrite;
import com.priroto.all.qrcode.reader.R;

import java.util.ArrayList;

/**
 * One row per favourite (type, content, time, image), laid out like a history row without its
 * check box.
 */
public class QRFavoriteAdapter extends RecyclerView.Adapter<QRCodeHistoryAdapters.ViewHolder> {

    Context mContext;
    public ArrayList<QRFeovrite> myItems;
    ItemListener mListener;

    public QRFavoriteAdapter(Context context, ArrayList<QRFeovrite> values, ItemListener itemListener, favouriteInterface favouriteInterface) {
        mContext = context;
        myItems = values;
        mListener = itemListener;
    }

    @Override
    public QRCodeHistoryAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders are made only here, so hiding the check box once at creation keeps it hidden
        // after recycling.
        QRCodeHistoryAdapters.ViewHolder holder = new QRCodeHistoryAdapters.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qr_history, parent, false));
        holder.cb_qr_select.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(QRCodeHistoryAdapters.ViewHolder holder, int position) {
        final QRFeovrite item = myItems.get(position);
        holder.tv_qr_type.setText(item.getFev_title_type());
        holder.tv_qr_content.setText(item.getFev_containt());
        holder.tv_qr_time.setText(item.getFev_time());
        // Uses the same Base64-or-file-path rule as history rows.
        holder.iv_qr_image.setImageBitmap(QRCodeHistoryAdapters.LoadImage(item.getFev_gallery_type(), item.getFev_image()));
        // Reset on each bind so a recycled row reports its current favourite.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myItems.size();
    }

    /**
     * Separate from the history listener because it passes QRFeovrite instead of QRHistory.
     */
    public interface ItemListener {
        void onItemClick(QRFeovrite item);
    }
}
