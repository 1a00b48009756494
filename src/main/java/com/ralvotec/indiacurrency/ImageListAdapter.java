/*
 * Turns the list of ImageItems into full-width image rows for a RecyclerView, creating each row's
 * ImageView in code and binding its picture and content description by position.
 */
package com.ralvotec.indiacurrency;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows each note of MainActivity's list as an image the width of the list. */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {
    private final Context context;
    private final ArrayList<ImageItem> items;

    public ImageListAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // With adjusted bounds, the WRAP_CONTENT height follows the picture's aspect ratio at the
        // list's full width.
        imageView.setAdjustViewBounds(true);
        // MainActivityTest casts each row's params to MarginLayoutParams to read its margins, so
        // this type must stay.
        imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageItem item = items.get(position);
        holder.image.setImageResource(item.imageResId);
        holder.image.setContentDescription(item.title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * StickerAdapter reuses this holder for its own ImageViews.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
