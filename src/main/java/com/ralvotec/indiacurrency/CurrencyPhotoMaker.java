/*
 * Activity that lets the user decorate a photo placed over a background image chosen by
 * noteState.noteIndex. onCreate builds the screen, loads the photo from the Global application
 * object, creates the slide-in animations and the static handler, and then fills the sticker list.
 * Toolbar taps switch between the bottom gallery, the horizontal sticker list and neither. The
 * galleryShown flag records which case applies, and the back button and handler use it to bring
 * the gallery back. Stickers arrive as handler messages, and only one sticker is in edit mode at a
 * time. save() renders the layout to a PNG, opens FinalImage with its path and finishes.
 */
package com.ralvotec.indiacurrency;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gesture.touch.TouchListener;
import com.ralvotec.indiacurrency.view.EditableImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class CurrencyPhotoMaker extends Activity {
    StickerAdapter stickerAdapter;
    private ProgressDialog progressDialog;
    /**
     * True while the bottom gallery is the shown panel. It is false after selectframe,
     * showBackground or showSticker hide it.
     */
    boolean galleryShown = true;
    ArrayList<View> stickerViews;
    String[] fontNames = new String[]{"android_7.ttf", "daydreamer.ttf", "DroidSerif_Bold.ttf", "DroidSerif_BoldItalic.ttf", "DroidSerif_Italic.ttf", "DroidSerif_Regular.ttf", "FUZZXL__.TTF", "NeonDisco.ttf", "Vtks_Vinte_e_Cinco.ttf", "1.ttf", "2.ttf", "3.ttf", "4.ttf", "5.ttf", "6.ttf", "7.ttf", "8.ttf", "CHLORINR.TTF", "orange_juice.ttf"};
    ImageView textIcon;
    ImageView frameIcon;
    ImageView stickersIcon;
    /**
     * Its length sets how many drawables initStickers looks up: 60 entries map to the names
     * sticker1 through sticker60.
     */
    int[] stickerIds = new int[60];
    TextOverlayView textOverlay;
    LinearLayout gallery;
    private StickerItem indexItem;
    private TranslateAnimation stickerAnimation;
    /**
     * Set by the first back press and cleared 2000 ms later, so exiting needs a second press
     * within that window.
     */
    private boolean backPressedOnce = false;
    private TranslateAnimation galleryAnimation;
    FrameLayout stickerFrame;
    private StickerItem stickerItem;
    AppState noteState = AppState.getInstance();
    /**
     * Replaced on every onCreate, so messages posted to it reach the most recently created
     * instance of this activity.
     */
    public static Handler handler;
    /**
     * Filled with 0 through 9 by initIndexItems.
     */
    int[] indexes = new int[10];
    EditableImageView currentSticker;
    Button saveButton;
    private List<StickerItem> stickerItems = new ArrayList<>();
    ImageView personImage;
    Global global;
    private List<StickerItem> indexItems = new ArrayList<>();
    RecyclerView stickerList;
    AppState displayState = AppState.getInstance();

    private void initStickers() {
        this.stickerList = (RecyclerView) findViewById(R.id.recycler_view_sticker);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.stickerList.setLayoutManager(linearLayoutManager);
        this.stickerList.getLayoutParams().height = SecondMain.dpToPx(125);
        this.stickerAdapter = new StickerAdapter(this.stickerItems);
        // The list starts hidden; showSticker is what reveals it.
        this.stickerList.setVisibility(View.GONE);
        for (int i = 0; i < this.stickerIds.length; i++) {
            // The index is offset by one, so i = 0 looks up sticker1 and i = 59 looks up
            // sticker60. getIdentifier returns 0 when no such drawable exists, and that 0 is still
            // stored and added as an item.
            this.stickerIds[i] = getResources().getIdentifier("sticker" + (i + 1), "drawable", getPackageName());
            this.stickerItem = new StickerItem(this.stickerIds[i]);
            this.stickerItems.add(this.stickerItem);
            System.out.println("sticker" + (i + 1));
        }
        initIndexItems();
        this.stickerList.setAdapter(this.stickerAdapter);
    }

    /**
     * Builds one StickerItem for each value 0 through 9, using the plain index as its value rather
     * than a resource id.
     */
    private void initIndexItems() {
        for (int i = 0; i < this.indexes.length; i++) {
            this.indexes[i] = i;
            this.indexItem = new StickerItem(this.indexes[i]);
            this.indexItems.add(this.indexItem);
        }
    }

    /**
     * The animation slides the gallery up from 100 dp below its place over 300 ms.
     */
    final void showGallery() {
        this.gallery.startAnimation(this.galleryAnimation);
        this.gallery.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // If another panel is showing, back restores the gallery instead of counting toward exit.
        if (!this.galleryShown) {
            showGallery();
            this.stickerList.setVisibility(View.GONE);
            this.gallery.setVisibility(View.VISIBLE);
            this.galleryShown = true;
        } else if (this.backPressedOnce) {
            finish();
        } else {
            this.backPressedOnce = true;
            Toast.makeText(this, "Double press BACK to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CurrencyPhotoMaker.this.backPressedOnce = false;
                }
            }, 2000L);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.currencyeditor);
        // The screen size in pixels is stored in displayState for other code that reads AppState.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.displayState.screenHeight = displayMetrics.heightPixels;
        this.displayState.screenWidth = displayMetrics.widthPixels;
        this.stickerViews = new ArrayList<>();
        this.textOverlay = new TextOverlayView(getApplicationContext());
        this.global = (Global) getApplication();
        this.gallery = (LinearLayout) findViewById(R.id.gallery1);
        this.gallery.setVisibility(View.VISIBLE);
        this.stickerFrame = (FrameLayout) findViewById(R.id.frame_sticker);
        this.noteFrame = (FrameLayout) findViewById(R.id.noteFrame);
        this.noteImage = (ImageView) findViewById(R.id.noteImages);
        this.saveButton = (Button) findViewById(R.id.save);
        this.personImage = (ImageView) findViewById(R.id.person_image);
        this.textIcon = (ImageView) findViewById(R.id.text);
        this.frameIcon = (ImageView) findViewById(R.id.frame);
        this.stickersIcon = (ImageView) findViewById(R.id.stickers);
        this.textIcon.setPadding(SecondMain.dpToPx(10), SecondMain.dpToPx(10), SecondMain.dpToPx(10), SecondMain.dpToPx(10));
        this.frameIcon.setPadding(SecondMain.dpToPx(10), SecondMain.dpToPx(10), SecondMain.dpToPx(10), SecondMain.dpToPx(10));
        this.stickersIcon.setPadding(SecondMain.dpToPx(10), SecondMain.dpToPx(10), SecondMain.dpToPx(10), SecondMain.dpToPx(10));
        // A failure here is only printed, and the editor opens without the photo.
        try {
            this.personImage.setImageBitmap(this.global.cachedBitmap);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // noteIndex must be a valid index into noteResources, or this line throws.
        this.noteImage.setBackgroundResource(this.noteState.noteResources[this.noteState.noteIndex]);
        this.personImage.setOnTouchListener(new TouchListener());
        ((RelativeLayout.LayoutParams) this.gallery.getLayoutParams()).height = SecondMain.dpToPx(90);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.saveButton.getLayoutParams();
        layoutParams.height = SecondMain.dpToPx(90);
        layoutParams.width = SecondMain.dpToPx(150);
        this.noteFrame.addView(this.textOverlay);
        // Both animations move a view from 100 dp down to its layout position in 300 ms. Because
        // fillAfter is false, the view ends where the layout puts it.
        this.stickerAnimation = new TranslateAnimation(0.0f, 0.0f, SecondMain.dpToPx(100), 0.0f);
        this.stickerAnimation.setFillAfter(false);
        this.stickerAnimation.setDuration(300L);
        this.galleryAnimation = new TranslateAnimation(0.0f, 0.0f, SecondMain.dpToPx(100), 0.0f);
        this.galleryAnimation.setFillAfter(false);
        this.galleryAnimation.setDuration(300L);
        // what == 1 adds a sticker with the given drawable id; any other message sets a background color
        handler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                if (message.what == 1) {
                    // Each new sticker is added to stickerFrame and stickerViews together, and
                    // onDelete removes it from both so they stay matched.
                    final EditableImageView stickerView = new EditableImageView(CurrencyPhotoMaker.this);
                    CurrencyPhotoMaker.this.stickerFrame.addView(stickerView);
                    CurrencyPhotoMaker.this.stickerViews.add(stickerView);
                    stickerView.setImageResource(((Integer) message.obj).intValue());
                    stickerView.setOperationListener(new EditableImageView.OperationListener() {
                        @Override
                        public final void onDelete() {
                            CurrencyPhotoMaker.this.stickerFrame.removeView(stickerView);
                            CurrencyPhotoMaker.this.stickerViews.remove(stickerView);
                        }

                        @Override
                        public final void onEdit(EditableImageView editableImageView) {
                            // currentSticker is non-null here because every sticker given this
                            // listener was made current when it was added.
                            CurrencyPhotoMaker.this.currentSticker.setInEdit(false);
                            CurrencyPhotoMaker.this.currentSticker = editableImageView;
                            CurrencyPhotoMaker.this.currentSticker.setInEdit(true);
                        }

                        @Override
                        public final void onMoveToTop(EditableImageView editableImageView) {
                            // This moves the sticker to the end of stickerViews. For example, with
                            // [A, B, C], A at index 0 is removed and appended to give [B, C, A];
                            // C, already last, is left alone. Only the list order changes;
                            // stickerFrame's child order is not touched here.
                            int indexOf = CurrencyPhotoMaker.this.stickerViews.indexOf(editableImageView);
                            if (indexOf != CurrencyPhotoMaker.this.stickerViews.size() - 1) {
                                CurrencyPhotoMaker.this.stickerViews.add(CurrencyPhotoMaker.this.stickerViews.remove(indexOf));
                            }
                        }
                    });
                    // The previous sticker leaves edit mode so that only the new one shows edit
                    // controls.
                    if (CurrencyPhotoMaker.this.currentSticker != null) {
                        CurrencyPhotoMaker.this.currentSticker.setInEdit(false);
                    }
                    CurrencyPhotoMaker.this.currentSticker = stickerView;
                    stickerView.setInEdit(true);
                    // Adding a sticker brings back the gallery if the sticker list was showing.
                    if (!CurrencyPhotoMaker.this.galleryShown) {
                        CurrencyPhotoMaker.this.showGallery();
                        CurrencyPhotoMaker.this.stickerList.setVisibility(View.GONE);
                        CurrencyPhotoMaker.this.gallery.setVisibility(View.VISIBLE);
                        CurrencyPhotoMaker.this.galleryShown = true;
                    }
                } else {
                    // The image is cleared so the color fills the view. Color.parseColor accepts a
                    // string such as "#FF0000" and throws IllegalArgumentException on an unknown
                    // color string.
                    CurrencyPhotoMaker.this.personImage.setImageResource(0);
                    CurrencyPhotoMaker.this.personImage.setBackgroundColor(Color.parseColor((String) message.obj));
                }
                // Returning false lets the Handler's own handleMessage run too, which does nothing
                // by default.
                return false;
            }
        });
        // This runs last because it looks up views from the layout set above.
        initStickers();
    }

    ImageView noteImage;
    FrameLayout noteFrame;

    @Override
    protected void onDestroy() {
        // A null or already recycled cachedBitmap makes a call here fail. The exception is
        // printed, and destruction continues.
        try {
            this.global.cachedBitmap.recycle();
            this.global.cachedBitmap = null;
            this.personImage.setImageBitmap(null);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        System.gc();
        super.onDestroy();
    }

    public void save(View view) {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("Saving");
        this.progressDialog.setMessage("Wait while Save Your Photo...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        try {
            // This takes every sticker out of edit mode so its controls are not drawn into the
            // saved image. Each child is cast to EditableImageView, and a failed cast stops the
            // loop and is only printed.
            for (int i = 0; i < this.stickerFrame.getChildCount(); i++) {
                ((EditableImageView) this.stickerFrame.getChildAt(i)).setInEdit(false);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl);
        // The bitmap takes rl's current size, so rl must already be laid out; a width or height of
        // 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
        relativeLayout.draw(new Canvas(bitmap));
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // The folder sits under the external storage root. If mkdirs fails, the file open below
        // fails and is reported through the catch.
        File folder = new File(externalStorageDirectory.getAbsolutePath() + "/IndiaCurrency/");
        folder.mkdirs();
        // The name is "IndiaCurrency" followed by the current time in milliseconds and ".png", so
        // saves made at different milliseconds get different names.
        String fileName = "IndiaCurrency" + calendar.getTimeInMillis() + ".png";
        File photoFile = new File(folder, fileName);
        // The stream is closed even when the write fails; a failed write keeps the user in the
        // editor.
        try (FileOutputStream fileOutputStream = new FileOutputStream(photoFile)) {
            // PNG is lossless, so the quality of 100 is ignored. A false return is turned into an
            // IOException so that it takes the same failure path as a stream error.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                throw new IOException("PNG not written");
            }
            fileOutputStream.flush();
        } catch (Exception e2) {
            e2.printStackTrace();
            Toast.makeText(this, "Photo could not be saved", Toast.LENGTH_SHORT).show();
            this.progressDialog.dismiss();
            return;
        }
        // The scan is requested once the file is written.
        MediaScannerConnection.scanFile(this, new String[]{photoFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public final void onScanCompleted(String path, Uri uri) {
            }
        });
        Toast.makeText(this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
        // Same path as photoFile, passed to FinalImage under SELECTED_PHOTO.
        String photoPath = photoFile.getParent() + "/" + fileName;
        Log.d("File Path => ", photoPath);
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_PHOTO", photoPath);
        Intent intent = new Intent(this, FinalImage.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // Any running icon animations are cleared before this activity finishes.
        if (this.textIcon.getAnimation() != null) {
            this.textIcon.clearAnimation();
        }
        if (this.frameIcon.getAnimation() != null) {
            this.frameIcon.clearAnimation();
        }
        // finish() comes before the dialog is dismissed, and any error from the dismiss is only
        // printed.
        finish();
        try {
            this.progressDialog.dismiss();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * This does something only while the gallery is shown; it then hides both the gallery and the
     * sticker list.
     */
    public void selectframe(View view) {
        if (this.galleryShown) {
            this.galleryShown = false;
            this.stickerList.setVisibility(View.GONE);
            this.gallery.setVisibility(View.GONE);
            new Random().nextInt(2);
        }
    }

    /**
     * Unlike selectframe, this hides both panels and clears galleryShown whatever the current
     * state.
     */
    public void showBackground(View view) {
        this.stickerList.setVisibility(View.GONE);
        this.gallery.setVisibility(View.GONE);
        this.galleryShown = false;
        new Random().nextInt(2);
    }

    /**
     * This shows the sticker list with its slide-up animation. galleryShown becomes false, so a
     * later back press or added sticker restores the gallery.
     */
    public void showSticker(View view) {
        this.stickerList.setVisibility(View.VISIBLE);
        this.gallery.setVisibility(View.GONE);
        this.galleryShown = false;
        this.gallery.setVisibility(View.GONE);
        this.stickerList.startAnimation(this.stickerAnimation);
        new Random().nextInt(2);
    }
}
