/*
 * Checks the first launch path: the launcher intent for the app's own package must start the
 * splash activity, which on a fresh install goes on to the intro pages.
 */
package carparts.online.controllers.splash;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import carparts.online.ScreenTestBase;
import carparts.online.controllers.viewpagers.intro.IntroContainerFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SplashStartTest extends ScreenTestBase {

    /** The launcher start on a fresh install shows the intro pages. */
    @Test
    public void launcherStartOnFreshInstallShowsIntro() throws Exception {
        // The intent comes from the package manager, the way a device launcher would start the
        // app.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = launch(launch);
        assertTrue(splash instanceof SplashActivity);
        waitForFragment((FragmentActivity) splash, IntroContainerFragment.class);
        waitForText(splash, "Devam");
    }
}
