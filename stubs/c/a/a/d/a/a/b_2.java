// Stand-in for Play Core's AppUpdateManager (minified b_2): a() is getAppUpdateInfo(). There is no store
// here, so no update is available unless a test sets one with setUpdateAvailabilityForTest.
package c.a.a.d.a.a;

import com.google.android.play.core.tasks.Task;

public class b_2 {
    private static int updateAvailability = 1;

    public static void setUpdateAvailabilityForTest(int availability) {
        updateAvailability = availability;
    }

    public Task<a_2> a() {
        return new Task<>(new a_2(updateAvailability), true);
    }
}
