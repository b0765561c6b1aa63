package work.newproject.asus.railway.apurv;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here, where Robolectric is its host: opens the launcher and prints what its first screen
 * shows. Not part of `mvn test` (the name matches no test pattern); run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Started " + launcher.getClass().getSimpleName() + ": "
                + BackendTest.texts(launcher.getWindow().getDecorView(), new StringBuilder()));
    }
}
