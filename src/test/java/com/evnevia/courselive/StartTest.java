/*
 * Resolves the app's launcher activity through the package manager, starts it under Robolectric,
 * and checks that it is the login screen and that its captcha view comes to show a bitmap from the
 * test server.
 */
package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.evnevia.courselive.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start: the launcher activity named by the manifest opens and shows the captcha. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensLoginWithCaptchaFromBackend() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's own package means only this app's launcher entry can
        // resolve.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertNotNull(info);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The same launch intent goes to the activity, so it starts as it would from the home
        // screen.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        assertEquals("com.evnevia.courselive.ui.common.activity.LoginActivity", type.getName());

        ImageView captcha = activity.findViewById(R.id.iv_code);
        // The captcha arrives asynchronously, so this waits until the server has issued one and
        // the view holds a bitmap, not just a placeholder.
        waitFor(() -> server.captcha() != null && captcha.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) captcha.getDrawable()).getBitmap().getWidth() > 0);
    }
}
