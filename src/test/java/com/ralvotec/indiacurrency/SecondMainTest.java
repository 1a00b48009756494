package com.ralvotec.indiacurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SecondMainTest {
    @Test
    public void pickedPhotoOpensTheEditorOnTheChosenNote() throws Exception {
        // Row 1 is used, so the index checks tell the chosen note from the first one.
        CurrencyPhotoMaker editor = Screens.openEditor(1, Screens.photo());
        AppState appState = AppState.getInstance();
        assertEquals(1, appState.noteIndex);
        assertEquals(appState.noteResources[1],
                shadowOf(editor.findViewById(R.id.noteImages).getBackground()).getCreatedFromResId());
        Bitmap photo = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.person_image)).getDrawable()).getBitmap();
        // The editor must show the very bitmap kept on Global, not an equal one.
        assertSame(((Global) editor.getApplication()).cachedBitmap, photo);
        assertEquals(40, photo.getWidth());
        assertEquals(Color.BLUE, photo.getPixel(5, 5));
    }

    @Test
    public void cancelledOrUnreadablePickStaysOnSecondMain() throws Exception {
        SecondMain second = Screens.pickNote(0);
        // Built to match the picker's request (pick action, image type), so receiveResult can find
        // that request.
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        // Each answer needs a picker request waiting for it, so the picker is opened again before
        // each one.
        second.choosePhoto(null);
        shadowOf(second).receiveResult(pick, Activity.RESULT_CANCELED, null);
        second.choosePhoto(null);
        shadowOf(second).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(second.getCacheDir(), "missing.png"))));
        // Only pickers may have started, which means neither answer opened the editor.
        for (Intent started; (started = shadowOf(second).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_PICK, started.getAction());
        }
        assertNull(((Global) second.getApplication()).cachedBitmap);
    }
}
