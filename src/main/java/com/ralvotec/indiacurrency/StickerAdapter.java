/*
 * Lists the sticker drawables as padded images; a tap posts a message with what 1 and the drawable
 * id to CurrencyPhotoMaker's static handler, which handles it later on its looper.
 */
package com.ralvotec.indiacurrency;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** Shows the stickers; a tap asks CurrencyPhotoMaker.handler to add the sticker to the note. */
public class StickerAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {
    private final List<StickerItem> stickers;

    public StickerAdapter(List<StickerItem> stickers) {
        this.stickers = stickers;
    }

    @Override
    public ImageListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int padding = SecondMain.dpToPx(10);
        imageView.setPadding(padding, padding, padding, padding);
        return new ImageListAdapter.Holder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageListAdapter.Holder holder, int position) {
        // Final so the click listener below captures this row's id.
        final int drawableId = stickers.get(position).drawableId;
        holder.image.setImageResource(drawableId);
        // Setting a new listener on each bind replaces the old one, so a recycled view sends its
        // current sticker.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = Message.obtain();
                // The editor's handler also takes what 2 with a colour string, as
                // CurrencyPhotoMakerTest shows.
                message.what = 1;
                message.obj = Integer.valueOf(drawableId);
                // The message runs only when the handler's looper gets to it, which is why the
                // tests idle the looper before checking.
                CurrencyPhotoMaker.handler.sendMessage(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
