/*
 * Launches the login screen and checks that its captcha image came from a server session. It waits
 * for a bitmap background, then confirms that the server's sessions object holds the stored user's
 * guid.
 */
package com.branorio.ksoa;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.branorio.ksoa.ui.LoginActivity;
import com.branorio.ksoa.util.UserStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginScreenTest extends OaTestCase {

    @Test
    public void loginScreenShowsTheCaptchaTheServerDrew() {
        LoginActivity login = launch(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        final ImageView captcha = (ImageView) login.findViewById(R.id.iv_authcode);
        // The image arrives asynchronously, so the assertions below run only once the background
        // has become a bitmap.
        waitFor("captcha image", () -> captcha.getBackground() instanceof BitmapDrawable);

        String guid = UserStore.getInstance(login).getUser().guid;
        assertTrue(server.state.root.getAsJsonObject("sessions").has(guid));
        BitmapDrawable image = (BitmapDrawable) captcha.getBackground();
        assertTrue(image.getBitmap().getWidth() > 0);
    }
}
