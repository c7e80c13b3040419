/*
 * Binds image items to grid cells and tracks which ones are selected. Each item keeps its own
 * selected flag, and the adapter keeps a set of the selected items' ids. A click flips the flag,
 * colours the cell cyan or white, and adds or removes the id, so the two stay in step.
 * return_hashset hands that set to the activity.
 */
package com.renvovia.TAMILNILAM;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;

public class UploadImageAdapter  extends RecyclerView.Adapter<UploadImageAdapter.ViewHolder> {

    ArrayList<ImageDataList> data_list;
    Context context;
    /**
     * Ids of the currently selected items; as a set it holds each id once, however often it is
     * toggled.
     */
    HashSet<String> hashSet=new HashSet<>();
    UploadImageAdapter(Context cntx, ArrayList<ImageDataList> data)
    {
        this.context=cntx;
        this.data_list=data;
    }

    @NonNull
    @Override
    public UploadImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rview= LayoutInflater.from(parent.getContext()).inflate(R.layout.row,parent,false);
        return new ViewHolder(rview);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ImageDataList value =data_list.get(position);

        // The bitmap and the background both come from this item, so a recycled holder shows
        // this item's state, not the one it showed before.
        holder.imageView.setImageBitmap(value.getImage());
        holder.m_parent_layout.setBackgroundColor(value.isSelected() ? Color.CYAN : Color.WHITE);
        // A new listener is set on every bind, so a recycled cell always toggles the item it
        // currently shows.
        holder.m_parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                value.setSelected(!value.isSelected());
                if (value.isSelected())
                {
                    holder.m_parent_layout.setBackgroundColor(Color.CYAN);
                    hashSet.add(value.getId());
                }
                else {
                    holder.m_parent_layout.setBackgroundColor(Color.WHITE);
                    hashSet.remove(value.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }

    /**
     * Returns the live set rather than a copy, so later clicks change what the caller holds.
     */
    public HashSet<String> return_hashset(){
        return hashSet;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        LinearLayout m_parent_layout;
        /**
         * Finds the views once per holder so that binding only sets their content.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imagees);
            m_parent_layout=itemView.findViewById(R.id.row_parent_linear);
        }
    }
}
