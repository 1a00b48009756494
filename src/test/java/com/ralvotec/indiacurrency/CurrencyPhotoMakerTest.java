/*
 * Drives CurrencyPhotoMaker under Robolectric: photo drag and pinch zoom, adding, dragging and
 * deleting stickers, showing and hiding panels with the back key, colour messages, and saving to
 * external storage. Each test starts from an editor opened with note 0 and a photo by Screens,
 * with gallery1 as the bar that panels hide.
 */
package com.ralvotec.indiacurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvotec.indiacurrency.view.EditableImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CurrencyPhotoMakerTest {
    private CurrencyPhotoMaker editor;
    private View gallery;

    @Before
    public void openEditor() throws Exception {
        editor = Screens.openEditor(0, Screens.photo());
        gallery = editor.findViewById(R.id.gallery1);
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoomThePhoto() {
        ImageView person = editor.findViewById(R.id.person_image);
        Screens.touch(person, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving from 10,10 to 30,40 translates the matrix by 20 and 30.
        Screens.touch(person, MotionEvent.ACTION_MOVE, 30, 40);
        float[] values = new float[9];
        person.getImageMatrix().getValues(values);
        assertEquals(20, values[Matrix.MTRANS_X], 0.01);
        assertEquals(30, values[Matrix.MTRANS_Y], 0.01);

        // The new press copies the matrix, translation 20 included, as the zoom's base.
        Screens.touch(person, MotionEvent.ACTION_DOWN, 50, 50);
        // Pointer index 1 is packed into the action bits; getActionMasked strips it, leaving
        // ACTION_POINTER_DOWN. Fingers at x 50 and 70 give distance 20 and mid x 60.
        Screens.touch(person, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 50, 70, 50);
        // Distance 40 against 20 gives scale 2 about x 60.
        Screens.touch(person, MotionEvent.ACTION_MOVE, 40, 50, 80, 50);
        person.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
        // Scaling about 60 moves x translation 20 to 60 - 2 * (60 - 20), which is -20.
        assertEquals(60 - 2 * (60 - 20), values[Matrix.MTRANS_X], 0.01);
    }

    @Test
    public void stickersAreAddedEditedDraggedAndDeleted() {
        // Opening the sticker panel hides the bar.
        editor.findViewById(R.id.stickers).performClick();
        View list = editor.findViewById(R.id.recycler_view_sticker);
        assertEquals(View.GONE, gallery.getVisibility());
        // The sticker ImageViews sit two levels inside the list's first child, so this path
        // follows that layout.
        ViewGroup stickers = (ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0);
        stickers.getChildAt(0).performClick();
        stickers.getChildAt(1).performClick();
        // The two taps only post messages; idling runs them, which adds both stickers and shows
        // the bar again.
        Screens.idle();
        assertEquals(View.VISIBLE, gallery.getVisibility());
        FrameLayout frame = editor.findViewById(R.id.frame_sticker);
        assertEquals(2, frame.getChildCount());
        EditableImageView older = (EditableImageView) frame.getChildAt(0);
        // The sticker added last becomes current.
        assertSame(frame.getChildAt(1), editor.currentSticker);

        // A press makes the older sticker current again through onMoveToTop and onEdit.
        Screens.touch(older, MotionEvent.ACTION_DOWN, 30, 30);
        Screens.touch(older, MotionEvent.ACTION_MOVE, 45, 35);
        assertSame(older, editor.currentSticker);
        // The move from 30,30 to 45,35 gives translation 15 and 5.
        assertEquals(15, older.getTranslationX(), 0.01);
        assertEquals(5, older.getTranslationY(), 0.01);

        // A point 5 px from the right and top edges lies inside the delete handle's square.
        Screens.touch(older, MotionEvent.ACTION_DOWN, older.getWidth() - 5, 5);
        // Lifting the finger deletes the sticker.
        Screens.touch(older, MotionEvent.ACTION_UP, older.getWidth() - 5, 5);
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void panelsHideTheBarAndBackRestoresItThenExitsOnADoublePress() {
        // Clicking the frame panel hides the bar, and back shows it again.
        editor.findViewById(R.id.frame).performClick();
        assertEquals(View.GONE, gallery.getVisibility());
        editor.onBackPressed();
        assertEquals(View.VISIBLE, gallery.getVisibility());
        ((ViewGroup) gallery).getChildAt(3).performClick();
        assertEquals(View.GONE, gallery.getVisibility());
        // Back with a panel open only closes it; no exit toast appears.
        editor.onBackPressed();
        assertNull(ShadowToast.getLatestToast());

        // With the bar shown, the first back press only shows the exit toast.
        editor.onBackPressed();
        assertEquals("Double press BACK to exit", ShadowToast.getTextOfLatestToast());
        // Two seconds are enough for that first press to stop counting, so the next press starts
        // over instead of leaving.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        // A second press within the window finishes the editor.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void colourMessageFillsThePhoto() {
        // Message what 2 carries a colour string; the photo's drawable is cleared and the colour
        // becomes its background.
        CurrencyPhotoMaker.handler.sendMessage(Message.obtain(CurrencyPhotoMaker.handler, 2, "#00FF00"));
        Screens.idle();
        ImageView person = editor.findViewById(R.id.person_image);
        assertNull(person.getDrawable());
        assertEquals(Color.GREEN, ((ColorDrawable) person.getBackground()).getColor());
    }

    @Test
    public void saveWritesTheNoteWithoutEditFramesAndOpensFinalImage() throws Exception {
        // Message what 1 adds sticker1 in edit mode, so saving must turn its frame off.
        CurrencyPhotoMaker.handler.sendMessage(Message.obtain(CurrencyPhotoMaker.handler, 1, R.drawable.sticker1));
        Screens.idle();
        View rl = editor.findViewById(R.id.rl);
        editor.findViewById(R.id.save).performClick();

        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalImage.class.getName(), intent.getComponent().getClassName());
        // The saved file's path travels to FinalImage in the SELECTED_PHOTO extra.
        File file = new File(intent.getStringExtra("SELECTED_PHOTO"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "IndiaCurrency"), file.getParentFile());
        // The name is IndiaCurrency followed by digits and .png.
        assertTrue(file.getName().matches("IndiaCurrency\\d+\\.png"));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        // The bitmap is taken from the rl view, so it has that view's size.
        assertEquals(rl.getWidth(), saved.getWidth());
        assertEquals(rl.getHeight(), saved.getHeight());
        // The frame is drawn in white, so the pixel at (12, 22) must not be white.
        assertNotEquals(Color.WHITE, saved.getPixel(12, 22));
        assertEquals("Image Saved to SD Card", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aSaveThatCannotWriteStaysInTheEditor() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "IndiaCurrency");
        // A plain file named IndiaCurrency keeps the folder from being created there, so the write
        // fails.
        assertTrue(folder.createNewFile());
        // Opening the editor started activities already; clearing them makes the null check below
        // apply to the save alone.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.save).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Photo could not be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
