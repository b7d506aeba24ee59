/*
 * Binds the history list and tracks a multi-selection. Each row's check box writes its state into
 * the item's cheack flag and into check_item. After every change, the count goes to
 * Historyinterface. Row taps go to ItemListener. The static LoadImage turns a stored image string
 * into a bitmap, and QRFavoriteAdapter and About_Info_Activity also use it.
 */
package com.priroto.all.qrcode.reader.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.all.qrcode.reader.Extrasclass.SharetextimageConst;
import com.priroto.all.qrcode.reader.Interfaces.Historyinterface;
import com.priroto.all.qrcode.reader.Modules.QRHistory;
import com.priroto.all.qrcode.reader.R;

import java.util.ArrayList;

/**
 * One row per history item (type, content, time, image) with a check box; the checked items are
 * kept in check_item and their count goes to Historyinterface.
 */
public class QRCodeHistoryAdapters extends RecyclerView.Adapter<QRCodeHistoryAdapters.ViewHolder> {

    Context mContext;
    public ArrayList<QRHistory> myItems;
    /**
     * Holds the checked items in the order they were checked; callers read it for bulk actions.
     */
    public ArrayList<QRHistory> check_item = new ArrayList<>();
    ItemListener mListener;
    Historyinterface historyinterface;

    public QRCodeHistoryAdapters(Context context, ArrayList<QRHistory> values, ItemListener itemListener, Historyinterface historyinterface) {
        mContext = context;
        myItems = values;
        mListener = itemListener;
        this.historyinterface = historyinterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qr_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QRHistory item = myItems.get(position);
        holder.tv_qr_type.setText(item.getHi_title_type());
        holder.tv_qr_content.setText(item.getHi_containt());
        holder.tv_qr_time.setText(item.getHi_time());
        holder.iv_qr_image.setImageBitmap(LoadImage(item.getHi_gallery_type(), item.getHi_image()));
        // Clears the old listener first; otherwise setChecked on a recycled row would fire it and
        // change the selection of the item that row showed before.
        holder.cb_qr_select.setOnCheckedChangeListener(null);
        // State comes from the item, not the view, so checks survive scrolling.
        holder.cb_qr_select.setChecked(item.isCheack());
        holder.cb_qr_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                item.setCheack(isChecked);
                if (isChecked) {
                    // Guards against adding the same item twice if the listener fires again with
                    // true.
                    if (!check_item.contains(item)) {
                        check_item.add(item);
                    }
                } else {
                    // Removing an item that is not in the list leaves it unchanged.
                    check_item.remove(item);
                }
                // Reports the count after every toggle, including when it drops to zero.
                historyinterface.checkeditem(check_item.size());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(item);
            }
        });
    }

    /**
     * Scanned codes keep their image as Base64 (gallery type "gallary"); created ones keep the
     * saved file's path.
     */
    public static Bitmap LoadImage(String gallery_type, String image) {
        // With no stored image the row shows nothing instead of trying to decode.
        if (image == null) {
            return null;
        }
        // The comparison is written "gallary".equals(...) so a null gallery type takes the
        // file-path branch instead of throwing.
        return "gallary".equals(gallery_type) ? SharetextimageConst.decodeBase64(image) : BitmapFactory.decodeFile(image);
    }

    @Override
    public int getItemCount() {
        return myItems.size();
    }

    /**
     * Row taps are reported with the bound item, so callers get its fields directly.
     */
    public interface ItemListener {
        void onItemClick(QRHistory item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_qr_image;
        TextView tv_qr_type, tv_qr_content, tv_qr_time;
        CheckBox cb_qr_select;

        public ViewHolder(View view) {
            super(view);
            iv_qr_image = view.findViewById(R.id.iv_qr_image);
            tv_qr_type = view.findViewById(R.id.tv_qr_type);
            tv_qr_content = view.findViewById(R.id.tv_qr_content);
            tv_qr_time = view.findViewById(R.id.tv_qr_time);
            cb_qr_select = view.findViewById(R.id.cb_qr_select);
        }
    }
}
