/*
 * Tests the capture screen under Robolectric's ShadowCamera. Each test registers a fake camera,
 * opens the screen with a TAG_IDENT extra, and checks which click or long click finishes it, its
 * result code and the file path it returns. With no camera registered, the screen is expected to
 * finish during setup with result 103.
 */
package com.bravivo.zhanglu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.bravivo.zhanglu.AppTestRunner;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.im.chat.ChatCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

@RunWith(AppTestRunner.class)
public class ChatCameraActivityTest {

    @Test
    public void aTapTakesAPhotoAndReturnsItsPath() {
        // Registers camera 0, so the screen finds a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ChatCameraActivity camera = open(0);
        // A plain click with tag 0 takes a photo and finishes the screen at once.
        camera.findViewById(R.id.camera_view).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        File photo = new File(shadowOf(camera).getResultIntent().getStringExtra(ChatCameraActivity.PHOTO_PATH));
        // A nonzero length shows the photo file was really written.
        assertTrue(photo.length() > 0);
    }

    @Test
    public void theTagChoosesPhotoOrVideoAndNoCameraGivesAnError() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ChatCameraActivity photoOnly = open(108);
        View view = photoOnly.findViewById(R.id.camera_view);
        // With tag 108 a long click must not finish the screen.
        view.performLongClick();
        assertFalse(photoOnly.isFinishing());

        ChatCameraActivity videoOnly = open(109);
        view = videoOnly.findViewById(R.id.camera_view);
        // With tag 109 a click must not finish, while the long click below returns only a video
        // path.
        view.performClick();
        assertFalse(videoOnly.isFinishing());
        view.performLongClick();
        assertEquals(Activity.RESULT_OK, shadowOf(videoOnly).getResultCode());
        Intent result = shadowOf(videoOnly).getResultIntent();
        assertNull(result.getStringExtra(ChatCameraActivity.PHOTO_PATH));
        assertTrue(new File(result.getStringExtra(ChatCameraActivity.VIDEO_PATH)).isFile());

        // With no camera info, opening tag 0 must finish during setup.
        ShadowCamera.clearCameraInfo();
        ChatCameraActivity noCamera = open(0);
        assertTrue(noCamera.isFinishing());
        assertEquals(103, shadowOf(noCamera).getResultCode());
    }

    /** The camera screen as the chat opens it, with the kind of capture in TAG_IDENT. */
    private static ChatCameraActivity open(int tagIdent) {
        // Built by hand, because the tag travels in the intent's extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatCameraActivity.class);
        intent.putExtra("TAG_IDENT", tagIdent);
        return Robolectric.buildActivity(ChatCameraActivity.class, intent).setup().get();
    }
}
