/*
 * Shows a list of detail media entries as small square thumbnails: image entries are fetched with
 * Picasso, while video and certificate entries get a fixed icon with an inset. One selected
 * position is tracked in sparseBooleanArray, starting at 0. Tapping a row or calling
 * setSelectedItem clears that state, marks the new position and rebinds every row, so only the
 * selected row gets the highlighted background and the larger square size. A tap also reports its
 * position to the supplied click interface, after the redraw has been requested.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.DetailIVCModel;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DetailImageVideoSubAdapter extends RecyclerView.Adapter<DetailImageVideoSubAdapter.DetailImageVideoSubHolder> {

    /**
     * Keys are adapter positions, and only a key mapped to true is drawn as selected. Every later
     * write clears the array before putting, so at most one position is selected at a time.
     */
    public SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    private boolean isExpand = false;
    private Activity activity;
    private List<DetailIVCModel> arrList;
    private ResponseModel.DATA arrItemDetail = null;
    private Utils utils;
    private Interface_Vaibhav.OnImageVideoSubClickRawInterface onImageVideoSubClickRawInterface;

    public DetailImageVideoSubAdapter(Activity activity, List<DetailIVCModel> arrlist, ResponseModel.DATA detailModel, Utils utils, Interface_Vaibhav.OnImageVideoSubClickRawInterface onImageVideoSubClickRawInterface) {
        this.activity = activity;
        this.arrList = arrlist;
        this.arrItemDetail = detailModel;
        this.utils = utils;
        this.onImageVideoSubClickRawInterface = onImageVideoSubClickRawInterface;
        this.sparseBooleanArray.put(0, true); // First index is selected by default
    }

    @Override
    public DetailImageVideoSubHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.raw_detailsubimg, null);
        return new DetailImageVideoSubHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final DetailImageVideoSubHolder holder, final int pos) {
        // Looks up the entry by adapter position, so arrList must hold at least pos + 1 entries.
        final DetailIVCModel item = arrList.get(pos);

        // The spinner is shown first and each branch below hides it. For an image it is hidden on
        // Picasso success or error, or at once when the URL is empty; for the icon types it is
        // hidden immediately.
        holder.progressBar.setVisibility(View.VISIBLE);
        final int videoIconPadding = activity.getResources().getDimensionPixelSize(R.dimen.DP_5dp);
        // A photo still loading for the holder's previous row must not land on this one.
        Picasso.with(activity).cancelRequest(holder.imgDetail);
        switch (item.getDetailImageVideoType()) {
            case IMAGE:
                // Clears any inset a recycled holder kept from showing a video or certificate
                // icon.
                holder.imgDetail.setPadding(0, 0, 0, 0);
                // An empty URL clears the image with resource 0, so a recycled holder does not
                // keep showing the photo of its previous row.
                if (!item.getUrl().isEmpty()) {
                    // Spaces are encoded before loading, so "a b.jpg" becomes "a%20b.jpg". The
                    // bitmap is decoded at 100x100 pixels.
                    Picasso.with(activity)
                            .load(item.getUrl().replaceAll(" ", "%20"))
                            .resize(100, 100)
                            .into(holder.imgDetail, new Callback() {
                                @Override
                                public void onSuccess() {
                                    holder.progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            });
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.imgDetail.setImageResource(0);
                }
                break;
            case VIDEO:
                // Icon entries use the same DP_5dp inset on all four sides so the drawable sits
                // inside the thumbnail frame.
                holder.imgDetail.setImageResource(R.drawable.icn_video_play);
                holder.imgDetail.setPadding(videoIconPadding, videoIconPadding, videoIconPadding, videoIconPadding);
                holder.progressBar.setVisibility(View.GONE);
                break;
            case CERTIFICATE:
                holder.imgDetail.setImageResource(R.drawable.icn_certificatesub);
                holder.imgDetail.setPadding(videoIconPadding, videoIconPadding, videoIconPadding, videoIconPadding);
                holder.progressBar.setVisibility(View.GONE);
                break;
        }

        // A new listener is set on every bind and captures the pos passed to that bind.
        holder.loutDetailSubImgRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first, then marking pos and refreshing every row, removes the highlight
                // from the old row while drawing it on the new one.
                sparseBooleanArray.clear();
                sparseBooleanArray.put(pos, true);
                notifyDataSetChanged();
                // The callback runs after the refresh has been requested, with the position of the
                // tapped row.
                onImageVideoSubClickRawInterface.onImageVideoSubItemClick(pos);
            }
        });

        // Both branches set the background and the size on every bind because holders are
        // recycled. A selected row uses a DP_35dp square, others a DP_30dp square.
        if (sparseBooleanArray.get(pos, false)) {
            holder.loutDetailSubImgRaw.setBackgroundResource(R.drawable.bg_selected_imagevideosub);
            ViewGroup.LayoutParams params = holder.loutDetailSubImgRaw.getLayoutParams();
            // Changes the height and width to the specified *pixels*
            params.width = activity.getResources().getDimensionPixelSize(R.dimen.DP_35dp);
            params.height = activity.getResources().getDimensionPixelSize(R.dimen.DP_35dp);
            // The params object was changed in place, and setting it again makes the view lay
            // itself out with the new size.
            holder.loutDetailSubImgRaw.setLayoutParams(params);
        } else {
            holder.loutDetailSubImgRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_F5F5F5));
            ViewGroup.LayoutParams params = holder.loutDetailSubImgRaw.getLayoutParams();
            // Changes the height and width to the specified *pixels*
            params.width = activity.getResources().getDimensionPixelSize(R.dimen.DP_30dp);
            params.height = activity.getResources().getDimensionPixelSize(R.dimen.DP_30dp);
            holder.loutDetailSubImgRaw.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    public class DetailImageVideoSubHolder extends RecyclerView.ViewHolder {
        public RelativeLayout loutDetailSubImgRaw;
        public ImageView imgDetail;
        public ProgressBar progressBar;

        public DetailImageVideoSubHolder(View itemView) {
            super(itemView);
            loutDetailSubImgRaw = itemView.findViewById(R.id.loutDetailSubImgRaw);
            imgDetail = itemView.findViewById(R.id.imgDetail);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Moves the selection the same way a tap does but does not call the click interface, so
     * outside code can set which thumbnail is highlighted.
     */
    public void setSelectedItem(int pos) {
        sparseBooleanArray.clear();
        sparseBooleanArray.put(pos, true);
        notifyDataSetChanged();
    }

}
