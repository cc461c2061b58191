// Stand-in for Play Core's AppUpdateInfo (minified a_2): n() is updateAvailability() (1 none, 2 available).
package c.a.a.d.a.a;

public class a_2 {
    private final int updateAvailability;

    a_2(int updateAvailability) { this.updateAvailability = updateAvailability; }

    public int n() { return updateAvailability; }
}
