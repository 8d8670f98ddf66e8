package com.tellanor.karachikingtreasurhunt;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would (README: the start command): the service stand-in, the device's
 * part, then Splash_Screen, printing each screen it reaches with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start_App {

    @Test
    public void start() throws Exception {
        Device.start();
        Activity screen = Device.open(Splash_Screen.class);
        System.out.println("Screen " + screen.getClass().getSimpleName() + ": " + Device.texts(screen));
        screen = Device.next(screen);
        System.out.println("Screen " + screen.getClass().getSimpleName() + ": " + Device.texts(screen));
        Device.service.stop();
    }
}
