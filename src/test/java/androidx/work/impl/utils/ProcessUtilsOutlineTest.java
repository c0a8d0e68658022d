/*
 * Calls each static wrapper of ProcessUtils$$ExternalSyntheticApiModelOutline0 on real platform
 * objects under Robolectric. It covers the ErrnoException type check, the cast and the errno read,
 * and also the setter for a window's display cutout mode.
 */
package androidx.work.impl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.system.ErrnoException;
import android.system.OsConstants;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessUtilsOutlineTest {

    @Test
    public void errnoAndCutoutWrappersReachThePlatform() {
        Object error = new ErrnoException("open", OsConstants.ENOENT);
        assertTrue(ProcessUtils$$ExternalSyntheticApiModelOutline0.isErrnoException(error));
        // A plain Exception must fail the type check, which shows that isErrnoException does not
        // answer true for everything.
        assertFalse(ProcessUtils$$ExternalSyntheticApiModelOutline0.isErrnoException(new Exception()));
        assertEquals(OsConstants.ENOENT, ProcessUtils$$ExternalSyntheticApiModelOutline0.getErrno(
                ProcessUtils$$ExternalSyntheticApiModelOutline0.castToErrnoException(error)));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int mode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // SHORT_EDGES is read back from the public field, which proves the setter wrote to this
        // same LayoutParams object.
        ProcessUtils$$ExternalSyntheticApiModelOutline0.setLayoutInDisplayCutoutMode(params, mode);
        assertEquals(mode, params.layoutInDisplayCutoutMode);
    }
}
