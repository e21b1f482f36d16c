/*
 * A RecyclerView adapter for a footer menu. Each E_FooterMenu item becomes a row with an icon and
 * a title. Tapping a row passes that item's AddRemoveType to the OnFooterMenuClickInterface given
 * to the constructor.
 */
package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Model.E_FooterMenu;
import com.selnemex.vaibhavgems.R;

import java.util.List;

public class PVFooterMenuAdapter extends RecyclerView.Adapter<PVFooterMenuAdapter.PVFooterMenuHolder> {

    private Activity activity;
    /**
     * Kept by reference, so after changing the list the caller must notify the adapter.
     */
    private List<E_FooterMenu> arrList;
    private Interface_Vaibhav.OnFooterMenuClickInterface onFooterMenuClickInterface;

    public PVFooterMenuAdapter(Activity activity, List<E_FooterMenu> arrList, Interface_Vaibhav.OnFooterMenuClickInterface onFooterMenuClickInterface) {
        this.activity = activity;
        this.arrList = arrList;
        this.onFooterMenuClickInterface = onFooterMenuClickInterface;
    }

    @Override
    public PVFooterMenuAdapter.PVFooterMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout parameters from XML are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_footermenu, null);
        return new PVFooterMenuAdapter.PVFooterMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(PVFooterMenuAdapter.PVFooterMenuHolder holder, final int position) {
        final E_FooterMenu arrItem = arrList.get(position);
        if (arrItem.getIMGPATH()!=null && !arrItem.getIMGPATH().isEmpty()) {
            // IMGPATH holds a drawable resource id as decimal text; non-numeric text makes
            // parseInt throw NumberFormatException.
            holder.imgFooterMenuImg.setImageResource(Integer.parseInt(arrItem.getIMGPATH()));
        }else {
            // Resource id 0 clears the icon, so a recycled row does not keep the previous item's
            // image.
            holder.imgFooterMenuImg.setImageResource(0);
        }
        holder.txtFooterMenuTxt.setText(arrItem.getTITLE());
        // arrItem is final, so the listener keeps this row's item, and a click reports its type
        // rather than the position.
        holder.loutFooterMenuRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Enum_Vaibhav.AddRemoveType addRemoveType = arrItem.getADDREMOVETYPE();
                onFooterMenuClickInterface.onFooterMenuClick(addRemoveType);
            }
        });
    }
    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Looks up the row views once per inflated row, so binding does not search the layout again.
     */
    public class PVFooterMenuHolder extends RecyclerView.ViewHolder {

        public LinearLayout loutFooterMenuRaw;
        public ImageView imgFooterMenuImg;
        public TextView txtFooterMenuTxt;
        public View viewFooterMenu;

        public PVFooterMenuHolder(View itemView) {
            super(itemView);
            loutFooterMenuRaw = (LinearLayout) itemView.findViewById(R.id.loutFooterMenuRaw);
            imgFooterMenuImg = (ImageView) itemView.findViewById(R.id.imgFooterMenuImg);
            txtFooterMenuTxt = (TextView) itemView.findViewById(R.id.txtFooterMenuTxt);
            viewFooterMenu = itemView.findViewById(R.id.viewFooterMenu);
        }
    }
}
