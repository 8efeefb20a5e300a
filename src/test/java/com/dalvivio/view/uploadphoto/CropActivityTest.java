package com.dalvivio.view.uploadphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dalvivio.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The crop hands back a square picture cut from the one it was given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    private CropActivity crop(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("iamge_uri", path);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (!activity.isFinishing()) {
            activity.findViewById(R.id.save).performClick();
        }
        return activity;
    }

    @Test
    public void savingReturnsASquareCutOfThePicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
        Bitmap wide = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            wide.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        CropActivity activity = crop(picture.getPath());
        // the shades lie on the picture above and below a square window as wide as it
        View image = activity.findViewById(R.id.image);
        View top = activity.findViewById(R.id.cover_top_view);
        View bottom = activity.findViewById(R.id.cover_bottom_view);
        assertTrue(image.getWidth() > 0 && image.getHeight() > image.getWidth());
        assertEquals(image.getTop(), top.getTop());
        assertEquals(image.getWidth(), bottom.getTop() - top.getBottom());
        assertEquals(image.getBottom(), bottom.getBottom());

        ShadowActivity result = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        Uri cropped = result.getResultIntent().getParcelableExtra("crop_image_uri");
        Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(square.getWidth(), square.getHeight());
        assertTrue(square.getWidth() <= 640);
    }

    @Test
    public void aPictureThatCannotBeReadIsCancelled() {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop("/no/such/picture.jpg")).getResultCode());
    }
}
